package com.example.android.lschatting.baseui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.UpdateBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.frame.permission.request.RequestPermissions;
import com.example.android.lschatting.frame.permission.requestresult.RequestPermissionsResultSetApp;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.UpdateUtils;
import com.example.android.lschatting.utils.activitymanager.ActivityStackManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs initView and initData.
 * It forwards EventBus MsgBeans to handlerMeg on the main thread, answers the re-login and account
 * broadcasts of the network layer, and offers toasts, a progress dialog, permission requests and
 * the update dialog. When the screen closes, its requests (tagged with it) are cancelled.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String REMOTE_LOGIN_ACTION = "com.example.android.lschatting.RemoteLoginBroadcastReceiver";
    public static final String ACCOUNT_EXCEPTION_ACTION = "com.example.android.lschatting.AccountExceptionBroadcastReceiver";

    private Unbinder unbinder;
    /**
     * Whether the screen keeps the app's light status bar; a dark screen turns it off before
     * onCreate and colours its bar itself (StatusBarUtil.darkMode).
     */
    private boolean changeTopColor = true;
    private ProgressDialog progressDialog;
    private Dialog updateDialog;
    private final BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSessionLost(intent.getStringExtra("msg"));
        }
    };

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        getEventBus().register(this);
        IntentFilter filter = new IntentFilter(REMOTE_LOGIN_ACTION);
        filter.addAction(ACCOUNT_EXCEPTION_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionReceiver, filter);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        RequestUtils.getInstance().cancelTag(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionReceiver);
        getEventBus().unregister(this);
        dismissCommonPregressDialog();
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected void setChangeTopColor(boolean changeTopColor) {
        this.changeTopColor = changeTopColor;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgBean msgBean) {
        handlerMeg(msgBean);
    }

    /**
     * Messages of the app's EventBus; screens override it for the flags they handle.
     */
    public void handlerMeg(MsgBean msgBean) {
    }

    /**
     * The session ended on the server (signed in elsewhere, token expired or account locked):
     * the resumed screen clears it and goes back to the start.
     */
    protected void onSessionLost(String msg) {
        if (ActivityStackManager.getInstance().getCurrentActivity() != this) {
            return;
        }
        showToast(msg != null ? msg : "登录已失效，请重新登录");
        ApplicationData.getInstance().setDataNull(this);
        SplashActivity.startTop(this);
    }

    public UserInfoBean getUserInfo() {
        return ApiUtils.getUserInfo(this);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /** The colour of a colour resource. */
    public int getmColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * Starts the screen with the bundle as its extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The signed-in user's id (from the session, else the saved one), or null.
     */
    public String getUserId_2() {
        return ApiUtils.getUserId(this);
    }

    /**
     * The signed-in user's name, or null.
     */
    public String getUserName() {
        UserInfoBean userInfo = getUserInfo();
        return userInfo != null ? userInfo.getUserName() : ApplicationData.getInstance().getUserName();
    }

    /**
     * The signed-in user's portrait url, or "" when he has none.
     */
    public String getUserPortrait() {
        UserInfoBean userInfo = getUserInfo();
        return userInfo != null && userInfo.getPortrait() != null ? userInfo.getPortrait() : "";
    }

    public void showCommonProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissCommonPregressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean requestPermission(String[] permissions, int requestCode) {
        return RequestPermissions.getInstance().requestPermissions(this, permissions, requestCode);
    }

    /** Hands the answer to requestPermission on to requestPermissionSuccess or -Fail. */
    protected void answerPermissionRequest(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (RequestPermissionsResultSetApp.getInstance().doRequestPermissionsResult(this, permissions, grantResults)) {
            requestPermissionSuccess(requestCode, permissions, grantResults);
        } else {
            requestPermissionFail(requestCode, permissions, grantResults);
        }
    }

    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Shows the update dialog once the version check finds a newer version.
     */
    public void setUpDateDialog(UpdateUtils updateUtils) {
        if (updateUtils != null) {
            updateUtils.setOnNewVersionListener(this::showUpdateDialog);
        }
    }

    private void showUpdateDialog(UpdateBean bean, boolean force) {
        if (isFinishing() || (updateDialog != null && updateDialog.isShowing())) {
            return;
        }
        updateDialog = new Dialog(this);
        updateDialog.setContentView(R.layout.dialog_update);
        updateDialog.setCancelable(!force);
        ((TextView) updateDialog.findViewById(R.id.tv_version)).setText("发现新版本 v" + bean.getVersionCode());
        ((TextView) updateDialog.findViewById(R.id.tv_explain)).setText(bean.getVersionExplain());
        View cancel = updateDialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> updateDialog.dismiss());
        updateDialog.findViewById(R.id.tv_update).setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getVersionUrl())));
            if (!force) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }
}
