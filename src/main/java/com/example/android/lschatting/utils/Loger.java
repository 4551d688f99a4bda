/*
 * Logs at error level; String.valueOf turns a null message into "null".
 */
package com.example.android.lschatting.utils;

import android.util.Log;

/**
 * Log helper.
 */
public class Loger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
