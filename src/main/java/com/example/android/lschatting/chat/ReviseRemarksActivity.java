package com.example.android.lschatting.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.chat.logic.UserLogic;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;

/**
 * Edits the remark (the name one sees) of a friend: extras "targetId" (the friend's id) and
 * "name" (the name shown now). A saved remark is returned under "name" with result code 1111.
 */
public class ReviseRemarksActivity extends BaseActivity {
    private EditText etRemark;
    private String targetId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_revise_remarks;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("修改备注");
        findViewById(R.id.linear_right).setVisibility(View.VISIBLE);
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        findViewById(R.id.linear_right).setOnClickListener(v -> save());
        etRemark = findViewById(R.id.et_remark);
    }

    @Override
    public void initData() {
        targetId = getIntent().getStringExtra("targetId");
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            etRemark.setText(name);
            etRemark.setSelection(name.length());
        }
    }

    private void save() {
        final String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            showToast("请输入备注");
            return;
        }
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("https://release.server.example/imUserFollower/updateFriendNickname",
                "updateFriendNickname",
                new UserLogic().updateFriendNickname(getUserId_2(), targetId, remark),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        dismissCommonPregressDialog();
                        showToast(bean.getMsg());
                        if (bean.getCode() == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("name", remark);
                            setResult(1111, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        dismissCommonPregressDialog();
                        showToast(msg);
                    }
                }, this);
    }
}
