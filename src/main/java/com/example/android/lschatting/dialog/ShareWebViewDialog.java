/*
 * Reuses the parent's sheet and click wiring, hides the friend and album rows, and shows copy-link
 * only when asked. Its onClick replaces the parent's listener routing entirely, so
 * setShareCommonDialogClickListener has no effect here. After dismissing, it either copies the
 * page address, or builds a UMWeb from the bean and shares it through the parent's shareListener.
 */
package com.example.android.lschatting.dialog;

import android.text.TextUtils;
import android.view.View;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.active.ActiveBean;
import com.example.android.lschatting.utils.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Bottom sheet that shares a web page (ActiveBean: title, description, address, thumbnail) to a
 * platform; isBlack gives the dark sheet, showCopyLink offers copying the page's address.
 */
public class ShareWebViewDialog extends ShareCommonDialog {
    private final ActiveBean activeBean;

    public ShareWebViewDialog(BaseActivity activity, ActiveBean activeBean, boolean isBlack, boolean showCopyLink) {
        super(activity);
        this.activeBean = activeBean;
        // The dark background replaces the one the parent constructor set.
        if (isBlack && getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.comment_dialog_shape_black);
        }
        view.findViewById(R.id.tv_share_friend).setVisibility(View.GONE);
        view.findViewById(R.id.tv_save_album).setVisibility(View.GONE);
        view.findViewById(R.id.tv_share_copy_links).setVisibility(showCopyLink ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Without a bean or an address, every row, copy-link included, just closes the sheet.
        if (activeBean == null || TextUtils.isEmpty(activeBean.getUrl())) {
            return;
        }
        if (v.getId() == R.id.tv_share_copy_links) {
            activity.showToast(CommonUtils.copy(activity, activeBean.getUrl()) ? "复制成功" : "复制失败");
            return;
        }
        SHARE_MEDIA platform = platformOf(v.getId());
        // Ids that are not platforms, such as cancel, stop here after the dismiss.
        if (platform == null) {
            return;
        }
        UMWeb web = new UMWeb(activeBean.getUrl());
        web.setTitle(activeBean.getTitle());
        // An empty description falls back to the app slogan string, and a thumbnail is added only
        // when an image address is present.
        web.setDescription(TextUtils.isEmpty(activeBean.getContent()) ? activity.getString(R.string.app_Slogan) : activeBean.getContent());
        if (!TextUtils.isEmpty(activeBean.getImageUrl())) {
            web.setThumb(new UMImage(activity, activeBean.getImageUrl()));
        }
        activity.showCommonProgressDialog();
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }
}
