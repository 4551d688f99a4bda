/*
 * Shows a toolbar whose back arrow closes the screen, the title, and the app's version name. The
 * version comes from AppUtils.getAppVersionName, which returns an empty string if the package
 * can't be found, leaving only "版本 ".
 */
package com.example.android.lschatting.user.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.utils.AppUtils;

/**
 * About the app: its name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppUtils.getAppVersionName());
    }

    @Override
    public void initData() {
    }
}
