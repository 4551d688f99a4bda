package com.example.android.lschatting.bean.chat;

/**
 * PLACEHOLDER for the chat part's friend (owner: chat part): only the members the user part reads.
 */
public class FriendBean {
    private long friendUserId;
    private String userName;
    private String userPortrait;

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
}
