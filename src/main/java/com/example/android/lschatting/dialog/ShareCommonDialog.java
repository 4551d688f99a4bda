/*
 * The constructor inflates the sheet once, keeps the view in a protected field for subclasses, and
 * routes nine item ids to this dialog's onClick. onClick dismisses first, then maps the id. A
 * platform id goes through platformOf to onClickShareThirdParty, the album and friend rows go to
 * their own methods, and cancel or copy-link calls nothing. doUMImageShare shows the activity's
 * progress dialog, and the shared UMShareListener hides it and shows a toast. Subclasses reuse
 * platformOf and shareListener.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Bottom sheet that shares something the caller holds (an image of a web page): to a platform, to
 * in-app friends, or into the album. Each choice closes the sheet and goes to the listener, which
 * may share an image to the platform with doUMImageShare.
 */
public class ShareCommonDialog extends Dialog implements View.OnClickListener {

    public interface ShareCommonDialogClickListener {
        void onClickShareThirdParty(SHARE_MEDIA platform);

        void onClickSaveToAlbum();

        void onClickShareFriend();
    }

    protected final BaseActivity activity;
    protected final View view;
    private ShareCommonDialogClickListener listener;

    public ShareCommonDialog(BaseActivity activity) {
        super(activity, R.style.dialog_actionsheet);
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_common, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(attributes);
        }
        // Each id listed here must exist in dialog_share_common: findViewById returns null for a
        // missing id, and setOnClickListener on that null would throw.
        int[] ids = {R.id.tv_share_friend, R.id.tv_share_wechat, R.id.tv_share_wechat_circle, R.id.tv_share_qq,
                R.id.tv_share_qq_zone, R.id.tv_share_sana, R.id.tv_save_album, R.id.tv_share_copy_links, R.id.tv_cancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Copy-link is registered above but hidden here; a subclass can make it visible again.
        view.findViewById(R.id.tv_share_copy_links).setVisibility(View.GONE);
    }

    public void setShareCommonDialogClickListener(ShareCommonDialogClickListener listener) {
        this.listener = listener;
    }

    /** The platform of a platform item, else null. */
    protected static SHARE_MEDIA platformOf(int id) {
        // Five platform rows map to Umeng platforms. The friend, album, copy-link and cancel ids
        // fall through to null.
        if (id == R.id.tv_share_wechat) {
            return SHARE_MEDIA.WEIXIN;
        } else if (id == R.id.tv_share_wechat_circle) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (id == R.id.tv_share_qq) {
            return SHARE_MEDIA.QQ;
        } else if (id == R.id.tv_share_qq_zone) {
            return SHARE_MEDIA.QZONE;
        } else if (id == R.id.tv_share_sana) {
            return SHARE_MEDIA.SINA;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before the null listener check, so every row, cancel included, closes the
        // sheet even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        SHARE_MEDIA platform = platformOf(v.getId());
        if (platform != null) {
            listener.onClickShareThirdParty(platform);
        } else if (v.getId() == R.id.tv_save_album) {
            listener.onClickSaveToAlbum();
        } else if (v.getId() == R.id.tv_share_friend) {
            listener.onClickShareFriend();
        }
    }

    /** Shares the image to the platform's app. */
    public void doUMImageShare(SHARE_MEDIA platform, Bitmap bitmap) {
        // This progress dialog is hidden only by shareListener, in onResult, onError or onCancel;
        // onStart leaves it showing.
        activity.showCommonProgressDialog();
        new ShareAction(activity).setPlatform(platform).withMedia(new UMImage(activity, bitmap))
                .setCallback(shareListener).share();
    }

    protected final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            activity.dismissCommonPregressDialog();
            activity.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            activity.dismissCommonPregressDialog();
            activity.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share shows the same failure toast as an error.
            activity.dismissCommonPregressDialog();
            activity.showToast("分享失败");
        }
    };
}
