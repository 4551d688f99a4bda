/*
 * Plain holder for the two comment-permission flags, kept as the string values the server sends
 * rather than as booleans.
 */
package com.example.android.lschatting.chat.provider.bean;

/**
 * The user's comment permissions (imUserPrivacy/queryPrivacy): "1" forbidden, "0" allowed.
 */
public class PermissionBean {
    private String banComment;
    private String banAnonymityComment;

    public String getBanComment() {
        return banComment;
    }

    public void setBanComment(String banComment) {
        this.banComment = banComment;
    }

    public String getBanAnonymityComment() {
        return banAnonymityComment;
    }

    public void setBanAnonymityComment(String banAnonymityComment) {
        this.banAnonymityComment = banAnonymityComment;
    }
}
