/*
 * Binds each group to a row showing its name and a circular icon loaded through the RequestManager
 * the caller passes in. The adapter keeps the caller's list as its data, so the caller changes
 * that list and then notifies the adapter.
 */
package com.example.android.lschatting.chat.group.adapter;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.chat.GroupBean;

import java.util.List;

/**
 * Rows of the group list: icon and name.
 */
public class GroupAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
    private final RequestManager requestManager;

    public GroupAdapter(List<GroupBean> data, RequestManager requestManager) {
        super(R.layout.item_group, data);
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean item) {
        helper.setText(R.id.tv_group_name, item.getName());
        ImageView icon = helper.getView(R.id.iv_group_icon);
        // The default head image is used both while loading and when the load fails, so a null or
        // broken icon URL still gives a round placeholder.
        requestManager.load(item.getIcon())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).circleCrop())
                .into(icon);
    }
}
