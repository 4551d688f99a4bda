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
    private OnListener onDelectMomment;
    private OnListener onShieldUser;
    private OnListener onShieldDynamic;

    /**
     * A card action reported to the screen, with what it concerns.
     */
    public interface OnListener {
        void onClick(Object... anys);
    }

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

    /**
     * PLACEHOLDER (owner: feed part): the screen's handler for deleting one's own moment, called
     * with the moment id (Long) and its list index (Integer).
     */
    public void setOnDelectMomment(OnListener onDelectMomment) {
        this.onDelectMomment = onDelectMomment;
    }

    /**
     * PLACEHOLDER (owner: feed part): the screen's handler for shielding a moment's author, called
     * with the moment (FollowDynamicBean).
     */
    public void setOnShieldUser(OnListener onShieldUser) {
        this.onShieldUser = onShieldUser;
    }

    /**
     * PLACEHOLDER (owner: feed part): the screen's handler for shielding a moment, called with the
     * moment (FollowDynamicBean).
     */
    public void setOnShieldDynamic(OnListener onShieldDynamic) {
        this.onShieldDynamic = onShieldDynamic;
    }
}
