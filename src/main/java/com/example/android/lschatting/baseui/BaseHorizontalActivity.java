package com.example.android.lschatting.baseui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.example.android.lschatting.utils.ScreenUtil;

/**
 * A screen that also closes on a horizontal swipe to the right that starts near its left edge
 * (the profile screens).
 */
public abstract class BaseHorizontalActivity extends BaseActivity {
    private static final float EDGE_DP = 32f;
    private static final float MIN_DISTANCE_DP = 80f;

    private GestureDetector swipeDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeDetector == null) {
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                    if (down == null || up == null) {
                        return false;
                    }
                    float dx = up.getX() - down.getX();
                    float dy = up.getY() - down.getY();
                    // Only a mostly horizontal rightward swipe from the left edge counts.
                    if (down.getX() < ScreenUtil.dip2px(BaseHorizontalActivity.this, EDGE_DP)
                            && dx > ScreenUtil.dip2px(BaseHorizontalActivity.this, MIN_DISTANCE_DP)
                            && Math.abs(dx) > 2 * Math.abs(dy)) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
        swipeDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
