package com.example.android.lschatting.bean.dynamicBean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.greendao.DaoSession;
import com.example.android.lschatting.greendao.HotDynamicListBeanDao;
import com.example.android.lschatting.greendao.UserInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class HotDynamicListBean implements MultiItemEntity {
    @Id(autoincrement = true)
    private Long id;
    private boolean hotPage; //是否为热门页
    private int type;
    private String moments;
    private Long hotType;
    private Long userId;
    @ToOne(joinProperty = "userId")
    private UserInfoBean userInfoBean ;
    @Transient
    private List<HotDBean> hotDynamicBeanList;

    @Generated(hash = 1637721073)
    public HotDynamicListBean(Long id, boolean hotPage, int type, String moments,
                              Long hotType, Long userId) {
        this.id = id;
        this.hotPage = hotPage;
        this.type = type;
        this.moments = moments;
        this.hotType = hotType;
        this.userId = userId;
    }

    @Generated(hash = 455245536)
    public HotDynamicListBean() {
    }

    @Override
    public int getItemType() {
        return type;
    }

    public List<HotDBean> getDataItem() {
        if(hotDynamicBeanList != null){
            return hotDynamicBeanList;
        }
        if(!TextUtils.isEmpty(getMoments())) {
            hotDynamicBeanList = JSON.parseObject(getMoments(),
                    new TypeReference<List<HotDBean>>() {
                    });
            return hotDynamicBeanList;
        }
        return null;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean getHotPage() {
        return this.hotPage;
    }
    public void setHotPage(boolean hotPage) {
        this.hotPage = hotPage;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getMoments() {
        return this.moments;
    }
    public void setMoments(String moments) {
        this.moments = moments;
    }
    public Long getUserId() {
        return this.userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    @Generated(hash = 1284735988)
    private transient Long userInfoBean__resolvedKey;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1925020124)
    public UserInfoBean getUserInfoBean() {
        Long __key = this.userId;
        if (userInfoBean__resolvedKey == null
                || !userInfoBean__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            UserInfoBeanDao targetDao = daoSession
                    .getUserInfoBeanDao();
            UserInfoBean userInfoBeanNew = targetDao.load(__key);
            synchronized (this) {
                userInfoBean = userInfoBeanNew;
                userInfoBean__resolvedKey = __key;
            }
        }
        return userInfoBean;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 506293419)
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        synchronized (this) {
            this.userInfoBean = userInfoBean;
            userId = userInfoBean == null ? null : userInfoBean.getId();
            userInfoBean__resolvedKey = userId;
        }
    }
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1059561201)
    private transient HotDynamicListBeanDao myDao;

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    public Long getHotType() {
        return this.hotType;
    }
    public void setHotType(Long hotType) {
        this.hotType = hotType;
    }
    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1280048887)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHotDynamicListBeanDao() : null;
    }

}
