/*
 * Reads the stored user in initData to show the masked phone and the account, and wires the
 * change-password row to the password-reset screen with that phone.
 */
package com.example.android.lschatting.user.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.login.ForgetPassWordActivity;

/**
 * Account and security: the bound phone (masked) and account id, and changing the password by SMS
 * code.
 */
public class AccountSafeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("账号与安全");
    }

    @Override
    public void initData() {
        UserInfoBean user = getUserInfo();
        // With no stored user the phone is null and "未绑定" shows; only an 11-character phone is
        // masked, so "+8613812345678" shows whole.
        String phone = user == null ? null : user.getPhone();
        // "13812345678" shows as "138****5678".
        String shown = TextUtils.isEmpty(phone) ? "未绑定"
                : phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        ((TextView) findViewById(R.id.tv_phone)).setText(shown);
        ((TextView) findViewById(R.id.tv_account)).setText(user == null || user.getAccount() == null ? "" : user.getAccount());
        // The reset screen gets the unmasked phone, which is null when none is bound.
        findViewById(R.id.ll_change_password).setOnClickListener(v ->
                ForgetPassWordActivity.start(this, phone, false));
    }
}
