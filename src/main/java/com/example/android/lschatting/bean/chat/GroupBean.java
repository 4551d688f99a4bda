package com.example.android.lschatting.bean.chat;

import com.example.android.lschatting.greendao.DaoSession;
import com.example.android.lschatting.greendao.GroupMemberBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * A chat group of the signed-in user (userId), with its members.
 */
@Entity
public class GroupBean {
    @Id
    private Long groupId;
    private String name;
    private String icon;
    private Long userId;
    @ToMany(referencedJoinProperty = "groupId")
    private List<GroupMemberBean> groupMemberBeans;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    public GroupBean(Long groupId, String name, String icon, Long userId) {
        this.groupId = groupId;
        this.name = name;
        this.icon = icon;
        this.userId = userId;
    }

    @Generated
    public GroupBean() {
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<GroupMemberBean> getGroupMemberBeans() {
        if (groupMemberBeans == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupMemberBeanDao targetDao = daoSession.getGroupMemberBeanDao();
            List<GroupMemberBean> groupMemberBeansNew = targetDao._queryGroupBean_GroupMemberBeans(groupId);
            synchronized (this) {
                if (groupMemberBeans == null) {
                    groupMemberBeans = groupMemberBeansNew;
                }
            }
        }
        return groupMemberBeans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetGroupMemberBeans() {
        groupMemberBeans = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
