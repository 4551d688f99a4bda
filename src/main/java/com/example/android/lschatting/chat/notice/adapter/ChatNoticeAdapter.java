/*
 * Binds each notice row of the activity_chat_notice_item layout from a NoticeBean. It loads a
 * circular avatar through the caller's Glide RequestManager, styles the sender name by user type,
 * and picks a status line. It then shows either an agree button or a relative time, plus an unread
 * dot. Each click handler is reattached on every bind, and all of them forward to one OptListener
 * with the bean and the row's current layout position.
 */
package com.example.android.lschatting.chat.notice.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.chat.NoticeBean;
import com.example.android.lschatting.frame.view.bgview.BGABadgeTextView;
import com.example.android.lschatting.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class ChatNoticeAdapter extends BaseQuickAdapter<NoticeBean,BaseViewHolder>{

    /**
     * The caller's Glide manager, shared by every row's avatar load.
     */
    private RequestManager glideRequestManger;
    /**
     * One receiver for agree, avatar, name and row-body taps, told apart by the view passed in.
     */
    private OptListener optListener;
    public ChatNoticeAdapter(List<NoticeBean> data, RequestManager glideRequestManger, OptListener optListener) {
        super(R.layout.activity_chat_notice_item,data);
        this.glideRequestManger = glideRequestManger;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        // A fresh options object is built per row. The default head covers both loading and
        // failure, the image is center-cropped and then circle-cropped, and it is cached on disk
        // only in its transformed form, bypassing the memory cache.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .centerCrop()
                .circleCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A tenth-size thumbnail is shown first, then replaced by the full image.
        glideRequestManger.load(item.getFromUserPortrait())
                .apply(options)
                .thumbnail(0.1f)
                .into((ImageView) helper.getView(R.id.iv_notice_head));
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getFromUserName());
        // User type 4 gets a larger 18sp name in color_00A1AE with the xback_guan drawable on the
        // right and 10px padding. Type 5 makes the star sign visible. All other types get 16sp
        // color_2A2A2A with no drawable. Every branch writes all of these, so recycled rows lose
        // stale styling.
        if (item.getUserType() == 4) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_00A1AE));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.xback_guan,0);
            tvName.setCompoundDrawablePadding(10);
        } else if (item.getUserType() == 5) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A2A2A));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tvName.setCompoundDrawablePadding(0);
        } else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A2A2A));
            tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tvName.setCompoundDrawablePadding(0);
        }
        // Only content matching the 官方通知 label shows the item's message; all other rows get the
        // fixed following text.
        if ("官方通知".equals(item.getContent())) {
            helper.setText(R.id.tv_state, item.getMessage());
        } else {
            helper.setText(R.id.tv_state, "开始关注了你");
        }
        TextView tvAgree = helper.getView(R.id.tv_agree);
        TextView tvTime = helper.getView(R.id.tv_time);
        BGABadgeTextView bgaBadgeTextView = helper.getView(R.id.bbg_tv_notice);
        // When ifLoversInvite is "0", the agree button replaces the time. Otherwise, including
        // null, the time is visible and the button is GONE.
        if ("0".equals(item.getIfLoversInvite())) {
            tvAgree.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            // The later status check still sets the badge, so this hide is overridden when status
            // is not "0".
            bgaBadgeTextView.hiddenBadge();
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is called inside the click, so it reflects the row's
                    // position when tapped.
                    optListener.onOptClick(view,item,helper.getLayoutPosition());
                }
            });
        } else {
            tvAgree.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
        }
        // The stored time string must match yyyy-MM-dd HH:mm:ss. It is compared with the current
        // time only when the row binds, so the shown text can age until the next rebind.
        tvTime.setText(DateUtils.getStringTime(DateUtils.getDateTime(item.getTime(), "yyyy-MM-dd HH:mm:ss"), new Date()));
        // Only a status of exactly "0" counts as read; null or any other value shows the circle
        // badge.
        if ("0".equals(item.getStatus())) {
            bgaBadgeTextView.hiddenBadge();
        } else {
            bgaBadgeTextView.showCirclePointBadge();
        }
        helper.getView(R.id.rl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row-body tap hands over the avatar view instead of the row, so the listener
                // treats it the same as tapping the avatar.
                optListener.onOptClick(helper.getView(R.id.iv_notice_head),item,helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.iv_notice_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optListener.onOptClick(view,item,helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optListener.onOptClick(view,item,helper.getLayoutPosition());
            }
        });
    }


}
