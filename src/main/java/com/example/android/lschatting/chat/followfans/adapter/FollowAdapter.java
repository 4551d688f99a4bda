package com.example.android.lschatting.chat.followfans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.chat.FollowBean;

import java.util.List;

/**
 * Rows of the following and fans lists: face, name and a follow button showing status ("0" not
 * followed). A tap on the row reports it (ll_detail, bean); a tap on the button reports
 * (tv_care, bean, position).
 */
public class FollowAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {
    private final RequestManager requestManager;
    private final OptListener optListener;

    public FollowAdapter(List<FollowBean> data, RequestManager requestManager, OptListener optListener) {
        super(R.layout.item_follow, data);
        this.requestManager = requestManager;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean item) {
        helper.setText(R.id.tv_follow_name, item.getUserName());
        ImageView head = helper.getView(R.id.iv_follow_head);
        requestManager.load(item.getUserPortrait())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).circleCrop())
                .into(head);
        TextView care = helper.getView(R.id.tv_care);
        boolean followed = !"0".equals(item.getStatus());
        care.setText(followed ? "已关注" : "关注");
        care.setSelected(followed);
        // No follow button on my own row (one can't follow oneself).
        care.setVisibility(ApplicationData.getInstance().isMySelf(item.getFriendUserId() + "") ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ll_detail).setOnClickListener(v -> {
            if (optListener != null) {
                optListener.onOptClick(v, item);
            }
        });
        care.setOnClickListener(v -> {
            if (optListener != null) {
                optListener.onOptClick(v, item, helper.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }
}
