/*
 * Customises a multi-player video view so the cover image, start button and loading spinner follow
 * their own visibility rules in every playback state. init binds the extra child views and routes
 * cover taps to the onVideoViewClick listener, which also hears UI-toggle taps. Each changeUiTo
 * override lets the parent update first. It then hides the bottom progress bar and the spinner and
 * leaves the start button shown. The cover can only be shown through setViewShowState, and
 * onSurfaceUpdated hides it directly once frames render. Callers can load a cover from a frame URL
 * and move or resize the start button and spinner.
 */
package com.example.android.lschatting.frame.view.gsyVedio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.utils.Debuger;

/**
 * 自定义的视频播放视图
 * 添加了更改播放器外观的功能
 * 设置子视图显示和隐藏的时机
 */

public class MyMultiSampleVideo extends MultiSampleVideo {


    /**
     * Target of loadCoverImage; bound by id in initView, so it is null until init has run.
     */
    private ImageView mCoverImage;//封面图
    /**
     * Full snapshot URL from the last loadCoverImage call, kept after the image request is handed
     * off.
     */
    private String mCoverOriginUrl;
    private int playIcon = -1;
    /**
     * Read only by changeUiToPauseShow; it defaults to false, so pausing does not ask for the
     * cover unless a caller opts in.
     */
    private boolean isPauseShowCoverIamge = false;
    /**
     * Set once the rotate overload of setPlayControlLocationAndSize has applied a layout. It is
     * never reset here, so later rotate=true calls do nothing for the life of this view.
     */
    private boolean isSet = false;
    /**
     * True once the user starts dragging the seek bar and reset in changeUiToNormal; the playing
     * and buffering overrides hide the start button only while it is false.
     */
    protected boolean byStartedClick;
    /**
     * Optional host listener; every call on it is null-checked, so leaving it unset just turns the
     * callbacks off.
     */
    private onVideoViewClick onVideoViewClick;
    private TextView play;
    private RelativeLayout noNetWork;
    private TextView tv_no_net_state;
    public MyMultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyMultiSampleVideo(Context context) {
        super(context);
    }

    public MyMultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置暂停时是否显示封面图
     * */
    public void setPauseShowCoverIamge(boolean pauseShowCoverIamge) {
        isPauseShowCoverIamge = pauseShowCoverIamge;
    }

    @Override
    protected void init(Context context) {
        // super.init must come first: it sets up the parent's fields such as mThumbImageViewLayout
        // and the child views that initView looks up by id.
        super.init(context);
        initView();
    }

