package com.example.android.lschatting.bean.chat;

import com.example.android.lschatting.greendao.DaoSession;
import com.example.android.lschatting.greendao.GroupBeanDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * A member (userId) of a chat group, with the nick name used in that group.
 */
@Entity
public class GroupMemberBean {
    private String groupUserNick;
    private String portrait;
    @Id
    private Long userId;
    private String userName;
    private Long groupId;
    @ToOne(joinProperty = "groupId")
    private GroupBean groupBean;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    private transient Long groupBean__resolvedKey;

    @Generated
    public GroupMemberBean(String groupUserNick, String portrait, Long userId, String userName,
                           Long groupId) {
        this.groupUserNick = groupUserNick;
        this.portrait = portrait;
        this.userId = userId;
        this.userName = userName;
        this.groupId = groupId;
    }

    @Generated
    public GroupMemberBean() {
    }

    public String getGroupUserNick() {
        return this.groupUserNick;
    }

    public void setGroupUserNick(String groupUserNick) {
        this.groupUserNick = groupUserNick;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public GroupBean getGroupBean() {
        Long __key = this.groupId;
        if (groupBean__resolvedKey == null || !groupBean__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupBeanDao targetDao = daoSession.getGroupBeanDao();
            GroupBean groupBeanNew = targetDao.load(__key);
            synchronized (this) {
                groupBean = groupBeanNew;
                groupBean__resolvedKey = __key;
            }
        }
        return groupBean;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void setGroupBean(GroupBean groupBean) {
        synchronized (this) {
            this.groupBean = groupBean;
            groupId = groupBean == null ? null : groupBean.getGroupId();
            groupBean__resolvedKey = groupId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
