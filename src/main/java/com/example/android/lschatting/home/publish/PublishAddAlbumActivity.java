/*
 * Shows the activity_chosse_add layout with no data loading, and pads its container view so the
 * content sits clear of the status bar.
 */
package com.example.android.lschatting.home.publish;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;

public class PublishAddAlbumActivity extends BaseActivity {

    @Override
    public void initView() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.container));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chosse_add;
    }
}
