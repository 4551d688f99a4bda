/*
 * A plain mutable record of one recommended user: a numeric id, name, portrait string and two
 * follow flags, each read and written through its own getter and setter with no checks.
 */
package com.example.android.lschatting.bean.dynamicBean;

/**
 * A user in the recommended-users strip of the following feed.
 */
public class FollowDynamicRecommendUserBean {
    private long id;
    private String userName;
    private String portrait;
    /**
     * follow and following are kept apart; no setter changes one when the other is set, so each
     * must be updated on its own.
     */
    private boolean follow;
    private boolean following;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }
}
