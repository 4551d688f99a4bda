/*
 * Screen for the first step of recovering a password: the user enters a phone number, asks for a
 * code, then submits the number and the code. sendCode and nextStep each check the number through
 * phone(), build a body with LoginLogic and post it through CommonApiProvider with the activity as
 * tag, so answers that arrive after the screen is destroyed are dropped. One CountDownTimer,
 * shared by sendCode and onDestroy, locks the send button for a minute after each request.
 */
package com.example.android.lschatting.login.logic;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.frame.view.CleanableEditText;
import com.example.android.lschatting.login.ForgetPassWordActivity;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;

import butterknife.BindView;

/**
 * First step of a forgotten password: the phone number gets a code, and once the server accepts
 * the code the new password is set on ForgetPassWordActivity for that number.
 */
public class RetrievePwdActivity extends BaseActivity {
    @BindView(R.id.et_userphone)
    CleanableEditText etUserphone;
    @BindView(R.id.et_verification_code)
    CleanableEditText etVerificationCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    private final LoginLogic loginLogic = new LoginLogic();
    /**
     * Created in initView, so sendCode and onDestroy rely on initView having run first.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Sixty seconds in one-second ticks; the send button stays disabled until onFinish runs.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, by integer division; for example 45300 ms shows 45.
                tvSendCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setText("获取验证码");
            }
        };
        tvSendCode.setOnClickListener(v -> sendCode());
        tvNextStep.setOnClickListener(v -> nextStep());
    }

    @Override
    public void initData() {
    }

    /**
     * Only the length of the trimmed text is checked, so any 11 characters pass. Otherwise it
     * shows a toast and returns null, and callers simply return on null.
     */
    private String phone() {
        String phone = etUserphone.getText().toString().trim();
        if (phone.length() != 11) {
            showToast("请输入11位手机号码");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        // The button is disabled and the countdown started before the request goes out, so a
        // second tap cannot send another code while this one is pending.
        tvSendCode.setEnabled(false);
        countDownTimer.start();
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imUser/passwordCaptcha", "passwordCaptcha",
                loginLogic.sendModifyCaptcha(phone, "2"), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> result) {
                        super.onSuccess(result);
                        etVerificationCode.requestFocus();
                        showToast(result.getMsg());
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        showToast(errorMsg);
                        // cancel does not run onFinish, so onFinish is called by hand to re-enable
                        // the button and restore its label at once after a failed send.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }, this);
    }

    private void nextStep() {
        final String phone = phone();
        // The code is read before the phone check, but an empty code is only reported once the
        // number is valid.
        String code = etVerificationCode.getText().toString().trim();
        if (phone == null) {
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imUser/judgeUpdatePasswordPhoneCaptcha",
                "judgeUpdatePasswordPhoneCaptcha", loginLogic.checkCaptcha(phone, code),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> result) {
                        super.onSuccess(result);
                        // Hands the checked number on; this screen then finishes, so Back does not
                        // return to it.
                        ForgetPassWordActivity.start(RetrievePwdActivity.this, phone, true);
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        showToast(errorMsg);
                    }
                }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so that onTick no longer touches the views of a destroyed screen.
        countDownTimer.cancel();
    }
}
