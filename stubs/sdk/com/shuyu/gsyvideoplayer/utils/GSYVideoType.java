/*
 * Stand-in for GSYVideoPlayer's GSYVideoType: the global scaling type of the video picture
 * (0 default, 4 full). Kept only: the stand-in draws no picture.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType = 0;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
