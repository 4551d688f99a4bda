package com.example.android.lschatting.customview.showviews;

import android.content.Context;
import android.content.Intent;

import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.home.DetailActivity;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.home.publish.FabulousActivity;
import com.example.android.lschatting.utils.ApiUtils;

/**
 * The actions of a moment card and of the user cards beside it, run for the screen that shows
 * them; the screen hears of a deleted moment (id, position) and of a shielded author or moment
 * through the listeners it sets.
 */
public class ShowItemViewUtils {
    private final BaseActivity activity;
    private OnListener onDelectMomment;
    private OnListener onShieldUser;
    private OnListener onShieldDynamic;

    public interface OnListener {
        void onClick(Object... args);
    }

    public ShowItemViewUtils(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnDelectMomment(OnListener onDelectMomment) {
        this.onDelectMomment = onDelectMomment;
    }

    public void setOnShieldUser(OnListener onShieldUser) {
        this.onShieldUser = onShieldUser;
    }

    public void setOnShieldDynamic(OnListener onShieldDynamic) {
        this.onShieldDynamic = onShieldDynamic;
    }

    /** Likes (agree true) or takes back the like of a moment. */
    public void onSupportClick(String momentId, String userId, boolean agree, onSupportCallBack callBack) {
        ApiUtils.support(momentId, userId, agree, callBack);
    }

    /**
     * Follows the user, or stops following when isFollow is already true.
     */
    public void onCareClick(boolean isFollow, String userId, FollowDynamicUserItem.onUserCareResultCallBack callBack) {
        if (isFollow) {
            ApiUtils.userCancelCare(userId, callBack);
        } else {
            ApiUtils.userCare(userId, callBack);
        }
    }

    /** Opens the moment with its comments. */
    public void onCommentClick(FollowDynamicBean data, int position, boolean isDiff) {
        DetailActivity.startActivityForResult(activity, data, position, true);
    }

    /** Who liked the moment. */
    public void onSupporUserClick(Context context, String momentId, String userId) {
        Intent intent = new Intent(context, FabulousActivity.class);
        intent.putExtra("dynamicId", momentId);
        intent.putExtra("followUserId", userId);
        context.startActivity(intent);
    }
}
