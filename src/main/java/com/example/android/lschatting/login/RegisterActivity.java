/*
 * Runs a phone-number sign-up screen with optional third-party sign-in. Three text watchers keep a
 * validity flag per field and tint the submit button. The captcha button posts the phone number
 * and starts a 60-second countdown, and submit posts phone, captcha and password to a register
 * endpoint. A successful register or third-party login stores the returned user in ApplicationData
 * and the local database, passes it to RongIM, connects, opens HomeActivity and finishes. In a
 * separate path, message 105 carries a code that getOpenId exchanges with the WeChat OAuth
 * endpoint for an openid, which comes back as message 104 and drives otherLogin.
 */
package com.example.android.lschatting.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.user.ThirdAccountBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.frame.view.CleanableEditText;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.login.logic.LoginLogic;
import com.example.android.lschatting.network.okhttp.HttpFailTip;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.MyOkHttpClient;
import com.example.android.lschatting.user.RulesActivity;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.MyRongyunUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.example.android.lschatting.utils.umeng.UmengUtils;
import com.fm.openinstall.OpenInstall;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_login_xin)
    ImageView ivLoginXin;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_back_login)
    TextView tvBackLogin;
    @BindView(R.id.et_phone)
    CleanableEditText etPhone;
    @BindView(R.id.et_code)
    CleanableEditText etCode;
    @BindView(R.id.et_password)
    CleanableEditText etPassword;
    @BindView(R.id.tv_terms_of_use)
    TextView tvTermsOfUse;
    /**
     * Created in initData and shared by the three platform login methods, which all pass the same
     * umAuthListener.
     */
    private UMShareAPI umShareAPI;
    private LoginLogic loginLogic;
    private CountDownTimer countDownTimer;
    /**
     * True while a captcha may be requested. A tap clears it before the request starts, and it is
     * set back when the countdown finishes, when the server answers with a non-200 code, or when
     * the request fails, so repeated taps during a countdown do nothing.
     */
    private boolean isGetCode = true;
    /**
     * Filled by umAuthListener.onComplete with the profile returned by the chosen platform.
     */
    private ThirdAccountBean thirdAccountBean;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Set only by the text watchers and used only to pick the submit button's background; onClick
     * checks the fields again itself rather than reading these flags.
     */
    private boolean isPhoneOk = false;
    private boolean isCodeOk = false;
    private boolean isPassWordOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        // Swaps the hint only while the field is empty: the short prompt when focus leaves, and
        // the length and character-mix rule when focus arrives.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        etPassword.setHint("输入新密码");
                    }
                } else {
                    if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        etPassword.setHint("密码6~20位,包含字母/数字/符号2种组合");
                    }
                }
            }
        });
        // Runs for 60 seconds with a tick every second; it is started on a captcha tap and
        // cancelled early when that request does not succeed.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates the remaining milliseconds, so 45999 ms left shows as
                // 45s.
                tvCode.setText("重新获取(" + l / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Allows a new captcha request and restores the button label once the full minute
                // has passed.
                isGetCode = true;
                tvCode.setText("获取验证码");
            }
        };
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked, and it must be exactly 11 characters. For example,
                // 10 or 12 characters grays both the captcha button and the submit button.
                if (editable.toString().length() != 11) {
                    tvCode.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.ripple_bg_gray_drawable));
                    isPhoneOk = false;
                    btnSubmit.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.ripple_bg_gray_drawable));
                } else {
                    tvCode.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.ripple_bg));
                    isPhoneOk = true;
                    // The button turns colored only when all three flags are true. Each watcher
                    // recolors only on its own edit, so the last edit decides the look.
                    if (isPhoneOk && isCodeOk && isPassWordOk) {
                        btnSubmit.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.ripple_bg));
                    }
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty captcha counts as valid here; the server judges whether it is
                // correct.
                if (TextUtils.isEmpty(editable.toString())) {
                    isCodeOk = false;
                    btnSubmit.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.ripple_bg_gray_drawable));
                } else {
                    isCodeOk = true;
                    if (isPhoneOk && isCodeOk && isPassWordOk) {
                        btnSubmit.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.ripple_bg));
                    }

                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Inclusive length range: 5 characters gives false, 6 and 20 give true, and 21
                // gives false. The character mix is not checked here; submit passes the text
                // through AppUtils.confirmPassWord.
                if (6 <= editable.toString().length() && editable.toString().length() <= 20) {
                    isPassWordOk = true;
                    if (isPhoneOk && isCodeOk && isPassWordOk) {
                        btnSubmit.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.ripple_bg));
                    }
                } else {
                    isPassWordOk = false;
                    btnSubmit.setBackground(ContextCompat.getDrawable(RegisterActivity.this, R.drawable.ripple_bg_gray_drawable));
                }
            }

        });
    }

    @Override
    public void initData() {
        // The share API and LoginLogic created here are used by the click handlers and by
        // otherLogin.
        umShareAPI = UMShareAPI.get(this);
        loginLogic = new LoginLogic();
        sp = getSharedPreferences("isChat", MODE_PRIVATE);
        editor = sp.edit();
    }

    @OnClick({R.id.iv_login_wechat, R.id.iv_login_xin, R.id.btn_submit, R.id.tv_code,
            R.id.tv_ignore, R.id.tv_back_login, R.id.tv_terms_of_use, R.id.iv_login_qq})
    public void onClick(View view) {
        // One handler serves every bound view, and the view id selects the action.
        switch (view.getId()) {
            case R.id.iv_login_qq:
                onQQLogin();
                break;
            case R.id.tv_terms_of_use:
                Intent rulesIntent = new Intent(this, RulesActivity.class);
                rulesIntent.putExtra("title", "使用条款");
                // RulesActivity receives the page title and the URL of the agreement page to show.
                rulesIntent.putExtra("rules_url", "https://release.chat-service.example/agreement/getPrivacyAgree");
                startActivity(rulesIntent);
                break;
            case R.id.tv_back_login:
                // Going back to sign-in opens SplashActivity and finishes this screen, so it is
                // not left on the back stack.
                startActivity(SplashActivity.class);
                finish();
                break;
            case R.id.iv_login_wechat:
                onWeChatLogin();
                break;
            case R.id.tv_ignore:
                // Skipping registration goes straight to HomeActivity without creating any user
                // data.
                startActivity(HomeActivity.class);
                finish();
                break;
            case R.id.iv_login_xin:
                onXinLangLogin();
                break;
            case R.id.tv_code:
                // The length is checked again here because the button stays clickable even when it
                // is drawn gray.
                if (etPhone.getText().toString().length() != 11) {
                    showToast("请输入11位手机号码");
                    return;
                }
                // The flag is cleared before the countdown starts and before the request is sent,
                // so a second tap before the reply cannot send another request.
                if (isGetCode) {
                    isGetCode = false;
                    countDownTimer.start();
                    CommonApiProvider.getPostCommon("https://release.chat-service.example/im/sendCaptcha", "sendCaptcha", loginLogic.sendCaptcha(etPhone.getText().toString()), new CommonResponse<BaseResultBean<String>>() {
                        @Override
                        public void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                            super.onSuccess(stringBaseResultBean);
                            // On code 200, focus moves to the captcha field. Any other code
                            // cancels the countdown and re-enables the button. The server message
                            // is shown as a toast in both cases.
                            if (stringBaseResultBean.getCode() == 200) {
                                etCode.requestFocus();
                            } else {
                                isGetCode = true;
                                countDownTimer.cancel();
                                tvCode.setText("获取验证码");
                            }
                            showToast(stringBaseResultBean.getMsg());
                        }

                        @Override
                        public void onFail(int code, String meg) {
                            super.onFail(code, meg);
                            showToast(meg);
                            isGetCode = true;
                            countDownTimer.cancel();
                            tvCode.setText("获取验证码");
                        }
                    }, this);
                }
                break;

            case R.id.btn_submit:
                // Checks run in order: phone length, captcha present, password present. The first
                // one that fails shows a toast and returns before any request is made.
                if (etPhone.getText().toString().length() != 11) {
                    showToast("请输入11位手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    showToast("请输入密码");
                    return;
                }
                // The request and progress dialog happen only when AppUtils.confirmPassWord
                // accepts the password text.
                if (AppUtils.confirmPassWord(etPassword.getText().toString())) {
                    showCommonProgressDialog();
                    CommonApiProvider.getPostCommon("https://release.chat-service.example/im/registerImUserPhone", "checkImUserPhone", loginLogic.checkImUserPhone(etPhone.getText().toString(), etCode.getText().toString(), etPassword.getText().toString()), new CommonResponse<BaseResultBean<UserInfoBean>>() {
                        @Override
                        public void onSuccess(BaseResultBean<UserInfoBean> userInfoBeanBaseResultBean) {
                            super.onSuccess(userInfoBeanBaseResultBean);
                            if (userInfoBeanBaseResultBean.getCode() == 200) {
                                UserInfoBean userInfoBean = userInfoBeanBaseResultBean.getData();
                                // The push alias is the numeric user id turned into a string, the
                                // same id given to RongIM below.
                                UmengUtils.setAlias(RegisterActivity.this, userInfoBean.getId() + "");
                                ApplicationData.getInstance().setData(RegisterActivity.this, userInfoBean);
                                GreenDaoUtils.insertUserInfo(userInfoBean);
                                // Sets the RongIM current user from id, name and portrait URI
                                // before MyRongyunUtils.connect is called with the same bean.
                                RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfoBean.getId() + "", userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));
                                MyRongyunUtils.connect(userInfoBean);
                                startActivity(HomeActivity.class);
                                // OpenInstall is told about a registration only when the server
                                // marks this user as newly registered.
                                if (userInfoBean.getRegister()) {
                                    OpenInstall.reportRegister();
                                }
                                finish();
                            } else {
                                showToast(userInfoBeanBaseResultBean.getMsg());
                            }
                            // The dialog is dismissed after either branch, whether or not the
                            // activity finished.
                            dismissCommonPregressDialog();
                        }

                        @Override
                        public void onFail(int code, String meg) {
                            super.onFail(code, meg);
                            showToast(meg);
                            dismissCommonPregressDialog();
                        }
                    }, this);
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Flag 105 carries an authorization code and starts the token exchange. Flag 104 carries
        // the openid that getOpenId posts and starts otherLogin.
        if (msgBean.getFlag() == 105) {
            getOpenId((String) msgBean.getObject());
        } else if (msgBean.getFlag() == 104) {
            otherLogin((String) msgBean.getObject());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API and cancels the countdown so that no tick updates tvCode after
        // the activity is gone.
        UMShareAPI.get(this).release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A fresh bean is built on each completed authorization, replacing any earlier one.
            thirdAccountBean = new ThirdAccountBean();
            thirdAccountBean.setOtherPortrait(map.get("iconurl"));
            thirdAccountBean.setOtherUserName(map.get("name"));
            thirdAccountBean.setToken(map.get("uid"));
            String genter = map.get("gender");
            // The gender text maps to 1 or 2, and anything else, including a missing value, maps
            // to 0. For example, "女" gives 2.
            thirdAccountBean.setSex("男".equals(genter) ? 1 : "女".equals(genter) ? 2 : 0);
            // The token type records the platform: 1 for WeChat, 2 for QQ and 3 for Sina. Any
            // other platform leaves it unset.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                thirdAccountBean.setTokenType(1);
            } else if (share_media == SHARE_MEDIA.QQ) {
                thirdAccountBean.setTokenType(2);
            } else if (share_media == SHARE_MEDIA.SINA) {
                thirdAccountBean.setTokenType(3);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(RegisterActivity.this, "失败：" + throwable.getMessage(), Toast
                    .LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(RegisterActivity.this, "取消登陆", Toast
                    .LENGTH_LONG).show();
        }
    };

    public void onWeChatLogin() {
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    public void onQQLogin() {
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    public void onXinLangLogin() {
        umShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the platform's authorization result to UMShareAPI so that umAuthListener receives
        // it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void otherLogin(String openId) {
        showCommonProgressDialog();
        // Only the openid is sent; every other profile argument is an empty string or zero.
        CommonApiProvider.getPostCommon("https://release.chat-service.example/login/otherLogin", "otherLogin", loginLogic.otherLogin(openId, "",
                "", "", 0, 0, ""), new CommonResponse<BaseResultBean<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResultBean<UserInfoBean> userInfoBeanBaseResultBean) {
                super.onSuccess(userInfoBeanBaseResultBean);
                // The success path matches registration: store the user, set up RongIM, connect,
                // report a new registration, then open HomeActivity and finish.
                if (userInfoBeanBaseResultBean.getCode() == 200) {
                    UserInfoBean userInfoBean = userInfoBeanBaseResultBean.getData();
                    UmengUtils.setAlias(RegisterActivity.this, userInfoBean.getId() + "");
                    ApplicationData.getInstance().setData(RegisterActivity.this, userInfoBean);
                    GreenDaoUtils.insertUserInfo(userInfoBean);
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfoBean.getId() + "", userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));
                    MyRongyunUtils.connect(userInfoBean);
                    if (userInfoBean.getRegister()) {
                        OpenInstall.reportRegister();
                    }
                    startActivity(HomeActivity.class);
                    finish();
                } else {
                    // On a non-200 code the user stays here, and the dialog is dismissed so the
                    // screen can be used again.
                    showToast(userInfoBeanBaseResultBean.getMsg());
                    dismissCommonPregressDialog();
                }
            }

            @Override
            public void onFail(int code, String meg) {
                super.onFail(code, meg);
                showToast(meg);
                dismissCommonPregressDialog();
            }
        }, this);
    }

    private void getOpenId(String code) {
        showCommonProgressDialog();
        StringBuilder stringBuilder = new StringBuilder();
        // The query string carries the app id, app secret, the received code and
        // grant_type=authorization_code; the code is appended without URL encoding.
        stringBuilder.append("https://api.weixin.qq.com/sns/oauth2/access_token?appid=")
                .append("YOUR_WECHAT_APP_ID")
                .append("&secret=")
                .append("YOUR_WECHAT_APP_SECRET")
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code");
        Request request = new Request.Builder()
                .url(stringBuilder.toString())
                .build();
        // enqueue runs the call asynchronously, and OkHttp delivers these callbacks on a
        // background thread, so the dialog is dismissed through runOnUiThread.
        MyOkHttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast(HttpFailTip.getFailTipMessage(-1));
                runOnUiThread(() -> dismissCommonPregressDialog());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body is parsed as JSON. A missing or empty openid shows the errcode
                // field and closes the dialog.
                JSONObject object = JSON.parseObject(response.body().string());
                String openId = object.getString("openid");
                if (TextUtils.isEmpty(openId)) {
                    showToast(object.getString("errcode"));
                    runOnUiThread(() -> dismissCommonPregressDialog());
                } else {
                    MsgBean msgBean = new MsgBean();
                    // Instead of calling otherLogin from the OkHttp thread, the openid is posted
                    // on the event bus as flag 104, and handlerMeg routes it to otherLogin.
                    msgBean.setFlag(104);
                    msgBean.setObject(openId);
                    getEventBus().post(msgBean);
                }
            }
        });
    }

}
