package com.example.android.lschatting.Interface;

import android.view.MotionEvent;

/**
 * Sees every touch a view receives before the view handles it (e.g. to close open panels).
 */
public interface ITouchHelper {
    void onTouchInDialog(MotionEvent motionEvent);
}
