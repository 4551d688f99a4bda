package com.example.android.lschatting.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.user.PersonalCenterActivity;

import java.util.List;

/**
 * Friend list sorted by letter: each letter's first friend carries the letter as a section
 * header. A tap opens the friend's profile.
 */
public class FriendsRecytAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private final RequestManager requestManager;

    public FriendsRecytAdapter(List<FriendBean> data, RequestManager requestManager, Context context) {
        super(R.layout.item_chat_friend, data);
        this.mContext = context;
        // The screen may hand over its Glide manager before it has made one.
        this.requestManager = requestManager != null ? requestManager : Glide.with(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        int position = mData.indexOf(item);
        TextView letter = helper.getView(R.id.tv_friend_letter);
        String section = letterOf(item);
        boolean first = position <= 0 || !section.equals(letterOf(mData.get(position - 1)));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(section);
        helper.setText(R.id.tv_friend_name, item.getUserName());
        ImageView head = helper.getView(R.id.iv_friend_head);
        requestManager.load(item.getUserPortrait())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).circleCrop())
                .into(head);
        helper.getView(R.id.ll_friend_item).setOnClickListener(v ->
                PersonalCenterActivity.start(mContext, item.getFriendUserId() + ""));
    }

    /**
     * The first position whose letter is the given one, or -1 when no friend is filed under it.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < mData.size(); i++) {
            if (letterOf(mData.get(i)).charAt(0) == section) {
                return i + getHeaderLayoutCount();
            }
        }
        return -1;
    }

    private static String letterOf(FriendBean bean) {
        return TextUtils.isEmpty(bean.getLetterSort()) ? "#" : bean.getLetterSort().substring(0, 1);
    }
}
