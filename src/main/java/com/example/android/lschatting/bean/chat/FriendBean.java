package com.example.android.lschatting.bean.chat;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A friend (mutual follow) of the signed-in user (userId), cached locally: userName is the name
 * shown (his remark when one is set), nickName his own name, letterSort the pinyin initial the
 * list is sorted by ("#" for none). isSelected marks him in a multiple selection and is not
 * stored.
 */
@Entity
public class FriendBean {
    @Id(autoincrement = true)
    private Long id;
    private Long userId;
    private long friendUserId;
    private String userName;
    private String nickName;
    private String userPortrait;
    private String letterSort;
    @Transient
    private boolean isSelected;

    @Generated
    public FriendBean(Long id, Long userId, long friendUserId, String userName, String nickName, String userPortrait, String letterSort) {
        this.id = id;
        this.userId = userId;
        this.friendUserId = friendUserId;
        this.userName = userName;
        this.nickName = nickName;
        this.userPortrait = userPortrait;
        this.letterSort = letterSort;
    }

    @Generated
    public FriendBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getFriendUserId() {
        return this.friendUserId;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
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

    public String getUserPortrait() {
        return this.userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getLetterSort() {
        return this.letterSort;
    }

    public void setLetterSort(String letterSort) {
        this.letterSort = letterSort;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
