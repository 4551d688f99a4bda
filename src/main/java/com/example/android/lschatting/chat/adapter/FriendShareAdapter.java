/*
 * Fills each share row from a FriendBean, loading the round face with Glide, and routes the row
 * tap by mode. With multipleSelection off, the tap goes to optListener; with it on, the tap flips
 * the bean's selected flag. The choice lives on the beans themselves, not in the adapter.
 */
package com.example.android.lschatting.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.chat.FriendBean;

import java.util.List;

/**
 * Friends to share with: face and name per row. A tap reports the friend (ll_friend_item) to the
 * listener; in multiple selection a tap ticks or unticks him instead.
 */
public class FriendShareAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private final RequestManager requestManager;
    private final OptListener optListener;
    /**
     * Read only in convert, so rows already on screen keep their old look after
     * setMultipleSelection until they are bound again, for example by notifyDataSetChanged.
     */
    private boolean multipleSelection;

    public FriendShareAdapter(List<FriendBean> data, RequestManager requestManager, Context context, OptListener optListener) {
        super(R.layout.item_share_friend, data);
        this.mContext = context;
        this.requestManager = requestManager;
        this.optListener = optListener;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        helper.setText(R.id.tv_friend_name, item.getUserName());
        ImageView head = helper.getView(R.id.iv_friend_head);
        requestManager.load(item.getUserPortrait())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).circleCrop())
                .into(head);
        ImageView select = helper.getView(R.id.iv_friend_select);
        select.setVisibility(multipleSelection ? View.VISIBLE : View.GONE);
        // The tick state comes from the bean, so a recycled view shows the right state for its new
        // row.
        select.setSelected(item.getIsSelected());
        helper.getView(R.id.ll_friend_item).setOnClickListener(v -> {
            if (multipleSelection) {
                // Flips both the bean and the tick in place, without notifying the adapter.
                item.setIsSelected(!item.getIsSelected());
                select.setSelected(item.getIsSelected());
            } else if (optListener != null) {
                optListener.onOptClick(v, item);
            }
        });
    }
}
