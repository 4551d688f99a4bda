package com.example.android.lschatting.listeners;

/**
 * A general callback carrying whatever the caller hands on.
 */
public interface BaseListener {
    void onListener(Object... obj);
}
