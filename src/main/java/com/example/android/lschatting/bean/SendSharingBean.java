/*
 * Holds no logic: the caller fills sbTsMessage and userIds through the setters before the body is
 * sent.
 */
package com.example.android.lschatting.bean;

import com.example.android.lschatting.chat.provider.bean.LTMomentShareMesageTypeIdentifier;

/**
 * Body of moments/sharingFollower: one moment card sent to several friends at once.
 */
public class SendSharingBean {
    private LTMomentShareMesageTypeIdentifier sbTsMessage;
    /**
     * The array is stored and returned as given, not copied, so later changes a caller makes to it
     * show through here.
     */
    private String[] userIds;

    public LTMomentShareMesageTypeIdentifier getSbTsMessage() {
        return sbTsMessage;
    }

    public void setSbTsMessage(LTMomentShareMesageTypeIdentifier sbTsMessage) {
        this.sbTsMessage = sbTsMessage;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }
}
