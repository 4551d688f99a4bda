/*
 * Shows the toast with the application instance. A call on the main thread shows it at once; a
 * call from any other thread posts it to a handler on the main looper.
 */
package com.example.android.lschatting.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.android.lschatting.AppContext;

/**
 * Shows a short toast from any thread.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        // Null and empty messages are dropped without showing anything.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show());
        }
    }
}
