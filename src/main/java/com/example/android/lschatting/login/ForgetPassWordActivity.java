/*
 * Runs a password reset by phone number and SMS code. start() puts an optional phone number and an
 * isNeedLogin flag in the intent. initData reads them and locks the phone field when a number was
 * given. Text watchers on the four inputs refresh the submit button's look through
 * checkButtonColor. onViewClicked sends the code request, guarded by isGetCode and a 60-second
 * CountDownTimer, and the password update request. After a successful update it either just closes
 * or first stores the returned user, depending on isNeedLogin, and onDestroy cancels the timer.
 */
package com.example.android.lschatting.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.frame.view.CleanableEditText;
import com.example.android.lschatting.login.logic.LoginByTelephoneActivity;
import com.example.android.lschatting.login.logic.LoginLogic;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

public class ForgetPassWordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.username)
    CleanableEditText username;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    CleanableEditText etCode;
    @BindView(R.id.code_liner)
    RelativeLayout codeLiner;
    @BindView(R.id.et_password)
    CleanableEditText etPassword;
    @BindView(R.id.et_comfirm_password)
    CleanableEditText etComfirmPassword;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    /**
     * True while a new code may be requested. It is cleared when a request starts and set back by
     * the timer's onFinish or after a failed request, so taps during the countdown do nothing.
     */
    private boolean isGetCode = true;
    /**
     * Read from the intent in initData, defaulting to false. When true, a successful reset just
     * finishes the screen instead of storing the returned user.
     */
    private boolean isNeedLogin = false;
    private CountDownTimer countDownTimer;
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    private LoginLogic loginLogic;
    /**
     * Set by the phone field's watcher to whether its text is exactly 11 characters long;
     * checkButtonColor reads this flag instead of measuring the phone field again.
     */
    private boolean isPhoneOk = false;
    private boolean isCodeOk = false;
    private boolean isPasswordOk = false;
    private boolean isComfirmPasswordOk = false;
    @BindView(R.id.tv_back_login)
    TextView tvBackLogin;
    @BindView(R.id.tv_back_sms_login)
    TextView tvBackSmsLogin;
    @BindView(R.id.tv_back_register)
    TextView tvBackRegister;

    /**
     * The phone extra is added only for a non-empty account, so initData gets null otherwise and
     * leaves the field editable. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity
     * start this screen.
     */
    public static void start(Context context , String account , boolean isNeedLogin)
    {
        Intent intent = new Intent(context , ForgetPassWordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(account))
        {
            intent.putExtra("phone" , account);
        }
        intent.putExtra("isNeedLogin" , isNeedLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass_word;
    }

    @Override
    public void initView()
    {
        // The toolbar's navigation icon closes the screen without any request.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // The timer runs 60 seconds and ticks every second. onTick shows whole seconds left, so
        // 42,500 ms remaining shows 42 through integer division. onFinish puts back the idle
        // label, which the phone watcher compares against, and allows requests again. The request
        // callbacks also call it directly after cancel() to reset early.
        countDownTimer = new CountDownTimer(60 * 1000, 1000)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                tvCode.setText("重新获取（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish()
            {
                isGetCode = true;
                tvCode.setText("获取验证码");
            }
        };
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eleven characters is the length this watcher accepts as a phone number; any
                // other length, including empty, clears isPhoneOk.
                if (s.toString().length() == 11) {
                    isPhoneOk = true;
                    if (TextUtils.equals(tvCode.getText().toString(), "获取验证码"))
                        ;
                } else {
                    isPhoneOk = false;
                    // When the number is not complete, the code label gets the color_00A1AE text
                    // color.
                    tvCode.setTextColor(ContextCompat.getColor(ForgetPassWordActivity.this, R.color.color_00A1AE));

                }
                checkButtonColor();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code and both password watchers only refresh the button, because
                // checkButtonColor measures these fields itself.
                checkButtonColor();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonColor();

            }
        });
        etComfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonColor();
            }
        });
    }

    @Override
    public void initData()
    {
        loginLogic = new LoginLogic();
        // If the extras are missing, the phone is null and isNeedLogin falls back to false.
        String account = getIntent().getStringExtra("phone");
        isNeedLogin = getIntent().getBooleanExtra("isNeedLogin" , false);
        if (!TextUtils.isEmpty(account))
        {
            username.setText(account);
            // A supplied number is shown but can't be edited or focused, so the reset and the code
            // request both use that account.
            username.setEnabled(false);
            username.setFocusable(false);
            username.setFocusableInTouchMode(false);
        }
        // Opens the private "isChat" preferences and keeps an editor on it.
        sp = getSharedPreferences("isChat" , Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * One handler serves the five views bound for clicks and picks the branch by view id.
     */
    @OnClick({R.id.tv_code, R.id.btn_login, R.id.tv_back_sms_login, R.id.tv_back_register, R.id.tv_back_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Submit runs its checks in this order: phone length of 11, a code that is non-empty
            // and exactly 4 characters after trim, AppUtils.confirmPassWord, a non-empty password,
            // then the password matching its confirmation. Only the first and last checks show a
            // toast here.
            case R.id.btn_login:
                if (username.getText().toString().length() != 11) {
                    showToast("请输入11位手机号码");
                }else if (!TextUtils.isEmpty(etCode.getText().toString()) &&
                        etCode.getText().toString().trim().length() == 4)
                {
                    // A false result from AppUtils.confirmPassWord stops here, before any dialog
                    // or request.
                    if (!AppUtils.confirmPassWord(etPassword.getText().toString()))
                    {
                        return;
                    }
                    if (!TextUtils.isEmpty(etPassword.getText().toString()))
                    {
                        if (etPassword.getText().toString().equals(etComfirmPassword.getText().toString()))
                        {
                            // Each branch of both callbacks below dismisses this dialog.
                            showCommonProgressDialog();
                            // Posts under the tag "updatePassword" a body that
                            // LoginLogic.updatePassword builds from the confirmation, code,
                            // password and phone, in that order. The activity is passed as the
                            // last argument.
                            CommonApiProvider.getPostCommon("https://release.service.example/imUser/updatePassword",
                                    "updatePassword",
                                    loginLogic.updatePassword(etComfirmPassword.getText().toString() ,
                                            etCode.getText().toString() ,
                                            etPassword.getText().toString() ,
                                            username.getText().toString()),
                                    new CommonResponse<BaseResultBean<UserInfoBean>>()
                                    {
                                        @Override
                                        public void onSuccess(BaseResultBean<UserInfoBean> userInfoBeanBaseResultBean)
                                        {
                                            super.onSuccess(userInfoBeanBaseResultBean);
                                            // Only code 200 counts as success. Any other code
                                            // dismisses the dialog, shows the server message and
                                            // leaves the form as it is.
                                            if (userInfoBeanBaseResultBean.getCode() == 200)
                                            {
                                                dismissCommonPregressDialog();
                                                showToast(userInfoBeanBaseResultBean.getMsg());
                                                if (isNeedLogin)
                                                {
                                                    finish();
                                                }else
                                                {
                                                    // Without isNeedLogin, the returned user is set into
                                                    // ApplicationData and inserted through GreenDaoUtils
                                                    // before the screen closes, so the user is kept in
                                                    // memory and in the local store.
                                                    UserInfoBean userInfoBean = userInfoBeanBaseResultBean.getData();
                                                    ApplicationData.getInstance().setData(ForgetPassWordActivity.this ,userInfoBean);
                                                    GreenDaoUtils.insertUserInfo(userInfoBean);
                                                    ToastUtils.showToast(userInfoBeanBaseResultBean.getMsg());
                                                    finish();
                                                }
                                            } else {
                                                dismissCommonPregressDialog();
                                                showToast(userInfoBeanBaseResultBean.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            super.onFail(errorCode, errorMsg);
                                            // A transport or server failure shows the error text
                                            // and dismisses the dialog, leaving the inputs for a
                                            // retry.
                                            showToast(errorMsg);
                                            dismissCommonPregressDialog();
                                        }
                                    } ,
                                    ForgetPassWordActivity.this);
                        }else
                        {
                            showToast("密码不一致");
                        }

                    }
                }
                break;
            case R.id.tv_code:
                // A code is requested only for an 11-character number while no countdown runs. The
                // timer starts before the request so that extra taps are blocked at once, and the
                // second argument "2" goes to LoginLogic.sendModifyCaptcha as given.
                if (username.getText().toString().length() == 11 && isGetCode) {
                    isGetCode = false;
                    countDownTimer.start();
                    // 获取验证码
                    CommonApiProvider.getPostCommon("https://release.service.example/imUser/passwordCaptcha", "passwordCaptcha",
                            loginLogic.sendModifyCaptcha(username.getText().toString() , "2"),
                            new CommonResponse<BaseResultBean<String>>() {
                                @Override
                                public void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                                    super.onSuccess(stringBaseResultBean);
                                    // On 200, focus moves to the code field. On any other code the
                                    // countdown is cancelled and onFinish is called by hand,
                                    // because cancel() alone does not run it; this resets the
                                    // label and isGetCode.
                                    if (stringBaseResultBean.getCode() == 200) {
                                        etCode.requestFocus();
                                    } else {
                                        isGetCode = true;
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                    }
                                    // The server message is shown whether or not the request
                                    // succeeded.
                                    showToast(stringBaseResultBean.getMsg());
                                }

                                @Override
                                public void onFail(int errorCode, String errorMsg) {
                                    super.onFail(errorCode, errorMsg);
                                    showToast(errorMsg);
                                    // A failed request resets the countdown the same way as a
                                    // non-200 reply, so the user can ask again at once.
                                    isGetCode = true;
                                    countDownTimer.cancel();
                                    countDownTimer.onFinish();
                                }
                            }, this);
                }
                break;
            // Each of the three links opens another screen and finishes this one, so Back does not
            // return here.
            case R.id.tv_back_login:
                startActivity(SplashActivity.class);
                finish();
                break;
            case R.id.tv_back_register:
                startActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.tv_back_sms_login:
                startActivity(LoginByTelephoneActivity.class);
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null if initView never ran. Cancelling stops further ticks from writing to
        // tvCode after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Picks the enabled or disabled background. It needs isPhoneOk, a password and a confirmation
     * of at least 6 trimmed characters each, and a code of exactly 4 trimmed characters. For
     * example, an 11-digit phone, "abcdef" twice and code "1234" give the true background, while a
     * 5-character password gives the false one. This only changes the button's look; onViewClicked
     * still runs its own checks.
     */
    private void checkButtonColor() {
        if (isPhoneOk && !TextUtils.isEmpty(etPassword.getText()) && etPassword.getText().toString().trim().length() >= 6 && !TextUtils.isEmpty(etComfirmPassword.getText()) && etComfirmPassword.getText().toString().trim().length() >= 6 && !TextUtils.isEmpty(etCode.getText()) && etCode.getText().toString().trim().length() == 4) {
            btnLogin.setBackground(ContextCompat.getDrawable(ForgetPassWordActivity.this, R.drawable.login_btn_bg_true));
        } else {
            btnLogin.setBackground(ContextCompat.getDrawable(ForgetPassWordActivity.this, R.drawable.login_btn_bg_false));
        }
    }
}
