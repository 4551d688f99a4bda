package com.example.android.lschatting.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.android.lschatting.bean.user.UserInfoBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * The chat connection: connects RongIM with the signed-in user's token and names that user.
 */
public class MyRongyunUtils {

    public static void connect(UserInfoBean user) {
        if (user == null) {
            return;
        }
        RongIM.connect(user.getToken(), new RongIM.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(String.valueOf(user.getId()), user.getUserName(),
                        TextUtils.isEmpty(user.getPortrait()) ? null : Uri.parse(user.getPortrait())));
            }

            @Override
            public void onError(String error) {
                Loger.e("MyRongyunUtils", "connect failed: " + error);
            }
        });
    }

    /**
     * Opens the private chat with the user, whose name and portrait the kit shows from then on.
     */
    public static void startPrivate(Context context, String targetId, String title, String portrait, String userType) {
        refreshUserInfo(targetId, title, portrait);
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }

    /** Gives the kit the user's name and portrait, which its conversation rows and titles then show. */
    public static void refreshUserInfo(String userId, String name, String portrait) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait)));
    }
}
