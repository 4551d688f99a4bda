/*
 * Settings screen that sends each tapped row to another screen, a web page screen or a dialog, and
 * signs the user out. Butter Knife fills the @BindView fields and sends each click listed in
 * @OnClick to onViewClicked, which switches on the view id. Signing out goes from a confirm
 * dialog, through a logOut POST, to exitlogin. exitlogin tears down the session and restarts at
 * SplashActivity whatever the server answers. Calling the support line needs CALL_PHONE first, and
 * the permission callbacks finish that path using request code ResultCode1.
 */
package com.example.android.lschatting.user.set;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.dialog.ConfirmDialog;
import com.example.android.lschatting.dialog.ContactCustomerDialog;
import com.example.android.lschatting.frame.permission.PermissionUtils;
import com.example.android.lschatting.login.logic.LoginLogic;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.user.RulesActivity;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.example.android.lschatting.utils.umeng.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

public class SetActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.ll_account_safe)
    LinearLayout llAccountSafe;
    @BindView(R.id.ll_real_name_identification)
    LinearLayout llRealNameIdentification;
    @BindView(R.id.ll_message_set)
    LinearLayout llMessageSet;
    @BindView(R.id.ll_permission_set)
    LinearLayout llPermissionSet;
    @BindView(R.id.ll_user_agreement)
    LinearLayout llUserAgreement;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.exit_account)
    LinearLayout exitAccount;
    private AlertDialog alertDialog;

    /**
     * Layout resource for this screen. All sixteen bound fields and all twelve click ids are
     * looked up in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    /**
     * Sets up the shared toolbar: it shows the back row and its icon, titles the screen, and sets
     * both side text views to 16. TextView.setTextSize with a float means scaled pixels. It works
     * on the bound fields, so it relies on binding having already filled them.
     */
    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);

        tvTitle.setText("设置");

        tvLeft.setTextSize(16f);
        tvRight.setTextSize(16f);
    }

    @Override
    public void initData() {

    }
    /**
     * Single click handler for the twelve ids listed. The switch has one case for each of them, so
     * an id added to this list without a matching case does nothing when tapped.
     */
    @OnClick({R.id.exit_account,R.id.help_course,R.id.linear_back,R.id.ll_about_us,R.id.ll_account_safe,R.id.ll_contact_customer,R.id.ll_feed_back, R.id.ll_message_set,R.id.ll_permission_set,R.id.ll_privacy_protocol,R.id.ll_real_name_identification,R.id.ll_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.ll_account_safe:
                startActivity(AccountSafeActivity.class);
                break;
            case R.id.ll_real_name_identification:
                startActivity(RealNameIdentificationActivity.class);
                break;
            // The privacy row and the user agreement row both open RulesActivity with the same two
            // extra keys, "title" and "rules_url". Only their values differ, so any rename of a
            // key has to be made in both places.
            case R.id.ll_privacy_protocol:
                Intent intent=new Intent(this, RulesActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("rules_url","https://app.example/agreement/getPrivacyAgree");
                startActivity(intent);
                break;
            case R.id.ll_contact_customer:
                // When requestPermission returns true, the dialog opens at once. Otherwise nothing
                // shows here, and requestPermissionSuccess opens the same dialog later if a grant
                // arrives for ResultCode1.
                if (requestPermission(new String[]{Manifest.permission.CALL_PHONE}, PermissionUtils.ResultCode1)) {
                    new ContactCustomerDialog(this).show();
                }
                break;
            case R.id.ll_message_set:
                startActivity(MessageSetActivity.class);
                break;
            case R.id.ll_permission_set:
                startActivity(PermissionSettingsActivity.class);
                break;
            case R.id.ll_user_agreement:
                Intent intent2=new Intent(this, RulesActivity.class);
                intent2.putExtra("title","用户协议");
                intent2.putExtra("rules_url","https://app.example/agreement/getServiceAgree");
                startActivity(intent2);
                break;
            case R.id.ll_about_us:
                startActivity(AboutUsActivity.class);
                break;
            // Only opens the confirmation. The sign-out request itself starts from that dialog's
            // sure button.
            case R.id.exit_account:
                showConfirmDialog();

                break;

            case R.id.help_course:
                startActivity(HelpCourseActivity.class);
                break;
            // FeedBackActivity receives the same two extra keys as the agreement screens, here
            // carrying the feedback form address.
            case R.id.ll_feed_back:
                Intent intent3=new Intent(this, FeedBackActivity.class);
                intent3.putExtra("title","意见反馈");
                intent3.putExtra("rules_url","http://feedback.example/form");
                startActivity(intent3);
                break;
        }
    }

    /**
     * Builds a fresh ConfirmDialog on each tap, sets the colors and labels of its title and
     * buttons, then shows it. The cancel callback is empty, so only the sure button leads on to
     * the logOut request.
     */
    private void showConfirmDialog() {
        ConfirmDialog confirmDialog =new ConfirmDialog(this,"确认退出");
        confirmDialog.setTitleColor(R.color.color_2A2A2A);
        confirmDialog.setCancelColor(R.color.color_007AFF);
        confirmDialog.setSureColor(R.color.color_007AFF);
        confirmDialog.setCancelMessage("取消");
        confirmDialog.setSureMessage("确定");
        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
            @Override
            public void onSureClick() {
                //退出登录接口
                showCommonProgressDialog();
                // A progress dialog is shown before the request and dismissed in both callbacks.
                // LoginLogic.logOut builds the request body from getUserId_2(). That body is
                // posted with "logOut" as the second argument and SetActivity.this as the last.
                LoginLogic loginLogic=new LoginLogic();
                CommonApiProvider.getPostCommon("https://app.example/login/logOut", "logOut", loginLogic.logOut(getUserId_2()), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        // Code 200 and any other code both end in exitlogin, so the local session
                        // is cleared even when the server refuses. Only the non-200 case also
                        // shows the server's message, and exitlogin runs before that toast and
                        // before the progress dialog is dismissed.
                        if(bean.getCode()== 200){
                            exitlogin();
                        }else{
                            //先退出登陆
                            exitlogin();
                            showToast(bean.getMsg());
                        }
                        dismissCommonPregressDialog();
                    }

                    // A failed request also signs out locally, then dismisses the progress dialog
                    // and shows the failure text. Confirming therefore ends in a local sign-out
                    // whichever callback runs.
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        //退出登陆
                        exitlogin();
                        dismissCommonPregressDialog();
                        showToast(msg);

                    }
                },SetActivity.this);

            }

            @Override
            public void onCanelClick() {

            }
        });
        confirmDialog.show();

    }

    private void showDialog() {
        if (alertDialog == null) {
       alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle("确认退出")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退出登录
                        showCommonProgressDialog();
                        LoginLogic loginLogic=new LoginLogic();
                        CommonApiProvider.getPostCommon("https://app.example/login/logOut", "logOut", loginLogic.logOut(getUserId_2()), new CommonResponse<BaseResultBean<String>>() {
                            @Override
                            public void onSuccess(BaseResultBean<String> bean) {
                                super.onSuccess(bean);
                                if(bean.getCode()== 200){
                                    exitlogin();
                                }else{
                                    //先退出登陆
                                    exitlogin();
                                    showToast(bean.getMsg());
                                }
                                dismissCommonPregressDialog();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                //退出登陆
                                exitlogin();
                                dismissCommonPregressDialog();
                                showToast(msg);

                            }
                        },SetActivity.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
        }else{
            alertDialog.show();
        }
    }
    /**
     * 退出登陆
     */
    private void exitlogin() {
        // Tears the session down in this order: chat client logout when an instance exists, then
        // Umeng alias removal. Next come the ApplicationData and GreenDao cache clearing and the
        // analytics sign-off. The sequence ends with popAllActivity, blanking the saved topic,
        // finishing, and relaunching SplashActivity. The alias call reads the user id from
        // ApplicationData, so it has to stay before setDataNull is called on that same object.
        if(RongIM.getInstance()!=null){
            RongIM.getInstance().logout();
        }

        //友盟  删除别名
        UmengUtils.deleteAlias(this,ApplicationData.getInstance().getUserId());

        ApplicationData.getInstance().setDataNull(this);
        GreenDaoUtils.clearAllCache();

        MobclickAgent.onProfileSignOff();
        // popAllActivity runs on AppContext before finish(). SplashActivity.startTop is called
        // last, with this activity as its context, so the app starts again from the splash screen.
        AppContext.getInstance().popAllActivity();
        //清空缓存的类别
        ShareLocalUtils.saveShare("saved_topic","");
        finish();
        SplashActivity.startTop(this);

    }

    /**
     * Hands the raw result to the inherited answerPermissionRequest. The two overrides below act
     * only on outcomes carrying ResultCode1, the code used by the contact-customer row.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        answerPermissionRequest(requestCode, permissions, grantResults);
    }

    /**
     * Completes the deferred contact-customer path from onViewClicked: a grant for ResultCode1
     * opens the same dialog that a direct grant would have shown.
     */
    @Override
    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionSuccess(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.ResultCode1) {
            new ContactCustomerDialog(this).show();
        }
    }

    /**
     * A refusal for ResultCode1 shows the Permission_Refuse string instead of the dialog. Other
     * request codes get only what the base class does.
     */
    @Override
    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionFail(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.ResultCode1) {
            showToast(getString(R.string.Permission_Refuse));
        }
    }
}
