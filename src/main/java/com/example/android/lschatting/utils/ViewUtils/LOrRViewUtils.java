/*
 * Binds a sign-in form's fields and buttons from the given view and leaves the button actions to
 * the subclass. The constructor wires account edits to phoneNumberOnEdit and wires the login
 * button, back and the forgotten-password link. login() checks both fields, shows the host's
 * progress dialog and posts the credentials; on success it hands the user to onLoginSuccess, which
 * sets up the session and moves to the home screen.
 */
package com.example.android.lschatting.utils.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.login.logic.LoginLogic;
import com.example.android.lschatting.login.logic.RetrievePwdActivity;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.MyRongyunUtils;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.example.android.lschatting.utils.umeng.UmengUtils;

/**
 * The account and password form of a sign-in screen, found under its parent view: the account
 * field (username), the password (et_password), the login button (btn_login), back (iv_back) and
 * the forgotten-password link (tv_forget_password). The screen says what its buttons do; login()
 * signs in with the two fields.
 */
public abstract class LOrRViewUtils {
    private final Activity activity;
    private final EditText username;
    private final EditText password;

    /**
     * parentView must contain all five ids, because each view found here is used straight away.
     */
    public LOrRViewUtils(Activity activity, View parentView) {
        this.activity = activity;
        username = parentView.findViewById(R.id.username);
        password = parentView.findViewById(R.id.et_password);
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the whole account text after every edit, not just the part that changed.
                phoneNumberOnEdit(s.toString());
            }
        });
        parentView.findViewById(R.id.btn_login).setOnClickListener(v -> onLoginButtonClick());
        parentView.findViewById(R.id.iv_back).setOnClickListener(v -> back());
        parentView.findViewById(R.id.tv_forget_password).setOnClickListener(v ->
                activity.startActivity(new Intent(activity, RetrievePwdActivity.class)));
    }

    public abstract void phoneNumberOnEdit(String phoneNumber);

    public abstract void codeNumberOnEdit(String phoneNumber);

    public abstract void onLoginButtonClick();

    public abstract void back();

    public abstract void nextAfterCode();

    /**
     * Signs in with account (phone or account id) and password.
     */
    public void login() {
        // The account is trimmed, but the password is taken exactly as typed, so its spaces count.
        String account = username.getText().toString().trim();
        String pwd = password.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("请输入手机号或账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        // The activity must be a BaseActivity, since its progress dialog covers the request; any
        // other activity type throws ClassCastException at this cast.
        final BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.showCommonProgressDialog();
        // The body comes from LoginLogic, built from the trimmed account and the raw password.
        CommonApiProvider.getPostCommon("https://release.chatapp.example/login/login", "login",
                new LoginLogic().login(account, pwd), new CommonResponse<BaseResultBean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<UserInfoBean> result) {
                        super.onSuccess(result);
                        // The dialog is closed first in both outcomes, before the result is
                        // handled.
                        baseActivity.dismissCommonPregressDialog();
                        onLoginSuccess(activity, result.getData());
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        baseActivity.dismissCommonPregressDialog();
                        // On failure the server's error message is shown as it arrived, and the
                        // form stays open.
                        ToastUtils.showToast(errorMsg);
                    }
                }, activity);
    }

    /**
     * Starts the session of a user the server signed in, and opens the home screen in place of
     * the sign-in screens.
     */
    public static void onLoginSuccess(Activity activity, UserInfoBean user) {
        // The user is stored app-wide and in the local database first. Then the user's id becomes
        // the push alias and the user's token opens the chat connection. Finally all open
        // activities are popped before the home screen is started.
        ApplicationData.getInstance().setData(activity, user);
        GreenDaoUtils.insertUserInfo(user);
        UmengUtils.setAlias(activity, String.valueOf(user.getId()));
        MyRongyunUtils.connect(user);
        AppContext.getInstance().popAllActivity();
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }
}
