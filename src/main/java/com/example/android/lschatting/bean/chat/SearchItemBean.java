/*
 * Holds one search row with no logic. follow is a primitive boolean, so a row reads as not
 * followed until setFollow runs. id is text, unlike the long ids of the other user beans such as
 * FollowBean.
 */
package com.example.android.lschatting.bean.chat;

/**
 * A user in the hot-search list, with whether I follow them.
 */
public class SearchItemBean {
    private String id;
    private String userName;
    private String portrait;
    private boolean follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
