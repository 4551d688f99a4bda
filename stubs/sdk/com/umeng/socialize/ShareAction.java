/*
 * Stand-in for Umeng social's ShareAction: a share of one piece of media to one platform. No
 * platform app (WeChat, QQ, Weibo) exists on this host, so every share reports, on the main
 * thread, that the platform app is not installed, as the real service does on a device without it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    private UMImage image;

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens the platform's app with the media; here it reports that the app is missing. */
    public void share() {
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA target = platform;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            if (target == null || (web == null && image == null) || activity == null) {
                listener.onError(target, new IllegalArgumentException("分享参数错误"));
            } else {
                listener.onError(target, new IllegalStateException(UMShareAPI.notInstalled(target)));
            }
        });
    }
}
