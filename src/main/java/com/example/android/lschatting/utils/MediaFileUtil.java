/*
 * Both checks share hasExtension, which lowercases the path and matches its last extension against
 * a fixed list.
 */
package com.example.android.lschatting.utils;

import java.util.Locale;

/**
 * Tells videos and images apart by the file name's extension (a query string is ignored).
 */
public class MediaFileUtil {
    private static final String[] VIDEO = {"mp4", "3gp", "mov", "avi", "mkv", "webm", "m4v", "flv", "ts"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"};

    public static boolean isVideoFileType(String path) {
        return hasExtension(path, VIDEO);
    }

    public static boolean isImageFileType(String path) {
        return hasExtension(path, IMAGE);
    }

    private static boolean hasExtension(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        // A URL query is cut off first, so "a.mp4?t=1" counts as mp4.
        int query = path.indexOf('?');
        String name = (query >= 0 ? path.substring(0, query) : path).toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name; for example, "dir.v1/file" has no
        // extension and gives false.
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return false;
        }
        // The extension is everything after the last dot, so "a.tar.gz" is matched as "gz".
        String extension = name.substring(dot + 1);
        for (String e : extensions) {
            if (e.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
