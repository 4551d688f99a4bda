/*
 * Groups a list of posts into one adapter row whose view type is the stored type, meant to be
 * TYPE_LEFT_AB or TYPE_RIGHT_AB, with a hot-page flag carried alongside.
 */
package com.example.android.lschatting.bean.dynamicBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RecommendAbItemEntity implements MultiItemEntity {

    /**
     * getItemType returns one of these values, which lets the adapter choose the left or right
     * layout.
     */
    public final static int TYPE_LEFT_AB = 0;
    public final static int TYPE_RIGHT_AB = 1;

    private int  type;
    private List<HotDBean> moments;
    private boolean hotPage; //是否为热门页

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HotDBean> getMoments() {
        return moments;
    }

    public void setMoments(List<HotDBean> moments) {
        this.moments = moments;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public boolean isHotPage() {
        return hotPage;
    }

    public void setHotPage(boolean hotPage) {
        this.hotPage = hotPage;
    }
}
