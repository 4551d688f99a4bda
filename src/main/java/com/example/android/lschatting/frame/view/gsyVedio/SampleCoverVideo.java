/*
 * Extends the standard GSY player with its own cover layout. init finds the cover, volume and
 * no-network views and wires up the mute toggle and a gesture detector on the video surface. The
 * mute state lives in ApplicationData and in local shared storage under is_need_mute, and is
 * pushed to the player's manager. changeUiToPlayingShow redraws the volume icon each time the
 * playing UI shows. Single and double taps reach the callback only when it is a
 * MyGSYSampleCallBack.
 */
package com.example.android.lschatting.frame.view.gsyVedio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A feed video with a cover image, a mute button (the mute choice is kept for every video and the
 * next start) and taps reported to its MyGSYSampleCallBack: one tap, or two for a like.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    private ImageView mCoverImage;
    private ImageView volume;
    private TextView noNetText;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    protected void init(Context context) {
        // The parent's init inflates getLayoutId(), so the views looked up below exist only after
        // this call.
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        volume = findViewById(R.id.volume);
        noNetText = findViewById(R.id.tv_no_net_state);
        volume.setOnClickListener(v -> {
            // The new state flips the global flag rather than this view's icon, so all videos
            // share one mute state.
            boolean mute = !ApplicationData.getInstance().isVolumeMute();
            ApplicationData.getInstance().setVolumeMute(mute);
            // Saved locally so the choice survives a restart.
            ShareLocalUtils.saveShare("is_need_mute", mute);
            // Applied to this player's manager at once, so the sound changes without restarting
            // playback.
            getGSYVideoManager().setNeedMute(mute);
            volume.setImageResource(mute ? R.mipmap.icon_sound_off : R.mipmap.icon_sound_on);
        });
        final GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to see the rest of the
                // gesture and report the taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mVideoAllCallBack instanceof MyGSYSampleCallBack) {
                    ((MyGSYSampleCallBack) mVideoAllCallBack).onVideoClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mVideoAllCallBack instanceof MyGSYSampleCallBack) {
                    ((MyGSYSampleCallBack) mVideoAllCallBack).onVideoDoubleClick();
                }
                return true;
            }
        });
        if (mTextureViewContainer != null) {
            // The listener returns the detector's result, and since onDown returns true, the down
            // event on the surface is always consumed here.
            mTextureViewContainer.setOnTouchListener((v, event) -> taps.onTouchEvent(event));
        }
    }

    /** The cover placeholder of a row type: dark for a video row. */
    public void setCoverVedioPic(int type) {
        // Type 3 gets default_dark, and any other type gets default_img.
        mCoverImage.setBackgroundResource(type == 3 ? R.drawable.default_dark : R.drawable.default_img);
    }

    public void setIconPlayer(int res, boolean white) {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(res);
        }
    }

    public void setNoNetWorkTextColor(int color) {
        noNetText.setTextColor(color);
    }

    public void setShowVolume(boolean show) {
        volume.setVisibility(show ? VISIBLE : GONE);
    }

    public ImageView getVolume() {
        return volume;
    }

    public View getmCoverImage() {
        return mCoverImage;
    }

    public String getmOriginUrl() {
        return mOriginUrl;
    }

    /**
     * Loads the cover: the small thumbnail (url + thumbSuffix) first when asked, then the frame
     * of the video itself.
     */
    public void loadCoverImage(String url, int placeholderRes, int width, int height, boolean thumb,
                               String thumbSuffix, int thumbWidth, int thumbHeight) {
        // A thumbnail request is made only when it is asked for and a suffix is given; otherwise
        // the full url loads at the given size with the placeholder.
        if (thumb && !TextUtils.isEmpty(thumbSuffix)) {
            LoadingImageUtils.loadImageThumbnailRequest(getContext(), url, url + thumbSuffix, mCoverImage,
                    width, height, thumbWidth, thumbHeight);
        } else {
            LoadingImageUtils.loadRectangleImg(getContext(), url, mCoverImage, width, height, placeholderRes);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // The icon follows the mute flag of the shared GSYVideoManager instance and is refreshed
        // each time the playing UI shows.
        volume.setImageResource(GSYVideoManager.instance().isNeedMute() ? R.mipmap.icon_sound_off : R.mipmap.icon_sound_on);
    }
}
