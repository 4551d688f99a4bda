package com.example.android.lschatting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving bitmaps as files.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG of the given quality (0..100) to path, creating its folder;
     * false when there is no bitmap or the file can't be written.
     */
    public static boolean saveJPGE_After(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap as saveJPGE_After(bitmap, path, quality) does and has the album show it. */
    public static boolean saveJPGE_After(Context context, Bitmap bitmap, String path, int quality) {
        if (!saveJPGE_After(bitmap, path, quality)) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
