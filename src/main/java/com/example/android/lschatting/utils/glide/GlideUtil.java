package com.example.android.lschatting.utils.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.example.android.lschatting.bean.user.UserRefreshBean;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

/**
 * Loads a user's picture (avatar or background) into an ImageView.
 */
public class GlideUtil {

    /**
     * @param thumbnail multiplier of the low-resolution preview shown first
     * @param isCircle  crops to a circle (avatars)
     * @param userId    the owner; a refresh signature stored for him keys the cache
     * @param isFresh   skips the caches, for pictures replaced under the same address (an
     *                  uploaded avatar keeps its address)
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder, int error,
                            float thumbnail, boolean isCircle, String userId, boolean isFresh) {
        if (context == null || imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .centerCrop();
        if (isCircle) {
            options = options.circleCrop();
        }
        UserRefreshBean refreshBean = null;
        if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
            refreshBean = GreenDaoUtils.searchUserRefreshBean(Long.parseLong(userId));
        }
        if (refreshBean != null && !TextUtils.isEmpty(refreshBean.getSignature())) {
            options = options.signature(new ObjectKey(refreshBean.getSignature()));
        }
        if (isFresh) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(options)
                .thumbnail(thumbnail)
                .into(imageView);
    }
}
