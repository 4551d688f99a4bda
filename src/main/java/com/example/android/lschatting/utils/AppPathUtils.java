package com.example.android.lschatting.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders (each returned with a trailing separator, created when missing): publish
 * work files, downloaded fonts, other data, and the system album.
 */
public class AppPathUtils {

    public static String getXbacksFilesPublish(Context context) {
        return dir(new File(context.getExternalFilesDir(null), "publish"));
    }

    public static String getXbacksFilesFont(Context context) {
        return dir(new File(context.getExternalFilesDir(null), "font"));
    }

    public static String getXbackDataFiles(Context context) {
        return dir(new File(context.getExternalFilesDir(null), "data"));
    }

    public static String getSysAlbumPath() {
        return dir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
    }

    private static String dir(File dir) {
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
