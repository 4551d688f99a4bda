package com.example.android.lschatting.user.set;

import android.view.View;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;

/**
 * First-use guide of the A/B editor, shown over it: how to write, move, zoom and switch sides. A
 * tap anywhere closes it.
 */
public class AbGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ab_guide;
    }

    @Override
    public void initView() {
        findViewById(R.id.layout_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
