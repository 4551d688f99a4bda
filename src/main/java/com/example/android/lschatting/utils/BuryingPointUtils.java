package com.example.android.lschatting.utils;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events ("burying points"): an event name with key/value pairs, written to the log.
 */
public class BuryingPointUtils {
    private static final String TAG = "BuryingPoint";

    public static void clickBurying(Context context, String event, String... keyValues) {
        StringBuilder sb = new StringBuilder(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.d(TAG, sb.toString());
    }
}
