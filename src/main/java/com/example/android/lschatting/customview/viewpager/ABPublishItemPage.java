package com.example.android.lschatting.customview.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The A/B editor's pager: swiping between the sides can be switched off (setNoScroll(true)), while
 * setCurrentItem still moves it.
 */
public class ABPublishItemPage extends ViewPager {
    private boolean noScroll = false;

    public ABPublishItemPage(Context context) {
        super(context);
    }

    public ABPublishItemPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
