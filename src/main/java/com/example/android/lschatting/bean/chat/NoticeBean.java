/*
 * Holds one notice with no logic, and all fields are set through setters. Most fields are strings,
 * so codes such as content and status must be compared as text, for example "0".equals(status),
 * not as numbers. Being Serializable, a whole notice can go into a Bundle or an Intent extra.
 */
package com.example.android.lschatting.bean.chat;

import java.io.Serializable;

/**
 * One notice to the user: who did what (content: 0 like, 4 comment, 5 reply on his moments; a
 * follow or an official notice among the chat notices), on which moment, when, and whether it
 * is read (status "0").
 */
public class NoticeBean implements Serializable {
    /**
     * The id is kept as text, so notices are matched by string equality, not by numeric
     * comparison.
     */
    private String noticeId;
    private String fromUserId;
    private String fromUserName;
    private String fromUserPortrait;
    /**
     * userType is an int while status and content are strings, so each must be compared in its own
     * type.
     */
    private int userType;
    private String content;
    private String message;
    private String ifLoversInvite;
    /**
     * Stays as the text received; any formatting or ordering by time is left to the caller.
     */
    private String time;
    private String status;
    /**
     * A primitive long, so a notice tied to no moment, such as a follow, reads 0 rather than null.
     */
    private long momentsId;
    private String momentsInfo;
    private String momentsFileUrl;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserPortrait() {
        return fromUserPortrait;
    }

    public void setFromUserPortrait(String fromUserPortrait) {
        this.fromUserPortrait = fromUserPortrait;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIfLoversInvite() {
        return ifLoversInvite;
    }

    public void setIfLoversInvite(String ifLoversInvite) {
        this.ifLoversInvite = ifLoversInvite;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(long momentsId) {
        this.momentsId = momentsId;
    }

    public String getMomentsInfo() {
        return momentsInfo;
    }

    public void setMomentsInfo(String momentsInfo) {
        this.momentsInfo = momentsInfo;
    }

    public String getMomentsFileUrl() {
        return momentsFileUrl;
    }

    public void setMomentsFileUrl(String momentsFileUrl) {
        this.momentsFileUrl = momentsFileUrl;
    }
}
