package com.example.android.lschatting.customview.showviews;

import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.utils.ApiUtils;

/**
 * The actions of a moment card and of the user cards beside it, run for the screen that shows
 * them.
 */
public class ShowItemViewUtils {
    private final BaseActivity activity;

    public ShowItemViewUtils(BaseActivity activity) {
        this.activity = activity;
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
}
