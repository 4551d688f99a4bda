package com.example.android.lschatting.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A panel that can be pulled down to close. While setCanScroll(true) (its list is at the top), a
 * downward drag moves the panel with the finger; let go past a third of its height and it reports
 * noAnimationListern (the host closes at once), otherwise it springs back.
 */
public class FlipTopLinearLayout extends LinearLayout {
    private final int touchSlop;
    private boolean canScroll = true;
    private boolean dragging;
    private float downY;
    private NoAnimationListern noAnimationListern;

    public interface NoAnimationListern {
        void noAnimationListern();
    }

    public FlipTopLinearLayout(Context context) {
        this(context, null);
    }

    public FlipTopLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNoAnimationListern(NoAnimationListern noAnimationListern) {
        this.noAnimationListern = noAnimationListern;
    }

    /**
     * Whether a downward drag may move the panel (its content is scrolled to the top).
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canScroll && ev.getRawY() - downY > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canScroll) {
                    dragging = true;
                    setTranslationY(Math.max(0, ev.getRawY() - downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && getTranslationY() > getHeight() / 3f && noAnimationListern != null) {
                    setTranslationY(0);
                    noAnimationListern.noAnimationListern();
                } else {
                    animate().translationY(0).setDuration(200).start();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
