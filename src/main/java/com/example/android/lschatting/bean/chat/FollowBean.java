package com.example.android.lschatting.bean.chat;

/**
 * A row of the following or fans list: the other user, and status "0" when the signed-in user
 * does not follow him, "1" when he does.
 */
public class FollowBean {
    private long friendUserId;
    private String userName;
    private String userPortrait;
    private String status;

    public long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
