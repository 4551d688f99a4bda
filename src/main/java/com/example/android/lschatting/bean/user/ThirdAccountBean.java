package com.example.android.lschatting.bean.user;

/**
 * A third-party account as its platform reports it: name, portrait, the platform's user id
 * (token), sex (1 male, 2 female, 0 unknown) and platform (1 WeChat, 2 QQ, 3 Weibo).
 */
public class ThirdAccountBean {
    private String otherPortrait;
    private String otherUserName;
    private String token;
    private int sex;
    private int tokenType;

    public void setOtherPortrait(String otherPortrait) {
        this.otherPortrait = otherPortrait;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }
}
