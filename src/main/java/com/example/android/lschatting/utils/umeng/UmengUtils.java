package com.example.android.lschatting.utils.umeng;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * The push alias of this device: the signed-in user's id, so that pushes reach the user; removed
 * on sign-out.
 */
public class UmengUtils {
    private static final String ALIAS_TYPE = "userId";

    public static void setAlias(Context context, String userId) {
        PushAgent.getInstance(context).setAlias(userId, ALIAS_TYPE);
    }

    public static void deleteAlias(Context context, String userId) {
        PushAgent.getInstance(context).deleteAlias(userId, ALIAS_TYPE);
    }
}
