/*
 * Binds user cards for the recommended-users strip of a feed row and forwards each follow-button
 * tap to the OptListener, which does the follow work.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

/**
 * The user cards of the feed's recommended-users row. A follow tap is handed on with the user, the
 * row, whether the strip must be repaged, the strip and this adapter.
 */
public class FollowDynamicRecommendUserAdapter extends BaseQuickAdapter<FollowDynamicRecommendUserBean, BaseViewHolder> {
    private final OptListener optListener;
    /**
     * The feed row this strip belongs to; setFollowDynamicListBean replaces it so that later taps
     * report the new row.
     */
    private FollowDynamicListBean followDynamicListBean;

    public FollowDynamicRecommendUserAdapter(Context context, FollowDynamicListBean followDynamicListBean, OptListener optListener) {
        super(R.layout.follow_dynamic_user_card);
        this.mContext = context;
        this.followDynamicListBean = followDynamicListBean;
        this.optListener = optListener;
    }

    public void setFollowDynamicListBean(FollowDynamicListBean followDynamicListBean) {
        this.followDynamicListBean = followDynamicListBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicRecommendUserBean item) {
        LoadingImageUtils.loadHeaderRoundImg(mContext, item.getPortrait(), (ImageView) helper.getView(R.id.userface), 1f);
        helper.setText(R.id.userName, item.getUserName());
        TextView care = helper.getView(R.id.care);
        // The label follows isFollowing at bind time. The tap itself changes nothing here, so the
        // listener has to update the item and rebind before the label changes.
        care.setText(item.isFollowing() ? "已关注" : "关注");
        // The listener reads the arguments by position: user, row, true when one card or none is
        // left, the RecyclerView and this adapter. Reordering them breaks it.
        care.setOnClickListener(v -> optListener.onOptClick(care, item, followDynamicListBean,
                getData().size() <= 1, getRecyclerView(), this));
    }
}
