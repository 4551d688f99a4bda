/*
 * A plain Serializable record of one comment: the ids that tie it to its moment, to the moment's
 * owner and to its author, the author's display data and type, the text, and two flags and a
 * count. Every field is stored and returned as it stands; no method derives or checks a value.
 */
package com.example.android.lschatting.bean.showbeans;

import java.io.Serializable;

/**
 * One comment on a moment (the feed shows the latest ones under a post, the detail lists them all).
 */
public class LeafCommentVo implements Serializable {
    private long commentId;
    private long aloneMomentsId;
    /**
     * The moment's owner, kept apart from userId below, which holds the comment's author.
     */
    private long aloneMomentsUserId;
    private long userId;
    private String userName;
    /**
     * Both userName and nickName are kept; nothing here chooses which one to show.
     */
    private String nickName;
    private String userPortrait;
    /**
     * Like the other ints and longs here, an unset userType or anonymous reads 0, and for
     * anonymous 0 is not the value 1.
     */
    private int userType;
    // 1 = anonymous
    private int anonymous;
    private String commentInfo;
    // liked by the current user
    private boolean agree;
    // comments of the moment in all
    private int leafCommentNum;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }

    public long getAloneMomentsUserId() {
        return aloneMomentsUserId;
    }

    public void setAloneMomentsUserId(long aloneMomentsUserId) {
        this.aloneMomentsUserId = aloneMomentsUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public int getLeafCommentNum() {
        return leafCommentNum;
    }

    public void setLeafCommentNum(int leafCommentNum) {
        this.leafCommentNum = leafCommentNum;
    }

    /**
     * A second getter for the same agree field as isAgree, so either name returns the value
     * setAgree last stored.
     */
    public boolean getAgree() {
        return agree;
    }
}
