/*
 * Stand-in for GSYVideoPlayer's GSYVideoView: the play state of one player view. The view inflates
 * getLayoutId() into itself; startPlayLogic() makes it the listener of getGSYVideoManager() (the
 * view playing there before goes back to normal) and moves it NORMAL -> PREPAREING -> PLAYING once
 * the manager has prepared the source, or to ERROR. Pause/resume go PLAYING <-> PAUSE; the end of
 * the video goes to AUTO_COMPLETE (or starts over when looping). The VideoAllCallBack hears
 * onPrepared, onAutoComplete and onPlayError. There is no decoding: onSurfaceUpdated(null) stands
 * for the first frame once playing starts.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** -1 until the view is set up. */
    protected int mCurrentState = -1;
    protected int mPlayPosition = -1;
    protected String mPlayTag = "";
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected Map<String, String> mMapHeadData;
    protected boolean mLooping;
    protected boolean mReleaseWhenLossAudio = true;
    /** Where playback stands after a pause; a resume continues from here. */
    protected long mCurrentPosition;
    /** Whether this view has started playing once. */
    protected boolean mHadPlay;
    protected int mRotate;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    /** The place of the picture (a plain view: nothing is drawn) inside mTextureViewContainer. */
    protected View mTextureView;
    protected ViewGroup mTextureViewContainer;
    private boolean pauseWhenPrepared;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Inflates the layout; subclasses look up their views after super.init. */
    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
    }

    public abstract int getLayoutId();

    /** The manager this view plays through. */
    public abstract GSYVideoBaseManager getGSYVideoManager();

    /** Sets the source; playback starts with startPlayLogic(). Keeps a playing view on the same url. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (isCurrentListener() && isInPlayingState() && url != null && url.equals(mOriginUrl)) {
            return false;
        }
        releaseIfCurrent();
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        mMapHeadData = mapHeadData;
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Plays the source from its start. */
    public void startPlayLogic() {
        mCurrentPosition = 0;
        prepareVideo();
    }

    protected void prepareVideo() {
        GSYVideoBaseManager manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        pauseWhenPrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(getContext(), mUrl, mMapHeadData);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            startAfterPrepared();
        }
    }

    public void startAfterPrepared() {
        GSYVideoBaseManager manager = getGSYVideoManager();
        if (mCurrentPosition > 0) {
            manager.seekTo(mCurrentPosition);
        }
        mHadPlay = true;
        if (pauseWhenPrepared) {
            pauseWhenPrepared = false;
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            manager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        onSurfaceUpdated(null);
    }

    /** A new frame is on the surface; the stand-in calls it once, with no surface, at the start. */
    public void onSurfaceUpdated(Surface surface) {
    }

    @Override
    public void onAutoCompletion() {
        if (mLooping && isCurrentListener()) {
            getGSYVideoManager().seekTo(0);
            getGSYVideoManager().start();
            return;
        }
        mCurrentPosition = 0;
        releaseIfCurrent();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        mCurrentPosition = 0;
        releaseIfCurrent();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onError(int what, int extra) {
        releaseIfCurrent();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            pauseWhenPrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Continues a paused video where it stopped (preparing it again if the manager let it go). */
    @Override
    public void onVideoResume() {
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        if (!isCurrentListener()) {
            prepareVideo();
            return;
        }
        getGSYVideoManager().seekTo(mCurrentPosition);
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** Preparing, playing, buffering or paused. */
    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    protected boolean isCurrentListener() {
        return getGSYVideoManager().listener() == this;
    }

    private void releaseIfCurrent() {
        if (isCurrentListener()) {
            getGSYVideoManager().release();
        }
    }

    /** The list position of this view, told to the manager when it plays. */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /** Kept only: the stand-in plays no sound, so it never loses audio focus. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }
}
