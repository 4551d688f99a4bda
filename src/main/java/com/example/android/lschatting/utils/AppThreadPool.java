/*
 * One shared executor with three fixed threads runs all submitted work; tasks beyond three wait in
 * its queue, and this class never shuts the threads down.
 */
package com.example.android.lschatting.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads for file and cache work.
 */
public class AppThreadPool implements Executor {
    private static final AppThreadPool INSTANCE = new AppThreadPool();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static AppThreadPool getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
