/*
 * Static helpers that configure and start Glide image loads, mostly into an ImageView and, for the
 * preload, into the cache alone. Each method builds a fresh options chain and starts the request
 * through the supplied context, so the load follows that context's lifecycle. URL loaders that
 * check for a missing link pass an empty string instead of null. Most variants keep only the
 * transformed result on disk, skip the memory cache, decode as ARGB_8888 and disallow hardware
 * bitmaps. They differ in crop, target size, placeholder, error image and thumbnail handling,
 * while two avatar loaders read a per-user signature from the local database to key their cache
 * entries and two video loaders draw a single frame.
 */
package com.example.android.lschatting.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.user.UserRefreshBean;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

import java.security.MessageDigest;

/**
 * 加载图片
 */
public class LoadingImageUtils {
    /**
     * 预加载
     */
    public static void preloadRectangleImg(final Activity context, final String url, final int width, final int height) {
        // Glide.with(Activity) rejects an activity that is already destroyed, so a finishing or
        // destroyed activity ends the call before any options are built or any work is posted.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        // The load is posted to the main thread because Glide.with(Activity) called off the main
        // thread binds the request to the application instead of to this activity's lifecycle.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //处理没有链接的参数
                String preloadImg = !TextUtils.isEmpty(url) ? url : "";
                // preload() decodes and transforms the image at width x height without any view;
                // because the memory cache is skipped, only the RESOURCE disk entry remains, which
                // a later request with matching URL, size and center crop can read instead of
                // fetching again, for example a 300x200 center-cropped bitmap after preload(...,
                // 300, 200).
                Glide.with(context)
                        .load(preloadImg)
                        .apply(options)
                        .preload(width, height);
            }
        });
    }

    /**
     * 加载网络图片，不做裁剪
     */
    public static void loadRectangleImgFitXy(final Context context, final String url, final ImageView imageView) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888);
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // No transformation is set, so into() lets Glide pick one from the ImageView's scale type,
        // and the view's own scaling decides how the bitmap fills its bounds.
        Glide.with(context)
                .load(loadImgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 1.正常长方形图片加载
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // No override is given, so the target size comes from the view and the request waits until
        // the view has been measured; centerCrop then fills that size completely and trims
        // whatever overflows.
        Glide.with(context)
                .load(loadImgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 1.正常长方形图片加载
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView, final int width, final int height) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .centerCrop()
                .override(width, height)
                .format(DecodeFormat.PREFER_ARGB_8888);
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // override fixes the decode size, so Glide does not wait for the view's measurement; with
        // centerCrop, override(200, 200) on an 800x600 image scales by 200/600 to about 267x200
        // and keeps the middle 200 columns.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 1.正常长方形图片加载
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView, final int width, final int height, final boolean skipMemoryCache) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(skipMemoryCache)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .centerCrop()
                .override(width, height)
                .format(DecodeFormat.PREFER_ARGB_8888);
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // Same as the override variant above, except the caller decides whether the decoded bitmap
        // may be kept in and reused from the memory cache.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 设置占位符
     * 1.正常长方形图片加载
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView, final int width, final int height, final Drawable placeholder) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(placeholder)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .centerCrop()
                .override(width, height)
                .format(DecodeFormat.PREFER_ARGB_8888);
        //处理没有链接的参数
        String loadImg = TextUtils.isEmpty(url) ? "" : url;
        // The caller's Drawable shows while loading, but a failed load still shows default_img
        // rather than that placeholder.
        GlideApp.with(context)
                .load(loadImg)
                .apply(options)
                .into(imageView);
    }

    /**
     * 设置占位符
     * 1.正常长方形图片加载
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView, final int width, final int height, final int resourceId) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(resourceId)
                .error(resourceId)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .centerCrop()
                .override(width, height);
        //处理没有链接的参数
        String loadImg = TextUtils.isEmpty(url) ? "" : url;
        // One resource serves as both placeholder and error image; unlike its neighbours this
        // chain sets no decode format and does not disallow hardware bitmaps, so Glide's default
        // bitmap configuration applies.
        GlideApp.with(context)
                .load(loadImg)
                .apply(options)
                .into(imageView);
    }

    /**
     * 1.正常长方形图片加载
     * 2.带缩略图倍率
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView, final float thumbnailSizeMultiplier) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .centerCrop();
        //处理没有链接的参数
        String loadImg = TextUtils.isEmpty(url) ? "" : url;
        // thumbnail(multiplier) starts a second, smaller load of the same URL at that fraction of
        // the target size and shows it until the full load lands; with 0.1f and a 500x500 view the
        // preview is decoded at 50x50.
        GlideApp.with(context)
                .load(loadImg)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    /**
     * 图片加载带有缩略图的请求
     */
    public static void loadImageThumbnailRequest(Context context, String url, String thumbnailUrl, final ImageView imageView, int reqWidth, int reqhight) {
        //缩略图请求
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(reqWidth, reqhight);

        // In this overload the request built from thumbnailUrl with these unsized options is the
        // primary one whose result stays in the view, while the url request sized reqWidth x
        // reqhight goes into thumbnail() and shows only if it arrives before that primary
        // finishes; both URLs are passed as given, without the empty-string substitution used
        // elsewhere.
        final RequestOptions thumbOptions = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        //原图请求
        GlideRequest<Drawable> rawDrawableRequest = GlideApp
                .with(context)
                .load(url)
                .apply(options);
        //缩略图请求
        GlideApp.with(context)
                .load(thumbnailUrl)
                .apply(thumbOptions)
                .thumbnail(rawDrawableRequest)
                .into(imageView);
    }

    /**
     * 图片加载带有缩略图的请求
     */
    public static void loadImageThumbnailRequest(Context context, String url, String thumbnailUrl, final ImageView imageView,
                                                 int reqWidth, int reqhight, int reqThumbnailWidth, int reqThumbnailHigh) {
        //原图请求
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(false)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(reqWidth, reqhight);
        // Here the roles follow the parameter names: thumbnailUrl, decoded at reqThumbnailWidth x
        // reqThumbnailHigh, shows first and url at reqWidth x reqhight replaces it; both chains
        // set skipMemoryCache(false), so either bitmap can be reused from memory.
        final RequestOptions thumbOptions = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(false)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(reqThumbnailWidth, reqThumbnailHigh);
        //缩略图请求
        GlideRequest<Drawable> thumbnailRequest = GlideApp
                .with(context)
                .load(thumbnailUrl)
                .apply(thumbOptions);
        //原图请求
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .thumbnail(thumbnailRequest)
                .into(imageView);
    }

    /**
     * 图片加载带有缩略图的请求
     * 设置背景黑色图片
     */
    public static void loadImageThumbnailBlackDefaultRequest(Context context, String url, String thumbnailUrl, final ImageView imageView,
                                                             int reqWidth, int reqhight) {
        //原图请求
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_dark)
                .error(R.drawable.default_dark)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(reqWidth, reqhight);
        // Same pairing as the first loadImageThumbnailRequest: thumbnailUrl is the primary and
        // final image, and url at the requested size fills the view only if it completes first;
        // placeholder and error use default_dark.
        final RequestOptions thumbOptions = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_dark)
                .error(R.drawable.default_dark)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        //原图请求
        GlideRequest<Drawable> rawDrawableRequest = GlideApp
                .with(context)
                .load(url)
                .apply(options);

        //缩略图请求
        GlideApp.with(context)
                .load(thumbnailUrl)
                .apply(thumbOptions)
                .thumbnail(rawDrawableRequest)
                .into(imageView);
    }

    /**
     * 图片加载带有缩略图的请求
     * 设置背景黑色图片
     */
    public static void loadImageThumbnailBlackDefaultRequest(Context context, String url, String thumbnailUrl, final ImageView imageView,
                                                             int reqWidth, int reqhight, int reqThumboWidth, int reqThumboHight) {
        //原图请求
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_dark)
                .error(R.drawable.default_dark)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(reqWidth, reqhight);
        // Matches the sized loadImageThumbnailRequest overload but with default_dark images and
        // the memory cache skipped: the thumbnailUrl image at reqThumboWidth x reqThumboHight
        // shows until url at reqWidth x reqhight has loaded.
        final RequestOptions thumbOptions = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_dark)
                .error(R.drawable.default_dark)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(reqThumboWidth, reqThumboHight);
        //缩略图请求
        GlideRequest<Drawable> thumbnailRequest = GlideApp
                .with(context)
                .load(thumbnailUrl)
                .apply(thumbOptions);

        //原图请求
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .thumbnail(thumbnailRequest)
                .into(imageView);
    }

    /**
     * 1.正常长方形图片加载
     * 2.指定占位图
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView, final int resId) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(resId)
                .error(resId)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .centerCrop();
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // resId shows both while loading and on failure; the size comes from the measured view and
        // the result is center-cropped.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 1.正常长方形图片加载
     * 2.指定占位图
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView, final int resId
            , float thumbnailSizeMultiplier) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(resId)
                .error(resId)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .centerCrop();
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // Adds a fractional preview of the same URL to the resId-placeholder load; with 0.25f and
        // a 400x400 view the preview decodes at 100x100.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    /**
     * 1.正常长方形图片加载
     * 2.指定大小
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView
            , float thumbnailSizeMultiplier, final int width, final int height) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(width, height);
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // Because override fixes the target, the thumbnail multiplier applies to the override
        // size: override(400, 300) with 0.5f yields a 200x150 preview before the full 400x300
        // crop.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    /**
     * 1.正常长方形图片加载
     * 2.分别指定占位图和错误图
     */
    public static void loadRectangleImg(final Context context, final String url, final ImageView imageView
            , int resId, int errorResId, float thumbnailSizeMultiplier) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(resId)
                .error(errorResId)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .centerCrop();
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // Separate ids let a pending load and a failed load look different; cropping, caching and
        // decode format match the other center-cropped loaders.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    /**
     * 1.头像加载
     */
    public static void loadHeaderRoundImg(final Context context, final String url, final ImageView imageView, float thumbnailSizeMultiplier) {
        //通用配置
        final RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                //是否跳过内存缓存
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig()
                //设置转换（讨论圆形或圆角）效果和剪裁效果（即自适应imageView大小）
                .circleCrop();
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // circleCrop keeps a centered circle of the image and leaves the area outside it
        // transparent; the default avatar covers both loading and failure, and the fractional
        // preview is cropped the same way.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    //获取到用户的头像

    /**
     * 1.头像加载
     */
    public static void loadHeaderRoundImg(final Context context, final String url, final ImageView imageView
            , String userId, float thumbnailSizeMultiplier) {
        // A non-empty userId must be a decimal long, otherwise Long.parseLong throws
        // NumberFormatException before any load starts; a null or empty userId skips the database
        // lookup.
        UserRefreshBean dbRefreshBean = TextUtils.isEmpty(userId) ? null :
                GreenDaoUtils.searchUserRefreshBean(Long.parseLong(userId));
        // A stored signature becomes part of the cache key through ObjectKey, so the same URL
        // requested with signature "a" and later "b" misses the entry cached under "a", and an
        // avatar replaced at an unchanged URL is fetched again.
        String userSiginature = dbRefreshBean != null ? dbRefreshBean.getSignature() : null;
        //通用配置
        final RequestOptions options = TextUtils.isEmpty(userSiginature) ?
                GlideOptions
                        //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                        .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                        //设置默认图片
                        .placeholder(R.mipmap.ic_default_head)
                        .error(R.mipmap.ic_default_head)
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig() :
                GlideOptions
                        //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                        .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                        //设置默认图片
                        .placeholder(R.mipmap.ic_default_head)
                        .error(R.mipmap.ic_default_head)
                        .signature(new ObjectKey(userSiginature))
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig();
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // Neither branch of the options above skips the memory cache, so unlike the avatar
        // overload without userId, a repeat of the same URL and signature can be served from
        // memory.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    //获取到用户的头像

    /**
     * 1.头像加载
     */
    public static void loadHeaderRoundImg(final Context context, final String url, final ImageView imageView
            , String userId) {
        // Same lookup as the overload above: an empty userId means no signature, and a non-numeric
        // one throws NumberFormatException.
        UserRefreshBean dbRefreshBean = TextUtils.isEmpty(userId) ? null :
                GreenDaoUtils.searchUserRefreshBean(Long.parseLong(userId));
        // A null or empty signature selects the branch without signature(), leaving the cache key
        // to the URL and options alone.
        String userSiginature = dbRefreshBean != null ? dbRefreshBean.getSignature() : null;
        //通用配置
        final RequestOptions options = TextUtils.isEmpty(userSiginature) ?
                GlideOptions
                        //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                        .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                        //设置默认图片
                        .placeholder(R.mipmap.ic_default_head)
                        .error(R.mipmap.ic_default_head)
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig() :
                GlideOptions
                        //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                        .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                        //设置默认图片
                        .placeholder(R.mipmap.ic_default_head)
                        .error(R.mipmap.ic_default_head)
                        .signature(new ObjectKey(userSiginature))
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig();
        //处理没有链接的参数
        String loadImgUrl = TextUtils.isEmpty(url) ? "" : url;
        // Without a thumbnail this is a single circular load sized by the view, and the memory
        // cache stays in use as in the overload above.
        GlideApp.with(context)
                .load(loadImgUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 资源文件图片
     */
    public static void loadResourceFilePic(final Context context, final int resourceId, final ImageView imageView
            , float thumbnailSizeMultiplier) {
        //通用配置
        RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .disallowHardwareConfig()
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888);

        // resourceId is loaded as an app resource; no crop is set, so the ImageView's scale type
        // decides the fit, and the memory cache is not skipped.
        GlideApp.with(context)
                .load(resourceId)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    /**
     * 资源文件图片，可选圆形裁剪
     */
    public static void loadResourceFilePic(final Context context, final int resourceId, final ImageView imageView
            , float thumbnailSizeMultiplier, final boolean isCircle) {
        //通用配置
        RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置默认图片
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .disallowHardwareConfig()
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888);
        // circleCrop() is called on the same instance that is applied below, so with isCircle true
        // the resource is drawn as a circle and with false no transformation is added.
        if (isCircle) {
            options.circleCrop();
        }

        GlideApp.with(context)
                .load(resourceId)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    /**
     * 根据本地路径加载图片
     */
    public static void loadLocationFilePic(final Context context, final String url, final ImageView imageView
            , float thumbnailSizeMultiplier) {
        //通用配置
        RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置错误图片
                .error(R.mipmap.ic_default_head)
                .disallowHardwareConfig()
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888);

        // The path is passed unchanged, without the empty-string substitution; no placeholder is
        // set, so only a failed load shows the default avatar.
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    /**
     * 根据本地图标加载图片，使用uri
     */
    public static void loadLocationFilePic(final Context context, final Uri uri, final ImageView imageView
            , float thumbnailSizeMultiplier, final int width, final int height) {
        //通用配置
        RequestOptions options = GlideOptions
                //设置缓存策略：针对转换后的图进行缓存（ALL：对所有情况进行缓存，NONE：不进行缓存，DATA：只针对原图进行缓存，RESOURCE：针对转换后的图进行缓存）
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
                //设置错误图片
                .error(R.mipmap.ic_default_head)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                //设置请求重写大小
                .override(width, height)
                .disallowHardwareConfig();

        // The Uri is decoded at the override size and the preview uses those numbers, so 600x600
        // with 0.1f gives a 60x60 preview.
        GlideApp.with(context)
                .load(uri)
                .apply(options)
                .thumbnail(thumbnailSizeMultiplier)
                .into(imageView);
    }

    /**
     * 视频截屏
     */
    public static void loadVideoScreenshot(Context context, String uri, ImageView imageView, long frameTimeMicros) {
        RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
        // frameOf takes microseconds, so a frame two seconds in needs 2_000_000; the request below
        // applies myOptions and nothing else.
        RequestOptions myOptions = RequestOptions
                .frameOf(frameTimeMicros);
        //取最接近指定时间的帧
        myOptions.set(VideoBitmapDecoder.FRAME_OPTION, 3);
        // thumbnail(0.1f) shows a preview at a tenth of the view size before the full frame, for
        // example 40x30 for a 400x300 view.
        GlideApp.with(context)
                .load(uri)
                .thumbnail(0.1f)
                .apply(myOptions)
                .into(imageView);
    }

    /**
     * 视频截屏
     */
    public static void loadVideoScreenshot(Context context, String uri, ImageView imageView, long frameTimeMicros,
                                           int rawId, int errorRawId) {
        // The frame time is again in microseconds; the two ids set what shows while the frame is
        // being extracted and what shows if that fails.
        RequestOptions options = RequestOptions.frameOf(frameTimeMicros);
        options.placeholder(rawId);
        options.error(errorRawId);
        //取最接近指定时间的帧
        options.set(VideoBitmapDecoder.FRAME_OPTION, 3);
        options.transform(new BitmapTransformation() {
            // Returns the input bitmap untouched, so no pixels change and the pool is not used;
            // its effect is that a transformation is now set, so into() adds no crop or fit based
            // on the ImageView's scale type.
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            // Every instance writes the same bytes, the package name followed by a fixed suffix,
            // into the disk cache key, so all frames loaded through this method share that part of
            // their key.
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                // String.getBytes(String) declares the checked UnsupportedEncodingException, which
                // forces this try; UTF-8 is a charset every Java platform must support.
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A null or empty uri becomes an empty string before loading; unlike the other video
        // overload, this one adds no fractional preview and uses the caller's placeholder and
        // error ids.
        GlideApp.with(context).load(TextUtils.isEmpty(uri) ? "" : uri).apply(options).into(imageView);
    }
}
