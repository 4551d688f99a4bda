/*
 * Delegates to ScreenUtil.dip2px, so both give the same rounded result.
 */
package com.example.android.lschatting.utils;

import android.content.Context;

/**
 * dp to px.
 */
public class PixelTool {

    public static int dpToPx(Context context, int dp) {
        return ScreenUtil.dip2px(context, dp);
    }
}
