package com.example.android.lschatting.adapter;

import android.content.Context;

/**
 * Rows of like notices, laid out as the other interaction notices.
 */
public class NoticeLikeAdapter extends NotifyAdapter {

    public NoticeLikeAdapter(int layoutResId, Context context, onNotifyCallBack callBack) {
        super(layoutResId, context, callBack);
    }

    public interface onNotifyCallBack extends NotifyAdapter.onNotifyCallBack {
    }
}
