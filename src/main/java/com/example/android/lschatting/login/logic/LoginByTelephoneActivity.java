/*
 * The code button calls sendCode, which blocks further requests and starts a 60-second countdown
 * before posting; a failed request ends the countdown at once. The login button posts the phone
 * and code with a progress dialog up, then passes the returned user to
 * LOrRViewUtils.onLoginSuccess. Every tap arrives at onViewClicked, which checks the input before
 * either request. The timer is built in initView and cancelled in onDestroy.
 */
package com.example.android.lschatting.login.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.frame.view.CleanableEditText;
import com.example.android.lschatting.login.LoginByPassWordActivity;
import com.example.android.lschatting.login.RegisterActivity;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.ViewUtils.LOrRViewUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Sign-in by phone number and SMS code, the screen after the intro pages. A new phone number is
 * registered on the way by the server. Links lead to password sign-in and to registration.
 */
public class LoginByTelephoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    CleanableEditText etPhone;
    @BindView(R.id.et_code)
    CleanableEditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Supplies the request parameters for both the code post and the login post.
     */
    private final LoginLogic loginLogic = new LoginLogic();
    private CountDownTimer countDownTimer;
    /**
     * True while a code may be requested; false from a send until the countdown finishes or the
     * send fails.
     */
    private boolean isGetCode = true;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginByTelephoneActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_telephone;
    }

    @Override
    public void initView() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; for example, 45300 ms remaining reads as 45.
                tvCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Re-enables requesting and restores the label; sendCode's failure path calls this
                // directly.
                isGetCode = true;
                tvCode.setText("获取验证码");
            }
        };
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_code, R.id.btn_login, R.id.tv_password_login, R.id.tv_register})
    void onViewClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_code:
                // Only the length of the trimmed number is checked, and it must be exactly 11
                // characters. While a countdown runs, the tap does nothing.
                if (phone.length() != 11) {
                    showToast("请输入11位手机号码");
                } else if (isGetCode) {
                    sendCode(phone);
                }
                break;
            case R.id.btn_login:
                if (phone.length() != 11) {
                    showToast("请输入11位手机号码");
                } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    showToast("请输入验证码");
                } else {
                    login(phone, etCode.getText().toString().trim());
                }
                break;
            case R.id.tv_password_login:
                // Carries the typed number, which may be empty, to the password screen.
                LoginByPassWordActivity.start(this, phone);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    private void sendCode(String phone) {
        // The flag and timer are set before the post, so a tap during the request cannot send a
        // second code.
        isGetCode = false;
        countDownTimer.start();
        CommonApiProvider.getPostCommon("https://release.chatapp.example/im/sendCaptcha", "sendCaptcha",
                loginLogic.sendCaptcha(phone), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> result) {
                        super.onSuccess(result);
                        // Focus moves to the code field, and the server's message is shown as a
                        // toast.
                        etCode.requestFocus();
                        showToast(result.getMsg());
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        showToast(errorMsg);
                        // cancel stops the ticks but does not invoke onFinish, so onFinish is
                        // called by hand to reset the flag and label at once.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }, this);
    }

    private void login(String phone, String code) {
        // The dialog is dismissed in both outcomes.
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("https://release.chatapp.example/login/loginCaptcha", "loginCaptcha",
                loginLogic.checkCaptcha(phone, code), new CommonResponse<BaseResultBean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<UserInfoBean> result) {
                        super.onSuccess(result);
                        dismissCommonPregressDialog();
                        // The returned user info goes to the shared success handling; this screen
                        // does nothing further.
                        LOrRViewUtils.onLoginSuccess(LoginByTelephoneActivity.this, result.getData());
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        dismissCommonPregressDialog();
                        showToast(errorMsg);
                    }
                }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise write to the label after the activity is gone.
        countDownTimer.cancel();
    }
}
