package com.example.android.lschatting.network.okinterface;

/**
 * Result of one request: tag is the request id the caller passed, then the server's (or an
 * error) code and message.
 */
public interface RequestCallBack {
    void onFail(int tag, int requestCode, String errorMsg);

    void onSuccess(int tag, int resultCode, String message, Object data);
}
