/*
 * Shows a back toolbar and a single row that leaves the app for the system settings where this
 * package's notifications are switched.
 */
package com.example.android.lschatting.user.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;

/**
 * Message settings: the app's notifications are switched in the system settings, which the row
 * opens.
 */
public class MessageSetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_set;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("消息设置");
        findViewById(R.id.ll_notification_set).setOnClickListener(v -> openNotificationSettings());
    }

    @Override
    public void initData() {
    }

    private void openNotificationSettings() {
        Intent intent;
        // From Android 8.0 (API 26) the system has a page for one app's notification settings,
        // which takes the package name in an extra; older versions open the app's general details
        // page through a "package:" uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
    }
}
