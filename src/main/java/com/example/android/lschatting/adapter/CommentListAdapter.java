package com.example.android.lschatting.adapter;

import android.content.Context;

import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;

/**
 * The comment rows of a comment box: those of a moment's detail.
 */
public class CommentListAdapter extends CommentItemAdapter {

    public CommentListAdapter(Context context, FollowDynamicBean followDynamicBean, FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick) {
        super(context, followDynamicBean, onCommentSupportClick);
    }
}
