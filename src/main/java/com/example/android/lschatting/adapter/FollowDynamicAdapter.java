package com.example.android.lschatting.adapter;

import android.content.Context;

import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;

/**
 * What the comment rows under a moment ask of the screen that shows them.
 */
public class FollowDynamicAdapter {

    public interface onCommentSupportClick {
        /** Like (state true) or unlike a comment. */
        void onCommentSupportItemClick(long momentId, long momentUserId, long commentId, boolean state, onSupportCallBack callBack);

        void onPersonalDetailClick(int anonymous, String userId);

        void onToDetailActivity(Context context, FollowDynamicBean data, LeafCommentVo commentItem);
    }
}
