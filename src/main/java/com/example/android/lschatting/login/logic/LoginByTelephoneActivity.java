package com.example.android.lschatting.login.logic;

import android.app.Activity;
import android.content.Intent;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;

/**
 * Sign-in by phone number and SMS code, the screen after the intro pages.
 */
public class LoginByTelephoneActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginByTelephoneActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_telephone;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
