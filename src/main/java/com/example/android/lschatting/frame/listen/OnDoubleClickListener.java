/*
 * Watches only finger-down events and compares each one's event time with the previous unmatched
 * down. A pair less than 300 ms apart fires the callback.
 */
package com.example.android.lschatting.frame.listen;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports two taps within DOUBLE_TAP_TIME as a double click; it never
 * consumes the touch.
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private static final long DOUBLE_TAP_TIME = 300;

    private final DoubleClickCallback callback;
    private long lastDownTime;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            // A lastDownTime of 0 means no tap is pending, and a match resets it, so a third quick
            // tap starts a new pair instead of firing again. For example, downs at 1000, 1200 and
            // 1350 ms fire once, at 1200.
            if (lastDownTime != 0 && now - lastDownTime < DOUBLE_TAP_TIME) {
                lastDownTime = 0;
                if (callback != null) {
                    callback.onDoubleClick();
                }
            } else {
                lastDownTime = now;
            }
        }
        // Returning false lets the view's own click and scroll handling still get the touch.
        return false;
    }
}
