package com.example.android.lschatting.bean;

/**
 * Share texts of a moment (moments/judgeParticipateInActivities); empty texts leave the share to
 * the moment's own. shareType is set on the phone: the platform picked (1 WeChat, 2 Moments, 3 QQ,
 * 4 QZone, 5 Weibo).
 */
public class ShareBean {
    private String momentTitle;
    private String momentContent;
    private int shareType;

    public String getMomentTitle() {
        return momentTitle;
    }

    public void setMomentTitle(String momentTitle) {
        this.momentTitle = momentTitle;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public void setMomentContent(String momentContent) {
        this.momentContent = momentContent;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
