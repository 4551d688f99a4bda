package com.example.android.lschatting.bean.active;

/**
 * The user's invitation code and the page that shares it (imUser/share), and the friend's code
 * he entered (empty until he enters one).
 */
public class InvitationCodeBean {
    private String invitationCode;
    private String shareUrl;
    private String invitedCode;

    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }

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
