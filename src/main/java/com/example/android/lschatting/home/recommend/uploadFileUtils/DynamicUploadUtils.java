package com.example.android.lschatting.home.recommend.uploadFileUtils;

import android.content.Context;

/**
 * Uploading a moment from a publish screen; the screen is told when it succeeded or failed.
 */
public class DynamicUploadUtils {
    private final Context context;
    private onUploadCallBack uploadCallBack;

    public interface onUploadCallBack {
        void onSuccess();

        void onFail();
    }

    public DynamicUploadUtils(Context context) {
        this.context = context;
    }

    public void setUploadCallBack(onUploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }
}
