/*
 * Registers a global layout listener on the activity's decor view and compares each new visible
 * height with the last height it accepted. The first layout only records this baseline. After
 * that, a change larger than a fifth of the decor view's height replaces the baseline and reports
 * show or hide with the size of the change. Smaller changes are ignored and leave the baseline as
 * it is. setListener is the entry point: it creates the object and attaches the callback.
 */
package com.example.android.lschatting.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard comes up or goes down, with its height, from the change of the
 * window's visible height (the keyboard takes more than a fifth of the screen, a smaller change is
 * a bar).
 */
public class SoftKeyBoardListener {
    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // Zero means no baseline has been recorded yet.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                int change = visibleHeight - height;
                // For example, a decor height of 2000 gives a threshold of 400. A drop from 1900
                // to 1100 reports keyBoardShow(800), while a drop of 100 is ignored.
                int threshold = rootView.getHeight() / 5;
                if (change > threshold) {
                    visibleHeight = height;
                    if (listener != null) {
                        listener.keyBoardShow(change);
                    }
                } else if (-change > threshold) {
                    visibleHeight = height;
                    if (listener != null) {
                        listener.keyBoardHide(-change);
                    }
                }
            }
        });
    }

    /**
     * Private, so the callback can only be set through setListener.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }
}
