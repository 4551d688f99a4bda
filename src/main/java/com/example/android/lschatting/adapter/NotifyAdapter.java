/*
 * Binds each NoticeBean to one row of the layout given at construction and sends a tap on the face
 * to the screen through the onNotifyCallBack, passing the sender's id.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.chat.NoticeBean;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

import java.util.Date;

/**
 * Rows of interaction notices: the user's face (a tap opens his profile), his name, what he
 * wrote, when, the moment it was on, and a dot while unread.
 */
public class NotifyAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    private final Context context;
    private final onNotifyCallBack callBack;

    public NotifyAdapter(int layoutResId, Context context, onNotifyCallBack callBack) {
        super(layoutResId);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeBean item) {
        ImageView face = helper.getView(R.id.iv_notice_head);
        LoadingImageUtils.loadHeaderRoundImg(context, item.getFromUserPortrait(), face, 1f);
        // The listener captures this bind's item, so a recycled row gets a fresh listener each
        // time; callBack is called with no null check.
        face.setOnClickListener(v -> callBack.onUserFaceClick(item.getFromUserId()));
        helper.setText(R.id.tv_name, item.getFromUserName());
        helper.setText(R.id.tv_state, item.getMessage());
        // The stored time is parsed with DATE_PATTERN, then turned into a text relative to the
        // current moment.
        helper.setText(R.id.tv_time, DateUtils.getStringTime(DateUtils.getDateTime(item.getTime(), DateUtils.DATE_PATTERN), new Date()));
        // A null or empty moment text shows the picture placeholder instead.
        helper.setText(R.id.tv_moment, TextUtils.isEmpty(item.getMomentsInfo()) ? "[图片]" : item.getMomentsInfo());
        // Status "0" hides the unread dot; any other value, null included, shows it.
        helper.getView(R.id.v_unread).setVisibility("0".equals(item.getStatus()) ? View.GONE : View.VISIBLE);
    }

    public interface onNotifyCallBack {
        void onUserFaceClick(String userId);
    }
}
