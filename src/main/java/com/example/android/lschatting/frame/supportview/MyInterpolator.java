/*
 * Overrides the overshoot curve with a tension of 2 applied to t²−1, so input 0 maps to 0 and
 * input 1 maps to 1.
 */
package com.example.android.lschatting.frame.supportview;

import android.view.animation.OvershootInterpolator;

/**
 * 自定义插值器
 */
public class MyInterpolator extends OvershootInterpolator {
    private float mTension = 2;

    public MyInterpolator() {
        super();
    }

    @Override
    public float getInterpolation(float t) {
        t = t * t - 1.0f;
        return t * t * ((mTension + 1) * t + mTension) + 1.0f;
    }
}
