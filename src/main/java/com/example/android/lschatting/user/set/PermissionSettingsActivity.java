/*
 * Shows a back toolbar and three rows, each of which starts another screen: PermissionsActivity,
 * ShieldDynamicActivity and ShieldUserActivity. Nothing is loaded on this screen itself.
 */
package com.example.android.lschatting.user.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;

/**
 * Privacy settings: leads to the comment permissions, the shielded moments and the shielded
 * users.
 */
public class PermissionSettingsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_settings;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("隐私设置");
        findViewById(R.id.ll_privacy_permission).setOnClickListener(v -> startActivity(PermissionsActivity.class));
        findViewById(R.id.ll_shield_dynamic).setOnClickListener(v -> startActivity(ShieldDynamicActivity.class));
        findViewById(R.id.ll_shield_user).setOnClickListener(v -> startActivity(ShieldUserActivity.class));
    }

    @Override
    public void initData() {
    }
}
