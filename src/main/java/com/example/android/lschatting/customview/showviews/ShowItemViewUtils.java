package com.example.android.lschatting.customview.showviews;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.dialog.ShareBoardDialog;
import com.example.android.lschatting.home.DetailActivity;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.home.publish.FabulousActivity;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.MyRongyunUtils;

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

    /** The share and more menu of the moment: share, copy link, share to friends, delete, shield, report. */
    public void onShareClick(FollowDynamicBean data, int position, boolean isWhite) {
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(activity);
            return;
        }
        final ShareBoardDialog dialog = new ShareBoardDialog(activity, data, isWhite, position);
        dialog.setDoSomething(new ShareBoardDialog.DoSomething() {
            @Override
            public void shieldUser() {
                dialog.dismiss();
                if (onShieldUser != null) {
                    onShieldUser.onClick(data);
                }
            }

            @Override
            public void shieldDynamic() {
                dialog.dismiss();
                if (onShieldDynamic != null) {
                    onShieldDynamic.onClick(data);
                }
            }

            @Override
            public void deleteDynamic() {
                dialog.dismiss();
                if (onDelectMomment != null) {
                    onDelectMomment.onClick(data.getAloneMomentsId(), position);
                }
            }
        });
        dialog.show();
    }

    /** The same menu from the card's "more" button. */
    public void onMoreClick(View view, FollowDynamicBean data, int position, boolean isWhite) {
        onShareClick(data, position, isWhite);
    }

    public void onUserFaceClick(Context context, String userId) {
        PersonalCenterActivity.start(context, userId);
    }

    public void onUserNameClick(Context context, String userId) {
        PersonalCenterActivity.start(context, userId);
    }

    /** A long press on a followed author's face opens the private chat with him. */
    public void onUserFaceLoneClick(Context context, String userId, String nickName, String portrait, int userType) {
        MyRongyunUtils.startPrivate(context, userId, nickName, portrait, userType + "");
    }

    /** The card has no comment bar of its own: comments are written on the moment's detail. */
    public void onSendClick() {
    }

    public void onStateClick() {
    }
}