    private void initView() {
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        play = (TextView) findViewById(R.id.play);
        tv_no_net_state = (TextView) findViewById(R.id.tv_no_net_state);
        noNetWork = (RelativeLayout) findViewById(R.id.noNetWork);

        //未播放或出错时显示封面图
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        if (mThumbImageViewLayout != null) {
            // A tap on the cover reports the same onVideoclick event as onClickUiToggle, so the
            // host sees one kind of click whichever layer is touched.
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVideoViewClick!=null) {
                        onVideoViewClick.onVideoclick();
                    }
                }
            });

        }
    }

    /**
     * 设置服务器地址上的某一帧为封面图
     * @param originUrl 视频oss地址
     */
    public void loadCoverImage(String originUrl, int timeLong, int time) {
        // The snapshot query is appended to originUrl as given; timeLong and time are not used
        // here and are passed on unchanged to the image loader.
        mCoverOriginUrl =originUrl+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast";
        LoadingImageUtils.loadRectangleImg(getContext()
                , mCoverOriginUrl
                , mCoverImage, timeLong, time);
    }

    /**
     * Callbacks for the host screen; onVideoclick is fired from cover taps and from
     * onClickUiToggle.
     */
    public interface onVideoViewClick {
        void onVideoclick();

        void onVolueClick();

    }

    /**
     * 当视图渲染后，改变封面视图
     * */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Called directly with setVisibility rather than setViewShowState, because that override
        // drops any non-VISIBLE request for the cover; this is the path that lets the cover give
        // way to the first rendered frame.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }
    /**
     * 封面视图只允许被设置为显示
     * */
    @Override
    protected void setViewShowState(View view, int visibility) {
        // Example: setViewShowState(mThumbImageViewLayout, INVISIBLE) returns here with no effect,
        // while VISIBLE reaches super. Every other view passes straight through.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * 更新播放按钮的外观，不执行
     * */
    @Override
    protected void updateStartImage() {

    }
    /**
     * 调整Ui到正常状态
     * */
    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Clears the drag flag so the next playback cycle hides the start button again during
        // playing and buffering.
        byStartedClick = false;
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /**
     * 显示准备播放时的Ui
     * */
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);

    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Applies only when the state change did not follow a seek-bar drag; after a drag the
        // start button is left as the parent set it at this step.
        if (!byStartedClick) {
            setViewShowState(mStartButton, INVISIBLE);
        }
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!byStartedClick) {
            setViewShowState(mStartButton, INVISIBLE);
        }
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(noNetWork, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        // GONE rather than INVISIBLE here, so the bottom container also gives up its layout space
        // once playback starts after preparing.
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set before delegating, so the flag is already true for any state change that the drag
        // leads to.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    /**
     * 显示暂停时的状态
     * */
    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // With the flag on, the cover is requested visible. In the other branch the INVISIBLE
        // request is dropped by the setViewShowState override, so the cover keeps whatever
        // visibility it had.
        if (isPauseShowCoverIamge) {
            //暂停显示封面图
            setViewShowState(mThumbImageViewLayout, VISIBLE);
        } else {
            //暂停不显示封面图
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
        }

        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }
    /**
     * 播放完成后隐藏底部控件，并且显示播放按钮
     * */
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();

        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /**
     * 播放完成后隐藏底部进度条，并且显示播放按钮
     * */
    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /**
     * 播放过程中隐藏底部进度条
     * */
    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /**
     * 暂停过程中隐藏底部进度条
     * */
    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /**
     * 播放缓冲中不显示其它额外的控件
     * */
    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }

    /**
     * 隐藏子组件，只保留播放按钮
     * */
    @Override
    protected void hideAllWidget() {
        // Does not call super, so only the widgets listed here change; because the VISIBLE call on
        // mStartButton comes last, the start button stays shown.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
    }
    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Only the label text changes here; the noNetWork container's visibility is left to the
        // other UI-state methods, such as changeUiToPlayingShow, which hides it.
        tv_no_net_state.setText("播放失败");
    }

    /**
     * 封装视图点击事件
     * */
    @Override
    protected void onClickUiToggle() {
        // The parent toggles its widgets first, and then the host is told about the tap.
        super.onClickUiToggle();
        if (onVideoViewClick!=null)
            onVideoViewClick.onVideoclick();
    }



    private void resolveRotateUI() {
        if (!mHadPlay)
            return;
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }

    /**
     * Example: a first call with rotate=true applies the layout and sets isSet. A second
     * rotate=true call is skipped, while any rotate=false call always reapplies. width and height
     * are in dp, and location is a RelativeLayout rule verb.
     */
    public void setPlayControlLocationAndSize(int location, int width, int height, boolean rotate, int playIcon) {
        if (!rotate || !isSet) {//控制只能进来一次，减少每次滑动的时候都会进来
            int widthPx = ScreenUtil.dip2px(getContext(), width);
            int heightPx = ScreenUtil.dip2px(getContext(), height);
            //控制播放按钮的位置以及大小
            ViewGroup.LayoutParams playParams = mStartButton.getLayoutParams();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playParams;
            params.width = widthPx;
            params.height = heightPx;
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);//先移除居中规则，不然有冲突。
            // addRule keeps rules added by earlier calls, so a later call with a different
            // location leaves both rules on the params.
            params.addRule(location);
            mStartButton.setLayoutParams(playParams);
            //如果设置了图片，控制图片
            if (mStartButton instanceof ImageView) {
                ((ImageView) mStartButton).setImageResource(playIcon);
            }
            //缓冲圈的显示很大，占据屏幕，需要设置其大小
            ViewGroup.LayoutParams bufferParams = mLoadingProgressBar.getLayoutParams();
            // The spinner gets the same pixel size and rule as the start button, so it appears
            // where the button sits.
            RelativeLayout.LayoutParams bufferParams1 = (RelativeLayout.LayoutParams) bufferParams;
            bufferParams1.width = widthPx;
            bufferParams1.height = heightPx;
            bufferParams1.removeRule(RelativeLayout.CENTER_IN_PARENT);//先移除居中规则，不然有冲突。
            bufferParams1.addRule(location);
            ProgressBar progressBar = (ProgressBar) mLoadingProgressBar;
            mLoadingProgressBar.setLayoutParams(bufferParams);
            isSet = true;
            // Stores the icon id alongside the layout state set by this call.
            this.playIcon = playIcon;

        }
    }

    /**
     * Variant with no isSet guard and no icon change: it reapplies the size and position on every
     * call.
     */
    public void setPlayControlLocationAndSize(int location, int width, int height) {
        int widthPx = ScreenUtil.dip2px(getContext(), width);
        int heightPx = ScreenUtil.dip2px(getContext(), height);
        //控制播放按钮的位置以及大小
        ViewGroup.LayoutParams playParams = mStartButton.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playParams;
        params.width = widthPx;
        params.height = heightPx;
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);//先移除居中规则，不然有冲突。
        params.addRule(location);
        mStartButton.setLayoutParams(playParams);

        //缓冲圈的显示很大，占据屏幕，需要设置其大小
        ViewGroup.LayoutParams bufferParams = mLoadingProgressBar.getLayoutParams();
        RelativeLayout.LayoutParams bufferParams1 = (RelativeLayout.LayoutParams) bufferParams;
        bufferParams1.width = widthPx;
        bufferParams1.height = heightPx;
        bufferParams1.removeRule(RelativeLayout.CENTER_IN_PARENT);//先移除居中规则，不然有冲突。
        bufferParams1.addRule(location);
        mLoadingProgressBar.setLayoutParams(bufferParams);

    }

    /**
     * Replaces any earlier listener; passing null turns off both click callbacks.
     */
    public void setOnVideoViewClick(onVideoViewClick onVideoViewClick) {
        this.onVideoViewClick = onVideoViewClick;
    }

}
