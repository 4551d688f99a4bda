/*
 * Stand-in for LanSong's LSOLog: the editor's log lines.
 */
package com.lansosdk.videoeditor;

import android.util.Log;

public class LSOLog {
    private static final String TAG = "LanSongSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
