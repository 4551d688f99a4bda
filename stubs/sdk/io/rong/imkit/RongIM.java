/*
 * Stand-in for the RongIM kit: the chat connection of the signed-in user and the current user's
 * info, kept in memory.
 */
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private String token;
    private UserInfo currentUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Connects with the user's chat token; an empty token is refused. */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            INSTANCE.token = null;
            if (callback != null) {
                callback.onError("token is empty");
            }
            return;
        }
        INSTANCE.token = token;
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void logout() {
        token = null;
        currentUserInfo = null;
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(String error);
    }
}
