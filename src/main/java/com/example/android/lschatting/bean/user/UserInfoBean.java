package com.example.android.lschatting.bean.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserInfoBean {
    @Id(autoincrement = true)
    private Long id;
    private String account;
    private String accountNum;
    private String phone;
    private String userName;
    private String nickName;
    private String portrait;
    private String background;
    private String token;
    private boolean register;
    private int userType;
    private String sex;
    private String sexNum;
    private String birthday;
    private String address;
    private boolean isFriend;
    private boolean isFollow;
    private boolean isFollowing;
    private String followings;
    private String followers;
    private String followerAgreeNum;
    private String loversType;
    private String lovers_name;
    private String realName;
    private String idCard;

    @Generated
    public UserInfoBean(Long id, String account, String accountNum, String phone, String userName, String nickName, String portrait, String background, String token, boolean register, int userType, String sex, String sexNum, String birthday, String address, boolean isFriend, boolean isFollow, boolean isFollowing, String followings, String followers, String followerAgreeNum, String loversType, String lovers_name, String realName, String idCard) {
        this.id = id;
        this.account = account;
        this.accountNum = accountNum;
        this.phone = phone;
        this.userName = userName;
        this.nickName = nickName;
        this.portrait = portrait;
        this.background = background;
        this.token = token;
        this.register = register;
        this.userType = userType;
        this.sex = sex;
        this.sexNum = sexNum;
        this.birthday = birthday;
        this.address = address;
        this.isFriend = isFriend;
        this.isFollow = isFollow;
        this.isFollowing = isFollowing;
        this.followings = followings;
        this.followers = followers;
        this.followerAgreeNum = followerAgreeNum;
        this.loversType = loversType;
        this.lovers_name = lovers_name;
        this.realName = realName;
        this.idCard = idCard;
    }

    @Generated
    public UserInfoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountNum() {
        return this.accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBackground() {
        return this.background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getRegister() {
        return this.register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSexNum() {
        return this.sexNum;
    }

    public void setSexNum(String sexNum) {
        this.sexNum = sexNum;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getIsFriend() {
        return this.isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean getIsFollow() {
        return this.isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean getIsFollowing() {
        return this.isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getFollowings() {
        return this.followings;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getFollowers() {
        return this.followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowerAgreeNum() {
        return this.followerAgreeNum;
    }

    public void setFollowerAgreeNum(String followerAgreeNum) {
        this.followerAgreeNum = followerAgreeNum;
    }

    public String getLoversType() {
        return this.loversType;
    }

    public void setLoversType(String loversType) {
        this.loversType = loversType;
    }

    public String getLovers_name() {
        return this.lovers_name;
    }

    public void setLovers_name(String lovers_name) {
        this.lovers_name = lovers_name;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

}
