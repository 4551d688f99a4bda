package com.example.android.lschatting.Interface;

/**
 * Result of a like request.
 */
public interface onSupportCallBack {
    void onSupportSucess();

    void onSupportFail();
}
