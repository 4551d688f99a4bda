package com.example.android.lschatting.utils;

/**
 * The crop settings of the post being made: the aspect ratio its pictures were cut to, and the
 * path of its video as last cut.
 */
public class UCropListUtils {
    private static final UCropListUtils INSTANCE = new UCropListUtils();
    private float targetAspectRatio = 1f;
    private String showVideoPath;

    public static UCropListUtils instance() {
        return INSTANCE;
    }

    public static UCropListUtils getInstance() {
        return INSTANCE;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /** A new post starts: back to square pictures and no video. */
    public void retData() {
        targetAspectRatio = 1f;
        showVideoPath = null;
    }

    /** The post's video is now the one at path (e.g. after cutting it). */
    public void changeShowVideoPath(String path) {
        showVideoPath = path;
    }
}
