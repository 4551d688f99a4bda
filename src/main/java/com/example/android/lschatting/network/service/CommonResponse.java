package com.example.android.lschatting.network.service;

/**
 * Result of a CommonApiProvider request; T is read from the anonymous subclass.
 */
public class CommonResponse<T> {

    public void onSuccess(T t) {
    }

    public void onFail(int errorCode, String errorMsg) {
    }
}
