package com.example.android.lschatting.bean.dynamicBean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * One row of the following feed; type 1 is the recommended-users strip, whose users are the
 * JSON list in moment.
 */
public class FollowDynamicListBean {
    private Long id;
    private int type;
    private String moment;
    private String recommendUser;
    private Object dataItem;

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

    public Object getDataItem() {
        if (dataItem == null && !TextUtils.isEmpty(moment) && type == 1) {
            dataItem = JSON.parseArray(moment, FollowDynamicRecommendUserBean.class);
        }
        return dataItem;
    }
}
