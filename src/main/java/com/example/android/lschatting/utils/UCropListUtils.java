package com.example.android.lschatting.utils;

/**
 * The crop settings of the post being made: the aspect ratio its pictures were cut to.
 */
public class UCropListUtils {
    private static final UCropListUtils INSTANCE = new UCropListUtils();
    private float targetAspectRatio = 1f;

    public static UCropListUtils instance() {
        return INSTANCE;
    }

    public static UCropListUtils getInstance() {
        return INSTANCE;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }
}
