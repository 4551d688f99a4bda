/*
 * Holds three independent counters and has no logic of its own.
 */
package com.example.android.lschatting.bean;

/**
 * Unread interaction notices per kind: likes, comments and replies.
 */
public class NoticeNumBean {
    private int likeNum;
    private int commentNum;
    private int replyNum;

    /**
     * Leaves all three counts at zero, the Java default for int.
     */
    public NoticeNumBean() {
    }

    /**
     * Sets all three counts in the order likes, comments, replies; swapping the arguments still
     * compiles, since all three are int.
     */
    public NoticeNumBean(int likeNum, int commentNum, int replyNum) {
        this.likeNum = likeNum;
        this.commentNum = commentNum;
        this.replyNum = replyNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
