/*
 * Binds the pages of a multi-file moment, each either a lazily set-up video player with a cover or
 * an image, sized vW by vH. The setters must be called before binding, because convert reads the
 * sizes, neighbour types, list position and thumb flag at bind time. Double taps on either kind of
 * page reach the OptListener with supportNewView and the list position.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.frame.supportview.SupportNewView;
import com.example.android.lschatting.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.lschatting.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.lschatting.utils.MediaFileUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

/**
 * The pages of a moment with several pictures or videos, one page per file. A double tap on a
 * page is handed on as a like of the moment at the list position.
 */
public class FollowItemMultiPicAdapter extends BaseQuickAdapter<MomentsFileBean, BaseViewHolder> {
    /**
     * The gap below which a second tap counts as a double tap: taps 600 ms apart count, taps 1200
     * ms apart do not.
     */
    private static final long DOUBLE_TAP_MS = 1000;
    private final boolean isWhiteUi;
    private final SupportNewView supportNewView;
    private final OptListener optListener;
    /**
     * Stored as tags on the video view, under lastOneType and nextOneType, for code that reads
     * them from there.
     */
    private int lastOneType;
    private int nextOneType;
    private int vH;
    private int vW;
    private int listPosition;
    private boolean thumb;
    private long lastTap;

    public FollowItemMultiPicAdapter(Context context, int layoutResId, boolean isWhiteUi, SupportNewView supportNewView, OptListener optListener) {
        super(layoutResId);
        this.mContext = context;
        this.isWhiteUi = isWhiteUi;
        this.supportNewView = supportNewView;
        this.optListener = optListener;
    }

    public void setLastOneType(int lastOneType) {
        this.lastOneType = lastOneType;
    }

    public void setNextOneType(int nextOneType) {
        this.nextOneType = nextOneType;
    }

    public void setvH(int vH) {
        this.vH = vH;
    }

    public void setvW(int vW) {
        this.vW = vW;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsFileBean item) {
        // Every page takes the size set through setvW and setvH; if neither was set, both are 0.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.width = vW;
        params.height = vH;
        helper.itemView.setLayoutParams(params);
        ImageView image = helper.getView(R.id.image);
        SampleCoverVideo video = helper.getView(R.id.video);
        // The file URL alone decides the page kind, through MediaFileUtil.
        if (MediaFileUtil.isVideoFileType(item.getFileUrl())) {
            image.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            video.setTag(R.id.lastOneType, lastOneType);
            video.setTag(R.id.nextOneType, nextOneType);
            video.setCoverVedioPic(3);
            if (!isWhiteUi) {
                video.setIconPlayer(R.mipmap.btn_plays, false);
            }
            video.loadCoverImage(item.getFileUrl(), R.drawable.default_dark, vW, vH, thumb,
                    item.getThumbUrlVideoUrl(), item.getThumbWidth(), item.getThumbHeight());
            video.setUpLazy(item.getFileUrl(), true, null, null, "");
            video.setPlayPosition(listPosition);
            // The video view's own double-tap callback reports a like the same way onTap does for
            // covers and images.
            video.setVideoAllCallBack(new MyGSYSampleCallBack() {
                @Override
                public void onVideoDoubleClick() {
                    optListener.onOptClick(video, supportNewView, listPosition);
                }
            });
            video.getmCoverImage().setOnClickListener(v -> onTap(v));
        } else {
            video.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // The thumbnail request is used only when thumb is set and a thumbnail suffix exists;
            // its URL is the file URL with getThumbImageUrl appended.
            if (thumb && !TextUtils.isEmpty(item.getThumbImageUrl())) {
                LoadingImageUtils.loadImageThumbnailRequest(mContext, item.getFileUrl(), item.getFileUrl() + item.getThumbImageUrl(),
                        image, vW, vH, item.getThumbWidth(), item.getThumbHeight());
            } else {
                LoadingImageUtils.loadRectangleImg(mContext, item.getFileUrl(), image, vW, vH);
            }
            image.setOnClickListener(v -> onTap(v));
        }
    }

    /** Two taps within a second are a double tap. */
    private void onTap(View view) {
        // After a double tap, lastTap goes back to 0, so a third quick tap starts a new pair
        // instead of firing again.
        long now = System.currentTimeMillis();
        if (now - lastTap < DOUBLE_TAP_MS) {
            lastTap = 0;
            optListener.onOptClick(view, supportNewView, listPosition);
        } else {
            lastTap = now;
        }
    }
}
