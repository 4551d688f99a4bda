/*
 * Fills each list row from a FriendBean, loading the portrait through the caller's Glide
 * RequestManager as a circle-cropped image. Taps on the row's request button go to the
 * OptListener, together with the view and that row's friend.
 */
package com.example.android.lschatting.user.adapter;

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
 * The friends one can name as partner: avatar, name and a "send request" button, whose tap hands
 * on the friend.
 */
public class EditPersonalDetailAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private final RequestManager requestManager;
    private final OptListener optListener;

    public EditPersonalDetailAdapter(int layoutResId, List<FriendBean> data, RequestManager requestManager, OptListener optListener) {
        super(layoutResId, data);
        this.requestManager = requestManager;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        // A null name is shown as empty text, so a row recycled from another friend never keeps
        // the old name.
        helper.setText(R.id.tv_friend_name, item.getUserName() == null ? "" : item.getUserName());
        ImageView ivHead = helper.getView(R.id.iv_friend_head);
        // The default head image is both placeholder and error image, so a row whose portrait
        // cannot be loaded still shows an avatar.
        requestManager.load(item.getUserPortrait() == null ? "" : item.getUserPortrait())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into(ivHead);
        // The listener is set on every bind, replacing the one for the friend the recycled row
        // showed before. A null optListener makes taps do nothing.
        helper.getView(R.id.tv_send_request).setOnClickListener(v -> {
            if (optListener != null) {
                optListener.onOptClick(v, item);
            }
        });
    }
}
