/*
 * Stand-in for the woodys tools' KeyboardWatcher: watches a window's decor view and tells when the
 * soft keyboard opens or closes. The keyboard counts as shown while the visible part of the window
 * is more than a fifth of its height shorter than the root view.
 */
package com.woodys.tools.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener;

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private View decorView;
    private OnKeyboardStateChangeListener listener;
    private boolean showing;
    private final Rect visible = new Rect();

    /** A new watcher; init starts it. */
    public static KeyboardWatcher get() {
        return new KeyboardWatcher();
    }

    /** Starts watching decorView (of activity's window) and reporting to listener. */
    public KeyboardWatcher init(Activity activity, View decorView, OnKeyboardStateChangeListener listener) {
        release();
        this.decorView = decorView;
        this.listener = listener;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    /** Stops watching. */
    public void release() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            decorView = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        if (decorView == null) {
            return;
        }
        decorView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = decorView.getRootView().getHeight();
        int hidden = rootHeight - visible.bottom;
        boolean nowShowing = rootHeight > 0 && hidden > rootHeight / 5;
        if (nowShowing != showing) {
            showing = nowShowing;
            if (listener != null) {
                listener.onKeyboardStateChange(showing, nowShowing ? hidden : 0);
            }
        }
    }
}
