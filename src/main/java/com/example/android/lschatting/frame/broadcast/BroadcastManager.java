/*
 * Keeps one process-wide sender, created lazily under a lock. It wraps an action and an optional
 * text into an Intent and posts it through LocalBroadcastManager, so only receivers registered in
 * this app's process get it.
 */
package com.example.android.lschatting.frame.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the app's in-process broadcasts (re-login, account exception); "msg" carries an optional
 * text.
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final Context context;

    private BroadcastManager(Context context) {
        // Holds the application context, so the singleton does not keep the first caller's
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    public void sendBroadcast(String action, String msg) {
        Intent intent = new Intent(action);
        // A null msg leaves the extra out, so receivers read null for it.
        if (msg != null) {
            intent.putExtra("msg", msg);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
