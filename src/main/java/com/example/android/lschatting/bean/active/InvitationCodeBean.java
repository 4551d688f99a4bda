package com.example.android.lschatting.bean.active;

/**
 * The user's invitation code and the page that shares it (imUser/share).
 */
public class InvitationCodeBean {
    private String invitationCode;
    private String shareUrl;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
