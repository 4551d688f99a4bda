package com.example.android.lschatting.bean.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A user's avatar signature (id is the user's id): when it changes, a cached avatar is loaded
 * again.
 */
@Entity
public class UserRefreshBean {
    @Id
    private Long id;
    private String signature;

    @Generated
    public UserRefreshBean(Long id, String signature) {
        this.id = id;
        this.signature = signature;
    }

    @Generated
    public UserRefreshBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

}
