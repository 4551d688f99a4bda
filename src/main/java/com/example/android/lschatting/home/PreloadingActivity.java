/*
 * Shows a timed ad before sending the user on to the home screen or the splash screen. The
 * LoadingBean passed by start() selects one of two modes: a banner of images (file type 1) or one
 * video played through the local cache proxy (file type 3). Its play time drives a one-second
 * countdown on the skip label. The countdown handler, the skip tap, the MyRunnable timer, onFail
 * and the cache check all end in intentToHomeOrSplash, where the isRepeatClick flag lets only the
 * first call navigate. onDestroy clears both handlers' queues.
 */
package com.example.android.lschatting.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.LoadingBean;
import com.example.android.lschatting.home.view.FullScreenVideoView;
import com.example.android.lschatting.home.view.MyBanner;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.utils.MyRongyunUtils;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * As a RequestCallBack it can also receive the bean from a network reply in onSuccess, which
 * repeats the setup that getActive does.
 */
public class PreloadingActivity extends BaseActivity implements RequestCallBack {

    /**
     * 动画时长
     */
    private int playTime;
    /**
     * Local caching proxy from AppContext; the video URL is rewritten through it and checked for a
     * complete cache.
     */
    HttpProxyCacheServer proxy;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.videoView)
    FullScreenVideoView videoView;

    @BindView(R.id.banner)
    MyBanner banner;
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    /**
     * Image URLs for the banner, in file-list order; entries are only ever appended.
     */
    private List<String> urlList = new ArrayList<>();
    private int i = 0;
    /**
     * Number of MyRunnable runs so far; the third run forces navigation.
     */
    private int j = 0;
    /**
     * Runs MyRunnable; created during field setup, so it posts to the looper of the thread that
     * builds the activity.
     */
    private Handler mNethandler = new Handler();
    private Handler myhandler;
    /**
     * Set to true after the first intentToHomeOrSplash call, which turns every later call into a
     * no-op.
     */
    private boolean isRepeatClick = false;
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 means the first press
     * always prompts.
     */
    private long exitTime = 0;
    MyRunnable mRunnable;

    LoadingBean loadingBean;
    boolean isLogin;

    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, layoutTime);
        this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_out);
        // setStatusBarColor needs API 21, hence the version check. The insets listener keeps the
        // left, right and bottom system insets but zeroes the top one, so content is not pushed
        // below the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            View rootView = w.getDecorView();
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    insets = v.onApplyWindowInsets(insets);
                    return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),//四个参数对应的左上右下四个方位处理的间距
                            0, insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(rootView);

            w.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        //启动缓存服务
        proxy = AppContext.getProxy(this);
        //设置viewpager滚动禁用
        banner.setViewPagerIsScroll(false);
        // Tapping the skip label leaves at once, without waiting for the countdown.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToHomeOrSplash();
            }
        });

        // Each tick lowers playTime and raises i. It stops once playTime reaches 0 or below, so
        // with playTime 4 it stops after four ticks and with 5 after five ticks.
        myhandler = new Handler() {
            // The message's what value is ignored, so the first message (what 1) and later ones
            // (what 0) are handled alike. The first delay is set by getActive or onSuccess; each
            // later tick comes after 1000 ms.
            public void handleMessage(android.os.Message msg) {
                i++;
                playTime--;
                // Reached when playTime started at 0, for example when no play time was given. The
                // first tick makes it -1, and the activity leaves with the label showing 0.
                if (playTime < 0) {
                    intentToHomeOrSplash();
                    banner.stopAutoPlay();
                    tvTime.setText("跳过" + 0);
                    return;
                }
                tvTime.setText("跳过" + playTime);
                if (playTime == 0) {
                    banner.stopAutoPlay();
                    intentToHomeOrSplash();
                    return;
                }
                Message message = Message.obtain();
                message.what = 0;
                sendMessageDelayed(message, 1000);
            }
        };
        getActive();

    }

    /**
     * Reads the bean from the launching intent and sets up the ad. A null bean, a null or empty
     * file list, or an empty video URL sends the user on at once.
     */
    private void getActive() {
        mRunnable = new MyRunnable();
        mNethandler.postDelayed(mRunnable, 0);
        if (getIntent() != null) {
            loadingBean = (LoadingBean) getIntent().getSerializableExtra("LOADINGBEAN");
        }
        mNethandler.removeCallbacks(mRunnable);
        mRunnable = null;
        if (loadingBean == null || loadingBean.getOmsFileList() == null) {
            intentToHomeOrSplash();
            return;
        }
        if (loadingBean.getOmsFileList().size() == 0) {
            intentToHomeOrSplash();
            return;
        }
        // playTime is a count of whole seconds given as a string. When the string is empty,
        // playTime keeps its current value (0 by default); a non-numeric value makes parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(loadingBean.getPlayTime())) {
            playTime = Integer.parseInt(loadingBean.getPlayTime());
        }
        tvTime.setVisibility(View.VISIBLE);
        // Type 1 shows every file as a banner image, and type 3 plays only the first file as a
        // video. Any other type schedules no countdown, so only the skip label or the MyRunnable
        // timer can end the screen.
        if (loadingBean.getFileType() == 1) {
            for (int i = 0; i < loadingBean.getOmsFileList().size(); i++) {
                urlList.add(loadingBean.getOmsFileList().get(i).getFileUrl());
            }
            // The play time in milliseconds is split across the images: playTime 5 with 2 images
            // gives 5000 / 2 = 2500, so each slide lasts 2550 ms. urlList is never empty here
            // because an empty file list returned earlier.
            banner.setImages(urlList).setImageLoader(new GlideImageLoader()).setDelayTime(playTime * 1000 / urlList.size() + 50).setBannerStyle(0).start();
            // The first tick comes after one slide's delay, for example 2550 ms for playTime 5
            // with two images, or 50 ms for playTime 0. Later ticks come every second.
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 1), playTime * 1000 / urlList.size() + 50);
        } else if (loadingBean.getFileType() == 3) {
            banner.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(loadingBean.getOmsFileList().get(0).getFileUrl())) {
                intentToHomeOrSplash();
                return;
            }
            // The player reads the video through the proxy's local URL rather than the remote one.
            String proxyUrl = proxy.getProxyUrl(loadingBean.getOmsFileList().get(0).getFileUrl());
            boolean fullyCached = proxy.isCached(loadingBean.getOmsFileList().get(0).getFileUrl());
            // A video that is not fully cached makes the activity leave at once. Because there is
            // no return, the path is still set and playback still starts while the activity
            // finishes.
            if (!fullyCached) {
                intentToHomeOrSplash();
            }
            videoView.setVideoPath(proxyUrl);
            PreloadingActivity activity = this;
            // Once the player is prepared, the first rendered frame clears the view's background,
            // so that background shows until video appears. Returning true marks the info event as
            // handled.
            videoView.setOnPreparedListener(mp -> mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                        //第一帧渲染
                        activity.videoView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
            }));
            videoView.start();
            // Video countdown ticks start one second after playback begins, whatever the video's
            // length.
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 1), 1000);
        }
        // The label starts at the full play time, for example "跳过5" for playTime 5.
        tvTime.setText("跳过" + playTime);
    }

    /**
     * A failed request goes straight on to the next screen.
     */
    @Override
    public void onFail(int subType, int dataType, String message) {
        intentToHomeOrSplash();
    }

    /**
     * Network path: it first stops the MyRunnable timer so that it cannot force navigation partway
     * through the ad. It then applies the same checks and setup as getActive, except the empty
     * video URL check.
     */
    @Override
    public void onSuccess(int subType, int dataType, String message, Object object) {
        mNethandler.removeCallbacks(mRunnable);
        mRunnable = null;
        loadingBean = (LoadingBean) object;
        if (loadingBean == null || loadingBean.getOmsFileList() == null) {
            intentToHomeOrSplash();
            return;
        }
        if (loadingBean.getOmsFileList().size() == 0) {
            intentToHomeOrSplash();
            return;
        }
        if (!TextUtils.isEmpty(loadingBean.getPlayTime())) {
            playTime = Integer.parseInt(loadingBean.getPlayTime());
        }
        tvTime.setVisibility(View.VISIBLE);
        if (loadingBean.getFileType() == 1) {
            for (int i = 0; i < loadingBean.getOmsFileList().size(); i++) {
                urlList.add(loadingBean.getOmsFileList().get(i).getFileUrl());
            }
            banner.setImages(urlList).setImageLoader(new GlideImageLoader()).setDelayTime(playTime * 1000 / urlList.size() + 50).setBannerStyle(0).start();
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 1), playTime * 1000 / urlList.size() + 50);
        } else if (loadingBean.getFileType() == 3) {
            banner.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            String proxyUrl = proxy.getProxyUrl(loadingBean.getOmsFileList().get(0).getFileUrl());
            boolean fullyCached = proxy.isCached(loadingBean.getOmsFileList().get(0).getFileUrl());
            if (!fullyCached) {
                intentToHomeOrSplash();
            }
            videoView.setVideoPath(proxyUrl);
            PreloadingActivity activity = this;
            videoView.setOnPreparedListener(mp -> mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                        //第一帧渲染
                        activity.videoView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
            }));

            videoView.start();
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 1), 1000);
        }
        tvTime.setText("跳过" + playTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued countdown messages and MyRunnable posts stops them from firing after the
        // activity is gone.
        myhandler.removeCallbacksAndMessages(null);
        mNethandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops slide changes while the screen is not visible.
        banner.stopAutoPlay();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_preloading;
    }

    @Override
    public void initData() {

    }


    /**
     * Reposts itself every second until it is removed. Runs 1 and 2 only count up; run 3 (j = 3)
     * stops the banner and leaves. Later runs find isRepeatClick already set, so they do not
     * navigate again.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            j++;
            if (j > 2) {
                banner.stopAutoPlay();
                intentToHomeOrSplash();
            }
            // 每隔1s循环执行run方法
            mNethandler.postDelayed(this, 1000);
        }
    }

    /**
     * Banner image loader that hands each path, here a file URL from urlList, to Glide for the
     * target view.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * With a saved loginToken and user info, the user goes to HomeActivity after the chat
     * connection is made; otherwise the user goes to SplashActivity. Both branches clear the
     * activity stack through AppContext and finish with RESULT_OK for the caller.
     */
    private void intentToHomeOrSplash() {
        if (!TextUtils.isEmpty(ShareLocalUtils.getShare("loginToken", "")) && getUserInfo() != null && isRepeatClick == false) {
            // the kept session's chat connection, as a sign-in makes it
            MyRongyunUtils.connect(getUserInfo());
            startActivity(new Intent(PreloadingActivity.this, HomeActivity.class));
            setResult(Activity.RESULT_OK);
            AppContext.getInstance().popAllActivity();
            finish();
        } else {
            if (isRepeatClick == false) {
                AppContext.getInstance().popAllActivity();
                SplashActivity.start(PreloadingActivity.this);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        isRepeatClick = true;
    }

    /**
     * Starts this activity for a result with request code 1111; the bean travels as a Serializable
     * extra under the key that getActive reads.
     */
    public static void start(Activity context, LoadingBean loadingBean) {
        Intent intent = new Intent(context, PreloadingActivity.class);
        intent.putExtra("LOADINGBEAN", loadingBean);
        context.startActivityForResult(intent, 1111);
    }

    /**
     * 重写这个方法 按两次退出
     */
    @Override
    public void onBackPressed() {
        // A press more than 2 s after the last prompt only shows the prompt again. For example,
        // presses at 0 s and 1.5 s exit, while presses at 0 s and 3 s prompt twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
