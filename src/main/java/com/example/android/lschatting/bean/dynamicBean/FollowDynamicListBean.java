package com.example.android.lschatting.bean.dynamicBean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * One row of the following feed; type 1 is the recommended-users strip, whose users are the
 * JSON list in moment; the other types hold one moment as JSON. Rows are cached per user
 * (userId) and list (dyNamicType: 1 the following feed, 2 my moments).
 */
@Entity
public class FollowDynamicListBean implements MultiItemEntity {
    @Id(autoincrement = true)
    private Long id;
    private int type; //0 关注的动态, 1 推荐用户, 2 推荐的动态
    private String moment;
    private String recommendUser;
    private int dyNamicType;
    private Long userId;
    @Transient
    private Object dataItem;

    @Generated
    public FollowDynamicListBean(Long id, int type, String moment, String recommendUser,
                                 int dyNamicType, Long userId) {
        this.id = id;
        this.type = type;
        this.moment = moment;
        this.recommendUser = recommendUser;
        this.dyNamicType = dyNamicType;
        this.userId = userId;
    }

    @Generated
    public FollowDynamicListBean() {
    }

    /**
     * Layout of the row: the recommended-users strip, else that of its moment.
     */
    @Override
    public int getItemType() {
        if (type == 1) {
            return 4;
        }
        Object item = getDataItem();
        return item instanceof FollowDynamicBean ? ((FollowDynamicBean) item).getItemType() : 0;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        this.dataItem = null;
    }

    public String getMoment() {
        return moment;
    }

    public void setMoment(String moment) {
        this.moment = moment;
        this.dataItem = null;
    }

    public String getRecommendUser() {
        return recommendUser;
    }

    public void setRecommendUser(String recommendUser) {
        this.recommendUser = recommendUser;
    }

    public int getDyNamicType() {
        return dyNamicType;
    }

    public void setDyNamicType(int dyNamicType) {
        this.dyNamicType = dyNamicType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The moment as a FollowDynamicBean, or for type 1 the List of FollowDynamicRecommendUserBean,
     * parsed from moment on first use.
     */
    public Object getDataItem() {
        if (dataItem == null && !TextUtils.isEmpty(moment)) {
            if (type == 1) {
                dataItem = JSON.parseArray(moment, FollowDynamicRecommendUserBean.class);
            } else {
                dataItem = JSON.parseObject(moment, FollowDynamicBean.class);
            }
        }
        return dataItem;
    }

    /**
     * Replaces the parsed moment (moment itself is set apart by the caller).
     */
    public void setFollowDynamicBean(FollowDynamicBean followDynamicBean) {
        this.dataItem = followDynamicBean;
    }
}
