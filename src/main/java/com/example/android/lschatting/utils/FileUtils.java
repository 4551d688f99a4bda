package com.example.android.lschatting.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** Deletes the files and folders inside the directory; the directory itself stays. */
    public static void deleteDirectoryFile(String path) {
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDirectoryFile(file.getPath());
            }
            file.delete();
        }
    }
}
