/*
 * Binds HotDBean items into two-column cards, using the image layout for item type 0 and a muted,
 * looping video preview for item type 1. The constructor fixes one column width from the screen
 * width, and convert sizes every card to that width and a height the item reports. Each bind
 * resets the type badge, caption and activity logo first, because holders are recycled, then fills
 * the type-specific view. Taps are forwarded to the OptListener with the tapped view and its item.
 */
package com.example.android.lschatting.home.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.HotDBean;
import com.example.android.lschatting.frame.view.gsyVedio.MyMultiSampleVideo;
import com.example.android.lschatting.frame.view.gsyVedio.manager.CustomManager;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.List;

public class HotDTypeDAdapter extends BaseMultiItemQuickAdapter<HotDBean, BaseViewHolder> {

    public static final String TAG = "HotDTypeDAdapter";

    private Context context;
    /**
     * Column width in pixels, set once in the constructor and exposed through getItemWidth.
     */
    private int itemWidth;

    public int getItemWidth() {
        return itemWidth;
    }

    private OptListener optListener;

    /**
     * Offsets in dp subtracted before halving; all start at 0 and nothing shown changes them.
     */
    private int rypLeft = 0;
    private int rypRight = 0;
    private int itemlmLeft = 0;
    private int itemlmRight = 0;

    public HotDTypeDAdapter(Context context, List<HotDBean> data, OptListener optListener) {
        super(data);
        this.context = context;
        // These type numbers match convert's switch cases: 0 is the image card and 1 is the video
        // card.
        addItemType(0, R.layout.hot_dynamic_type_d_image_item);
        addItemType(1, R.layout.hot_dynamic_type_d_video_item);
        // Each item offset is counted twice, once per column. With all offsets at 0 on a
        // 1080-pixel screen, each column is (1080 - 0) / 2 = 540, and an odd width loses its
        // remainder.
        itemWidth = (ScreenUtil.getScreenWidth(context) -
                ScreenUtil.dip2px(context, rypLeft + rypRight + itemlmLeft * 2 + itemlmRight * 2)) / 2;

        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotDBean item) {
        // Made visible first so a badge hidden for an earlier item in this holder does not stay
        // hidden. Types 1 and 3 hide it, and type 2 shows "1/" followed by the file count.
        helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        if (item.getMomentsType() == 0) {
            //动态
            helper.setText(R.id.tv_type, "");
            helper.setBackgroundRes(R.id.tv_type, R.mipmap.icon_as);
        } else if (item.getMomentsType() == 1) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        } else if (item.getMomentsType() == 2) {
            //相册
            helper.setBackgroundRes(R.id.tv_type, R.drawable.dynamic_type_bg);
            helper.setText(R.id.tv_type, "1/" + item.getFileNum());
        } else if (item.getMomentsType() == 3) {
            //视频
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        }

        String content = item.getMomentsInfo();
        TextView contentTV = helper.getView(R.id.tv_content);
        // An empty or null caption hides the text view entirely.
        if (TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        }

        //图片
        String logo = item.getMomentLogo();
        ImageView logoIV = helper.getView(R.id.iv_activity_logo);
        if (TextUtils.isEmpty(logo)) {
            logoIV.setVisibility(View.GONE);
            // Clears a logo left from the previous item bound to this holder.
            logoIV.setImageBitmap(null);
        } else {
            logoIV.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadRectangleImg(context, logo, logoIV);
        }

        int width = itemWidth;
        // The height is supplied by the item for this width, so cards can differ in height.
        int height = item.getOtherH(width);

        switch (helper.getItemViewType()) {
            case 0:
                ImageView iv = helper.getView(R.id.iv_dynamic);
                ViewGroup.LayoutParams imageparams = iv.getLayoutParams();
                imageparams.width = width;
                imageparams.height = height;
                iv.setLayoutParams(imageparams);
                // File type 3 loads a JPEG frame from the video. Other types load an image resized
                // to 720 pixels wide, fitted to the card size.
                if (item.getFileType() == 1) {
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_720", iv, width, height);
                } else if (item.getFileType() == 3) {
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", iv, width, height);
                } else {
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_720", iv, width, height);
                }

                // The listener is set again on every bind so that it captures the current item.
                helper.getView(R.id.card_view_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, item);
                    }
                });
                break;
            case 1:
                final MyMultiSampleVideo video = helper.getView(R.id.video);

                ViewGroup.LayoutParams lp = video.getLayoutParams();
                lp.width = width;
                lp.height = height;
                video.setLayoutParams(lp);
                video.setPlayControlLocationAndSize(11,
                        20, 20, true, R.mipmap.hot_video_play_icon);

                // This static player setting applies to every player in the process, not only this
                // row.
                GSYVideoType.setShowType(4);
                video.loadCoverImage(item.getFileUrl(), width, height);
                video.setPlayTag(TAG);
                // The tag plus the current layout position identify this row's player, so the
                // position is refreshed on every bind.
                video.setPlayPosition(helper.getLayoutPosition());
                ((CustomManager) video.getGSYVideoManager()).setNeedMute(true);
                // The source is set only when the player is not already playing, so a rebind does
                // not restart it. The three-second clip is preferred, and the full file URL is
                // used when the clip URL is empty.
                if (!video.getCurrentPlayer().isInPlayingState()) {
                    video.setUpLazy(TextUtils.isEmpty(item.getFileUrlThreeSecond()) ? item.getFileUrl() : item.getFileUrlThreeSecond(), true,
                            null, null, "");
                }

                // Configures a silent preview: the cover shows on pause, the title, back and
                // fullscreen controls are hidden, it loops, and touch gestures are off.
                video.setPauseShowCoverIamge(true);
                video.getTitleTextView().setVisibility(View.GONE);
                video.getBackButton().setVisibility(View.GONE);
                video.getFullscreenButton().setVisibility(View.GONE);
                video.setRotateViewAuto(false);
                video.setLooping(true);
                video.setReleaseWhenLossAudio(false);
                video.setIsTouchWiget(false);
                video.setNeedLockFull(false);

                // A tap inside the player reports the video view itself. The volume callback does
                // nothing.
                video.setOnVideoViewClick(new MyMultiSampleVideo.onVideoViewClick() {
                    @Override
                    public void onVideoclick() {
                        optListener.onOptClick(video, item);
                    }

                    @Override
                    public void onVolueClick() {

                    }
                });

                // A tap on the surrounding card reports the card view with the same item.
                helper.getView(R.id.card_view_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, item);
                    }
                });
                break;
        }
    }
}
