/*
 * Generic list row that pairs one moment of any type T with an optional recommended-user string.
 * The adapter view type is whatever type was set, and it defaults to 0 when no type has been set.
 */
package com.example.android.lschatting.bean.responsetbeans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AloneMomentListItem<T> implements MultiItemEntity {
    private String recommendUser;


    private int type;

    private T moment;

    public String getRecommendUser() {
        return recommendUser;
    }

    public void setRecommendUser(String recommendUser) {
        this.recommendUser = recommendUser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getMoment() {
        return moment;
    }

    public void setMoment(T moment) {
        this.moment = moment;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * The text includes the moment's own toString, so its output depends on T.
     */
    @Override
    public String toString() {
        return "AloneMomentListItem{" +
                "recommendUser='" + recommendUser + '\'' +
                ", type=" + type +
                ", moment=" + moment +
                '}';
    }
}
