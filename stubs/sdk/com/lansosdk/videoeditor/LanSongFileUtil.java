/*
 * Stand-in for LanSong's LanSongFileUtil: file checks and fresh output paths in the editor's box
 * folder (the temporary directory).
 */
package com.lansosdk.videoeditor;

import java.io.File;

public class LanSongFileUtil {

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** A new, unused .mp4 path. */
    public static String createMp4FileInBox() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "lansongBox");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".mp4").getPath();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
