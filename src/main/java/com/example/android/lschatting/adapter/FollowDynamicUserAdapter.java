/*
 * Binds user cards that each show a name and a follow button, and toggles the follow state through
 * ShowItemViewUtils.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;

/**
 * The user cards of a recommended-users row: name, and a follow button that follows or unfollows
 * through ShowItemViewUtils.
 */
public class FollowDynamicUserAdapter extends BaseQuickAdapter<FollowDynamicRecommendUserBean, BaseViewHolder> {
    private final ShowItemViewUtils showItemViewUtils;

    public FollowDynamicUserAdapter(Context context, ShowItemViewUtils showItemViewUtils, FollowDynamicListBean listBean) {
        super(R.layout.follow_dynamic_user_card);
        this.mContext = context;
        this.showItemViewUtils = showItemViewUtils;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicRecommendUserBean item) {
        helper.setText(R.id.userName, item.getUserName());
        TextView care = helper.getView(R.id.care);
        // The label reads isFollow, the same field the callback below flips.
        care.setText(item.isFollow() ? "已关注" : "关注");
        // Passes the state from before the tap and the id as text. The item flips and the label
        // updates only when ShowItemViewUtils runs the callback, so a request that never calls
        // back leaves both unchanged.
        care.setOnClickListener(v -> showItemViewUtils.onCareClick(item.isFollow(), String.valueOf(item.getId()), () -> {
            item.setFollow(!item.isFollow());
            care.setText(item.isFollow() ? "已关注" : "关注");
        }));
    }
}
