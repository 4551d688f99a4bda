/*
 * A splash screen that either shows downloaded launch media or shows a one-page guide, then leads
 * on to another screen. It takes the media path only when the agreement flag is saved and the
 * launch did not come through one of the start methods. That path queries a loading resource,
 * shows it as an image banner or a muted cached video, and hands off to PreloadingActivity through
 * delayed handler messages. Otherwise a ViewPager guide is shown, with a Flare indicator, and its
 * listener opens phone login. Handler messages 1111 and 2222, loadingBean and handOffPending are
 * shared between the request callbacks and the lifecycle methods.
 */
package com.example.android.lschatting;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.danikula.videocache.HttpProxyCacheServer;
import com.example.android.lschatting.adapter.SplashViewPage;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.LoadingBean;
import com.example.android.lschatting.dialog.AgreementDialog;
import com.example.android.lschatting.frame.permission.PermissionUtils;
import com.example.android.lschatting.frame.permission.request.RequestPermissions;
import com.example.android.lschatting.frame.permission.requestresult.RequestPermissionsResultSetApp;
import com.example.android.lschatting.frame.view.Flare;
import com.example.android.lschatting.home.PreloadingActivity;
import com.example.android.lschatting.home.view.FullScreenVideoView;
import com.example.android.lschatting.home.view.MyBanner;
import com.example.android.lschatting.listeners.BaseListener;
import com.example.android.lschatting.login.logic.LoginByTelephoneActivity;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private int[] imgIds;
    private ViewPager splashPage;
    private View view;
    private Flare flare;
    private SplashViewPage pagerAdapter;
    private String[] splashTitle = {"快来分享自己的AB面", "匿名发布动态", "快来体验一下吧"};
    private String[] splashInfos = {"A/B面，展示两个不同的自己", "匿名发布，说出心中小秘密", "我们都是两面派"};
    FullScreenVideoView videoView;
    MyBanner banner;
    /**
     * When true, scrolling keeps the flare shown. Only hideFlare sets it true, and both guide
     * branches of loadSplashData reset it to false.
     */
    private boolean isShowDone = false;
    /**
     * Filled with every file URL from the response when its file type is 1, then handed to the
     * banner.
     */
    private List<String> urlList = new ArrayList<>();
    LoadingBean loadingBean;
    HttpProxyCacheServer proxy;
    int typeFromOther;//欢迎页以非启动方式启动
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_back_ground;
    }

    /**
     * Created without a Looper, so messages run on the thread that built the activity, the main
     * thread. The callbacks can therefore touch views safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 2222 is the five-second timeout and 1111 the short delay after a response, and
            // either one opens the preloading screen. Clearing both first means that screen starts
            // once, even if a timer was already queued. A timer that falls due after the splash
            // has finished (a cancelled request still reports its failure) opens nothing.
            if ((msg.what == 1111 || msg.what == 2222) && !isFinishing()) {
                handler.removeMessages(1111);
                handler.removeMessages(2222);
                PreloadingActivity.start(SplashActivity.this, loadingBean);
            }
        }
    };

    @Override
    public void initView() {
        if (getIntent() != null) {
            // Defaults to 0 when the extra is absent, as on a normal launcher start. That value
            // lets loadSplashData take the media path.
            typeFromOther = getIntent().getIntExtra("typeFromOther", 0);
        }
        // Kept for the video case, where the file URL is wrapped through this proxy before
        // playback.
        proxy = AppContext.getProxy(this);
        // 设置全面屏-  设置透明状态栏，适配全面屏
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            //适配刘海屏 --- start
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Keeps the system's left, right and bottom insets but forces the top inset to 0.
            // Content then draws under the transparent status bar and cutout.
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(20)
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    // Lets the view apply its default inset handling first, so the replaced insets
                    // start from consumed values.
                    WindowInsets defaultInsets = view.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            //顶部距离为0时内容延伸到刘海区域
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });

            // Asks for insets to be dispatched again now, so the listener takes effect without
            // waiting for another layout change.
            ViewCompat.requestApplyInsets(decorView);

            //修改statusbar为透明
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            //适配刘海屏 --- end
        }
        // 如果本Activity不是应用程序的第一个Activty，则结束本Activty
        Intent intent = getIntent();
        // Covers a launcher tap while the app's task already holds other activities. Finishing
        // here returns the user to where they were, and the return skips init, so no timers or
        // requests start.
        if (!isTaskRoot()
                && intent != null
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return		/* 结束本Activty */;
        }
        /**
         * 同意授权才能动态获取相应权限,否则先弹出协议对话框
         */
        if (ShareLocalUtils.getShare("is_agreement", false)) {
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PermissionUtils.ResultCode1);
        } else {
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.setAgreementOnClick(new AgreementDialog.AgreementOnClick() {
                @Override
                public void onclickSure() {
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PermissionUtils.ResultCode1);
                }

                @Override
                public void onClickCancel() {

                }
            });
            dialog.show();
        }
        // Runs at once in both branches, before the dialog is answered. On a first run,
        // loadSplashData therefore reads the agreement flag as it stands before the user chooses.
        init();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Each start method sets
     * typeFromOther to 1, which sends loadSplashData to the guide path.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("typeFromOther", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("typeFromOther", 1);
        activity.startActivity(intent);
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task, leaving the splash as
     * its only screen.
     */
    public static void startTop(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("typeFromOther", 1);
        activity.startActivity(intent);
    }

    /**
     * Binds every view that the page listener and request callbacks use. loadSplashData must run
     * after these lookups.
     */
    private void init() {
        videoView = findViewById(R.id.videoView);
        banner = findViewById(R.id.banner);
        view = findViewById(R.id.img_src);
        flare = findViewById(R.id.flash_light);
        flare.setIndicatorColor(Color.parseColor("#798FFF"));
        splashPage = findViewById(R.id.splash_page);
        splashPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While isShowDone is false, scrolling on the last page reveals the skip view.
                // With one image the count is 1, so position 0 is the last page and any drag
                // reveals it.
                if (isShowDone) {
                    flare.setVisibility(View.VISIBLE);
                } else {
                    if (pagerAdapter != null) {
                        if (position == pagerAdapter.getCount() - 1) {
                            pagerAdapter.setViewVisible();
                        }
                    }
                    flare.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Only after hideFlare has run does selecting the last page reveal the skip view.
                // Before that, onPageScrolled handles it.
                if (isShowDone && pagerAdapter != null && position == pagerAdapter.getCount() - 1) {
                    pagerAdapter.setViewVisible();//设置跳过按钮可见
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        loadSplashData();
    }

    private void loadSplashData() {
        // For example, a launcher start with the agreement saved has typeFromOther 0 and fetches
        // media. A start through start() carries 1 and shows the guide.
        if (typeFromOther != 1 && ShareLocalUtils.getShare("is_agreement", false)) {
            // Posted before the request, so a request that never calls back still hands off after
            // five seconds.
            handler.sendEmptyMessageDelayed(2222, 5000);
            // The request is tagged with this activity, which lets onPause cancel it through
            // cancelTag.
            RequestUtils.getInstance().postExecute(R.id.queryNewOmsLoad, "https://release.backend.example/omsLoad/queryNewOmsLoad", "", this,
                    new CommonCallback<LoadingBean>(new RequestCallBack() {
                        @Override
                        public void onFail(int tag, int requestCode, String errorMsg) {
                            handler.removeMessages(2222);
                            // A failure swaps the five-second fallback for a two-second hand-off.
                            handler.sendEmptyMessageDelayed(1111, 2000);
                        }

                        @Override
                        public void onSuccess(int tag, int resultCode, String message, Object data) {
                            handler.removeMessages(2222);
                            // A null bean or a null file list also ends in the two-second
                            // hand-off, through the else branch.
                            loadingBean = (LoadingBean) data;
                            if (loadingBean != null && loadingBean.getOmsFileList() != null) {
                                // An empty list hands off without showing any media.
                                if (loadingBean.getOmsFileList().size() == 0) {
                                    handler.sendEmptyMessageDelayed(1111, 2000);
                                    return;
                                }
                                // Type 1 shows all files as a banner, and type 3 plays only the
                                // first file as video. Any other type shows nothing but still
                                // hands off after two seconds.
                                if (loadingBean.getFileType() == 1) {//图片
                                    for (int i = 0; i < loadingBean.getOmsFileList().size(); i++) {
                                        urlList.add(loadingBean.getOmsFileList().get(i).getFileUrl());
                                    }
                                    banner.setImages(urlList)
                                            .setImageLoader(new PreloadingActivity.GlideImageLoader())
                                            .setBannerStyle(0)
                                            .start();
                                } else if (loadingBean.getFileType() == 3) {//视频
                                    // The proxy returns a local URL that streams the remote file
                                    // while caching it, so later launches can play from the cache.
                                    String proxUrl = proxy.getProxyUrl(loadingBean.getOmsFileList().get(0).getFileUrl());
                                    videoView.setVideoPath(proxUrl);
                                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            // Both channels are set to 0, so the splash video
                                            // plays silently.
                                            mp.setVolume(0, 0);
                                        }
                                    });
                                    videoView.start();
                                }
                                // Gives the shown media two seconds before PreloadingActivity
                                // opens, unless a pause intervenes.
                                handler.sendEmptyMessageDelayed(1111, 2000);
                            } else {
                                handler.sendEmptyMessageDelayed(1111, 2000);
                            }
                        }
                    }) {
                        @Override
                        public void onResponse(LoadingBean bean, int requestCode) {
                            // The bean is forwarded to onSuccess whatever the response code is,
                            // after doFailByErrorCode has handled that code. onSuccess then checks
                            // the bean for null itself.
                            doFailByErrorCode(getCode());
                            if (getRequestCallBack() != null) {
                                getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), bean);
                            }
                        }
                    });
        } else {
            if (ShareLocalUtils.getShare("is_agreement", false)) {
                // On the guide path, with the agreement saved but no login token stored, the
                // update check runs here.
                if (TextUtils.isEmpty(ShareLocalUtils.getShare("loginToken", null))) {
                    setUpDateDialog(UpdateUtils.check(this, true));
                }
            }
            // isFirst holds a timestamp and defaults to 0, so 0 means the guide has never been
            // shown. Saving the current millis sends later launches to the second branch.
            if (ShareLocalUtils.getShare("isFirst", 0l) == 0) {
                imgIds = new int[]{R.mipmap.splash_1};
                ShareLocalUtils.saveShare("isFirst", System.currentTimeMillis());
                pagerAdapter = new SplashViewPage(SplashActivity.this, imgIds, splashInfos, splashTitle, true);
                isShowDone = false;
            } else {
                imgIds = new int[]{R.mipmap.splash_3};
                pagerAdapter = new SplashViewPage(SplashActivity.this, imgIds, splashInfos, splashTitle, false);
                flare.setIndicatorColor(Color.WHITE);
                isShowDone = false;
            }
            pagerAdapter.setListener(new BaseListener() {
                @Override
                public void onListener(Object... obj) {
                    // Opens phone login whenever the adapter fires its listener.
                    LoginByTelephoneActivity.start(SplashActivity.this);
                }

            });
            splashPage.setAdapter(pagerAdapter);
            splashPage.setCurrentItem(0);
            // The flare indicator tracks the pager's scrolling from here on.
            flare.setUpWithViewPager(splashPage);
        }
    }

    @Override
    public void finish() {
        // Must come before super.finish. Every finish, including the early one in initView, exits
        // with zoom_out and no enter animation.
        overridePendingTransition(0, R.anim.zoom_out);
        super.finish();
    }

    private void hideFlare() {
        // Fades the flare from opaque to clear over 1.5 seconds, starting after a 2-second offset.
        // Its end listener then sets the flare to GONE.
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(1500);
        animation.setStartOffset(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flare.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flare.setAnimation(animation);
        isShowDone = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started for a result that returns RESULT_OK closes the splash.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a queued two-second hand-off is remembered. onResume re-posts it.
        handOffPending = handler.hasMessages(1111);
        handler.removeMessages(1111);
        // Both timers are cleared and requests tagged with this activity cancelled; the cancelled
        // media request still reports a failure, whose timer opens nothing once the splash has
        // finished.
        handler.removeMessages(2222);
        RequestUtils.getInstance().cancelTag(this);
    }

    /**
     * Set in onPause and cleared in onResume, so a queued hand-off is re-posted once per pause.
     */
    private boolean handOffPending = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A hand-off that was waiting when the splash paused is posted again.
        if (handOffPending) {
            handOffPending = false;
            // The full two seconds are posted again, not the time that was left.
            handler.sendEmptyMessageDelayed(1111, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission helper decides whether the request counts as granted. Both outcomes for
        // ResultCode1 still end in the update check.
        boolean permissionGranted = RequestPermissionsResultSetApp.getInstance().
                doRequestPermissionsResult(this, permissions, grantResults);
        if (permissionGranted) {
            requestPermissionSuccess(requestCode, permissions, grantResults);
        } else {
            requestPermissionFail(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean requestPermission(final String[] permission, final int requestCode) {
        // initView ignores this return value and relies on onRequestPermissionsResult for the
        // outcome.
        return RequestPermissions.getInstance().requestPermissions(this, permission, requestCode);
    }

    @Override
    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionUtils.ResultCode1) {//授权升级权限
            setUpDateDialog(UpdateUtils.check(SplashActivity.this, true));
        }
    }

    @Override
    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A refusal shows a toast and then runs the same update check, so the app carries on
        // without storage access.
        if (requestCode == PermissionUtils.ResultCode1) {//授权失败直接继续运行
            ToastUtils.showToast(getString(R.string.Permission_Refuse));
            setUpDateDialog(UpdateUtils.check(SplashActivity.this, true));
        }
    }

    /**
     * Holds the time of the last back press that showed the exit toast. At 0, the first press
     * always counts as more than two seconds ago.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Press at t=0 and a toast shows. A second press at t=1500 ms clears both timers and
        // finishes. A second press at t=2500 ms only shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            handler.removeMessages(2222);
            handler.removeMessages(1111);
            finish();
        }
    }
}
