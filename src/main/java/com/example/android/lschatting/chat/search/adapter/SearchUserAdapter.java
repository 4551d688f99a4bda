/*
 * Binds each search result bean to an item_search_user row: the name, a circle-cropped portrait
 * loaded through the RequestManager passed in, and a follow button whose label and selected state
 * both come from isFollow. The row and the button send the tapped view and the bean to one
 * OptListener, and the view passed is what tells the two taps apart.
 */
package com.example.android.lschatting.chat.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.chat.SearchItemBean;

import java.util.List;

/**
 * Users found by a search or listed as hot: face, name and a follow button. A tap on the row
 * reports (ll_search_user, bean); a tap on the button reports (tv_search_care, bean).
 */
public class SearchUserAdapter extends BaseQuickAdapter<SearchItemBean, BaseViewHolder> {
    private final RequestManager requestManager;
    private final OptListener optListener;

    public SearchUserAdapter(List<SearchItemBean> data, RequestManager requestManager, OptListener optListener) {
        super(R.layout.item_search_user, data);
        this.requestManager = requestManager;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItemBean item) {
        helper.setText(R.id.tv_search_name, item.getUserName());
        ImageView head = helper.getView(R.id.iv_search_head);
        // The default head shows while the image loads and if the load fails, so a missing or
        // broken portrait still shows a face.
        requestManager.load(item.getPortrait())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).circleCrop())
                .into(head);
        TextView care = helper.getView(R.id.tv_search_care);
        care.setText(item.isFollow() ? "已关注" : "关注");
        // Selected mirrors isFollow, so any state-dependent styling stays in step with the label
        // set just above.
        care.setSelected(item.isFollow());
        // Listeners are set again on every bind because rows are recycled, so a tap reports the
        // bean the row shows now. A null listener makes both taps do nothing.
        helper.getView(R.id.ll_search_user).setOnClickListener(v -> {
            if (optListener != null) {
                optListener.onOptClick(v, item);
            }
        });
        care.setOnClickListener(v -> {
            if (optListener != null) {
                optListener.onOptClick(v, item);
            }
        });
    }
}
