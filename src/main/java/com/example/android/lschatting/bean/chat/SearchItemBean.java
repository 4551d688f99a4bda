package com.example.android.lschatting.bean.chat;

/**
 * A user in the hot-search list, with whether I follow them.
 */
public class SearchItemBean {
    private String id;
    private boolean follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
