package com.example.android.lschatting.frame.view.gsyVedio;

import android.content.Context;
import android.util.AttributeSet;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.gsyVedio.manager.CustomManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A list video with a player manager of its own (keyed by play tag and position), so that videos
 * of several rows can play at the same time.
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer {

    public MultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    public CustomManager getGSYVideoManager() {
        return CustomManager.getCustomManager(getPlayTag() + getPlayPosition());
    }

    public long getmCurrentPosition() {
        return mCurrentPosition;
    }
}
