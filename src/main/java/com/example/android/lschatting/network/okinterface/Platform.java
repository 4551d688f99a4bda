/*
 * Singleton whose executor posts each runnable to the main looper, so network callbacks run on the
 * UI thread.
 */
package com.example.android.lschatting.network.okinterface;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Delivers network results on the main thread.
 */
public class Platform {
    private static final Platform PLATFORM = new Platform();
    private final Executor mainExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the runnable even when the caller is already on the main thread; it
            // runs later, not inline.
            handler.post(command);
        }
    };

    public static Platform get() {
        return PLATFORM;
    }

    public Executor defaultCallbackExecutor() {
        return mainExecutor;
    }

    public void execute(Runnable runnable) {
        defaultCallbackExecutor().execute(runnable);
    }
}
