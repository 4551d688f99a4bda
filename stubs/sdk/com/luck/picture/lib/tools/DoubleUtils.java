/*
 * Stand-in for PictureSelector 2.x's DoubleUtils: tells a second click within 800 ms of the
 * previous one.
 */
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public class DoubleUtils {
    private static final long TIME = 800;
    private static boolean clicked;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = clicked && now - lastClickTime < TIME;
        clicked = true;
        lastClickTime = now;
        return fast;
    }
}
