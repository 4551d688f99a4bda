package com.example.android.lschatting.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides for a bottom panel: out of sight below its own place, and back up into it.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /** From its place to one own height lower. */
    public static TranslateAnimation moveToViewBottom() {
        return slide(0f, 1f);
    }

    /** From one own height lower up to its place. */
    public static TranslateAnimation moveToViewLocation() {
        return slide(1f, 0f);
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
