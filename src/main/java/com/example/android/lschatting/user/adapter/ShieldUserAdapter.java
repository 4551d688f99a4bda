/*
 * Binds each shielded user into the item_shield_user row: the name, a round-cropped portrait, and
 * a tap on the row that reports the user and its current position to the OptListener.
 */
package com.example.android.lschatting.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.user.UserInfoBean;

import java.util.List;

/**
 * The shielded users: avatar and name; a tap on the row hands on the user and its position.
 */
public class ShieldUserAdapter extends BaseQuickAdapter<UserInfoBean, BaseViewHolder> {
    private final OptListener optListener;

    public ShieldUserAdapter(Context context, List<UserInfoBean> data, OptListener optListener) {
        super(R.layout.item_shield_user, data);
        this.mContext = context;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean item) {
        // A null name or portrait becomes an empty string; the default head image shows while the
        // portrait loads and when it fails.
        helper.setText(R.id.tv_user_name, item.getUserName() == null ? "" : item.getUserName());
        Glide.with(mContext)
                .load(item.getPortrait() == null ? "" : item.getPortrait())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_user_head));
        // Set again on each bind so a recycled row reports its new user; indexOf at tap time gives
        // the first equal element, or -1 once the user is gone from the list.
        helper.getView(R.id.rl_main).setOnClickListener(v -> {
            if (optListener != null) {
                optListener.onOptClick(v, item, getData().indexOf(item));
            }
        });
    }
}
