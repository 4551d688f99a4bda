package com.example.android.lschatting.Interface;

/**
 * Taps in a comment list: a like on a comment, and a user's name or face.
 */
public interface OnCommenntOrReplyCallBack {
    void onSupportClick(long commentId, long userId, boolean isLive, onSupportCallBack callBack);

    void onUserCenterClick(String userId);
}
