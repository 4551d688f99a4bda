package com.example.android.lschatting.user.set;

import android.content.DialogInterface;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.dialog.GuideDialog;

/**
 * First-use guide of the A/B editor, shown over it: the six-page GuideDialog; the screen closes
 * with it.
 */
public class AbGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ab_guide;
    }

    @Override
    public void initView() {
        GuideDialog guideDialog = new GuideDialog(this, null);
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        guideDialog.show();
    }

    @Override
    public void initData() {
    }
}
