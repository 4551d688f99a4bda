package com.example.android.lschatting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.android.lschatting.bean.user.UserInfoBean;

/**
 * The signed-in session of the running app: token, user id and the user, kept in memory and in
 * the "isChat" preferences (loginToken, id) so that a restart keeps it.
 */
public class ApplicationData {
    private String token;
    private String userId;
    private String userName;
    private UserInfoBean userInfoBean;
    private boolean volumeMute;

    public static ApplicationData getInstance() {
        return AppContext.getInstance().getApplicationData();
    }

    public static ApplicationData getApplication() {
        return getInstance();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isUserLogin() {
        if (TextUtils.isEmpty(token)) {
            token = preferences(AppContext.getInstance()).getString("loginToken", null);
        }
        return !TextUtils.isEmpty(token);
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        if (userInfoBean != null && userInfoBean.getId() != null) {
            userId = String.valueOf(userInfoBean.getId());
            userName = userInfoBean.getUserName();
        }
    }

    /**
     * Starts the session of a user who just signed in: keeps token and id in memory and stores
     * them for the next start.
     */
    public void setData(Context context, UserInfoBean user) {
        if (user == null) {
            return;
        }
        setUserInfoBean(user);
        if (!TextUtils.isEmpty(user.getToken())) {
            token = user.getToken();
        }
        preferences(context).edit()
                .putString("loginToken", token)
                .putString("id", userId)
                .apply();
    }

    /**
     * Ends the session: memory and stored token and id are cleared.
     */
    public void setDataNull(Context context) {
        token = null;
        userId = null;
        userName = null;
        userInfoBean = null;
        preferences(context).edit().remove("loginToken").remove("id").apply();
    }

    public String getUserName() {
        return userInfoBean != null ? userInfoBean.getUserName() : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        if (userInfoBean != null) {
            userInfoBean.setUserName(userName);
        }
    }

    public String getPortrait() {
        return userInfoBean != null ? userInfoBean.getPortrait() : null;
    }

    public int getUserType() {
        return userInfoBean != null ? userInfoBean.getUserType() : 0;
    }

    public boolean isMySelf(String id) {
        return id != null && id.equals(userId);
    }

    /**
     * Takes the session stored by an earlier start (token and user id) back into memory.
     */
    public void setDataByShare(Context context) {
        SharedPreferences preferences = preferences(context);
        if (TextUtils.isEmpty(token)) {
            token = preferences.getString("loginToken", null);
        }
        if (TextUtils.isEmpty(userId)) {
            userId = preferences.getString("id", null);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("isChat", Context.MODE_PRIVATE);
    }

    /** Whether list videos play muted (the choice is stored as is_need_mute). */
    public boolean isVolumeMute() {
        return volumeMute;
    }

    public void setVolumeMute(boolean volumeMute) {
        this.volumeMute = volumeMute;
    }

    /** The soft keyboard's last height in px (0 until one was seen), for panels taking its place. */
    private int keyBoradHeight;

    public int getKeyBoradHeight() {
        return keyBoradHeight;
    }

    public void setKeyBoradHeight(int keyBoradHeight) {
        this.keyBoradHeight = keyBoradHeight;
    }
}
