/*
 * Reports transfer progress: bytes read so far, total length, and whether the transfer finished.
 */
package com.example.android.lschatting.network.service;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
