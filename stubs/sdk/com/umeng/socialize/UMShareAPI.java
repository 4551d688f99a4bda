/*
 * Stand-in for Umeng social's UMShareAPI (third-party sign-in). No platform app (WeChat, QQ,
 * Weibo) exists on this host, so every sign-in reports, on the main thread, that the platform app
 * is not installed, as the real service does on a device without it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, 2, new IllegalStateException(notInstalled(platform)));
        });
    }

    static String notInstalled(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "没有安装QQ客户端";
            case SINA:
                return "没有安装新浪微博客户端";
            default:
                return "没有安装微信客户端";
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
