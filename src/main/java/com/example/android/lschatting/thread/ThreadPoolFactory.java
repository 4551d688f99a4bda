package com.example.android.lschatting.thread;

import com.example.android.lschatting.utils.AppThreadPool;

/**
 * The background pool under the name the feed uses: the same threads as AppThreadPool.
 */
public class ThreadPoolFactory {

    public static AppThreadPool getNormalPool() {
        return AppThreadPool.getInstance();
    }
}
