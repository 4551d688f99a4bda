/*
 * Stand-in for GSYVideoPlayer's GSYVideoControlView: the controls of a player view, found in the
 * inflated layout by the ids of com.shuyu.gsyvideoplayer.R (start, thumb, loading,
 * surface_container, layout_top, layout_bottom, back, title, fullscreen, progress, current, total,
 * bottom_progressbar); a part the layout lacks (or of another type) stays null and is skipped.
 * Each state change calls the matching changeUiTo...() of the subclass. The start button starts,
 * pauses or resumes (callbacks onClickStartIcon / onClickStop); a tap on the video area calls
 * onClickBlank and toggles the controls (onClickUiToggle), or retries after an error. While
 * playing, the controls hide again after 2.5 s.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.R;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public abstract class GSYVideoControlView extends GSYVideoView implements SeekBar.OnSeekBarChangeListener {
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected boolean mIsTouchWiget = true;
    protected int mDismissControlTime = 2500;
    private final Runnable dismissControl = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            hideAllWidget();
        }
    };

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(R.id.start);
        mLoadingProgressBar = findViewById(R.id.loading);
        mThumbImageViewLayout = find(R.id.thumb, RelativeLayout.class);
        mTextureViewContainer = find(R.id.surface_container, ViewGroup.class);
        mTopContainer = find(R.id.layout_top, ViewGroup.class);
        mBottomContainer = find(R.id.layout_bottom, ViewGroup.class);
        mBackButton = find(R.id.back, ImageView.class);
        mTitleTextView = find(R.id.title, TextView.class);
        mFullscreenButton = find(R.id.fullscreen, ImageView.class);
        mProgressBar = find(R.id.progress, SeekBar.class);
        mBottomProgressBar = find(R.id.bottom_progressbar, ProgressBar.class);
        mCurrentTimeTextView = find(R.id.current, TextView.class);
        mTotalTimeTextView = find(R.id.total, TextView.class);

        if (mTextureViewContainer != null) {
            // A plain View stands where GSYVideoPlayer adds its render view (a TextureView by
            // default) that shows the decoded picture, so nothing is drawn here.
            mTextureView = new View(context);
            mTextureViewContainer.addView(mTextureView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTextureViewContainer.setOnClickListener(v -> clickBlank());
        } else {
            setOnClickListener(v -> clickBlank());
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
    }

    private <T extends View> T find(int id, Class<T> type) {
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    @Override
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        boolean changed = super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
        if (changed && mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return changed;
    }

    /** Start, pause or resume, as the state asks. */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                }
                startPlayLogic();
                break;
        }
    }

    protected void clickBlank() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
        }
        if (mCurrentState == CURRENT_STATE_ERROR) {
            clickStartIcon();
        } else {
            onClickUiToggle();
        }
    }

    /** Shows the controls of the current state when hidden, hides them when shown. */
    protected void onClickUiToggle() {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                if (shown) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                    removeCallbacks(dismissControl);
                    postDelayed(dismissControl, mDismissControlTime);
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        removeCallbacks(dismissControl);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                postDelayed(dismissControl, mDismissControlTime);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        // The seek bar, bottom line and times are set only here, on each state change.
        // GSYVideoPlayer also refreshes them on a timer while playing, so here they stay still
        // between changes.
        showProgress();
        updateStartImage();
    }

    private void showProgress() {
        boolean current = isCurrentListener();
        long position = current ? getGSYVideoManager().getCurrentPosition() : mCurrentPosition;
        long duration = current ? getGSYVideoManager().getDuration() : 0;
        int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
        if (mProgressBar != null) {
            mProgressBar.setProgress(percent);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(percent);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(time(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(time(duration));
        }
    }

    private static String time(long ms) {
        long s = ms / 1000;
        // Always minutes and seconds: 3,725,000 ms gives 3725 s, so "62:05". GSYVideoPlayer's own
        // formatter adds hours once there is at least one, giving "1:02:05".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The start button shows pause while playing, play otherwise. */
    protected void updateStartImage() {
        // This uses the system play and pause icons. GSYVideoPlayer's standard view uses its own
        // icons and also shows an error icon in the ERROR state.
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Hides the controls, leaving the bottom progress line. */
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPlayingClear();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPauseClear();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPlayingBufferingClear();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToCompleteClear();

    protected abstract void changeUiToError();

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(dismissControl);
    }

    /** Seeks to the dragged share of the duration (when the duration is known). */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = getGSYVideoManager().getDuration();
        if (isCurrentListener() && duration > 0) {
            mCurrentPosition = seekBar.getProgress() * duration / seekBar.getMax();
            getGSYVideoManager().seekTo(mCurrentPosition);
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            postDelayed(dismissControl, mDismissControlTime);
        }
    }

    /** Whether touch gestures (seek by sliding) work on the small player; kept only. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }
}
