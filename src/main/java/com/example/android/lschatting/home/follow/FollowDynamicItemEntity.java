/*
 * Wraps a feed bean with an integer row type so a multi-type list adapter can choose a layout for
 * each row. The three constants are the row-type values.
 */
package com.example.android.lschatting.home.follow;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.lschatting.datahelper.FollowDynamicBaseItemBean;

public class FollowDynamicItemEntity implements MultiItemEntity {


    public static final int TYPE_USER_DYNAMIC = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_RECOMMEND_DYNAMIC = 2;
    /**
     * Row type read by the adapter through getItemType. Not checked against the constants, so any
     * int is accepted.
     */
    private  int itemType;
    private FollowDynamicBaseItemBean baseItemBean;

    public FollowDynamicItemEntity(int itemType, FollowDynamicBaseItemBean baseItemBean) {
        this.itemType = itemType;
        this.baseItemBean = baseItemBean;
    }

    /**
     * Returns the module id unchanged. Module ids must therefore equal the row-type constants,
     * e.g. module 2 becomes TYPE_RECOMMEND_DYNAMIC.
     */
    public static int getItemTypeByModuleId(int moduleId) {
        return moduleId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public FollowDynamicBaseItemBean getData() {
        return baseItemBean;
    }

    public void setBaseItemBean(FollowDynamicBaseItemBean baseItemBean) {
        this.baseItemBean = baseItemBean;
    }
}
