package com.example.android.lschatting.frame.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that changes pages only by code (the home tabs), never by a swipe.
 */
public class ForbiddenEdgesSlideViewPager extends ViewPager {

    public ForbiddenEdgesSlideViewPager(Context context) {
        super(context);
    }

    public ForbiddenEdgesSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
