/*
 * Loads the user's invitation data with an empty-body post when the screen starts, and sends a
 * friend's code with the same request and a JSON body; both answers come back to onSuccess or
 * onFail. The submitting flag marks the answer to a submit so that its message is shown, and every
 * successful answer redraws the code and the friend-code area. codeBean holds the last good
 * answer, and copy and share do nothing until it is set. isShare is read in initData and cleared
 * before the first automatic share.
 */
package com.example.android.lschatting.user.invitation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.active.InvitationCodeBean;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.CommonUtils;

/**
 * The user's invitation code (imUser/share): copy it, or share the invitation page through the
 * system share sheet. Started with isShare true it opens the share sheet once the code is there.
 * A friend's code is entered once (imUser/share with "invitationCode").
 */
public class InvitationCodeActivity extends BaseActivity implements RequestCallBack {
    private TextView tvCode;
    private EditText etFriendCode;
    private TextView tvInvitedCode;
    /**
     * Set just before a submit's post and cleared by every answer, so a successful submit shows
     * the server's message while the first load's success stays silent.
     */
    private boolean submitting;
    private InvitationCodeBean codeBean;
    private boolean isShare;

    /**
     * With isShare true the screen opens the share sheet by itself after the first successful
     * load.
     */
    public static void start(Context context, boolean isShare) {
        Intent intent = new Intent(context, InvitationCodeActivity.class);
        intent.putExtra("isShare", isShare);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
        tvCode = findViewById(R.id.tv_invitation_code);
        findViewById(R.id.tv_copy_code).setOnClickListener(v -> {
            // Nothing is copied before the code has loaded, and the toast shows only when
            // CommonUtils.copy reports success.
            if (codeBean != null && CommonUtils.copy(this, codeBean.getInvitationCode())) {
                showToast("邀请码已复制");
            }
        });
        findViewById(R.id.tv_share_code).setOnClickListener(v -> share());
        etFriendCode = findViewById(R.id.et_friend_code);
        tvInvitedCode = findViewById(R.id.tv_invited_code);
        findViewById(R.id.tv_submit_code).setOnClickListener(v -> {
            // Blank input after trimming, such as "   ", stops here with a prompt, and nothing is
            // sent.
            String code = etFriendCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入好友的邀请码");
                return;
            }
            // Raised before the post so that onSuccess knows this answer belongs to a submit.
            submitting = true;
            post(new com.alibaba.fastjson.JSONObject().fluentPut("invitationCode", code).toJSONString());
        });
    }

    @Override
    public void initData() {
        isShare = getIntent().getBooleanExtra("isShare", false);
        // An empty body asks for the current code and invited status; isShare must be read first
        // because this answer may start the share.
        post("");
    }

    private void post(String body) {
        // Every post shows the progress dialog, and both onSuccess and onFail dismiss it.
        showCommonProgressDialog();
        RequestUtils.getInstance().postExecute(R.id.invitationCode, "https://release.chatapp.example/imUser/share", body, this,
                new CommonCallback<InvitationCodeBean>(this) {
                    @Override
                    public void onResponse(InvitationCodeBean response, int id) {
                        // The base callback deals with the error code first; then status, message
                        // and bean go to the request callback.
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        dismissCommonPregressDialog();
        // A non-200 status or a missing bean is treated like a failure: the message is shown and
        // the screen keeps the last good data.
        if (code != 200 || data == null) {
            submitting = false;
            showToast(message);
            return;
        }
        if (submitting) {
            submitting = false;
            showToast(message);
        }
        codeBean = (InvitationCodeBean) data;
        tvCode.setText(codeBean.getInvitationCode());
        // A non-empty invitedCode means a friend's code is already on record: it is shown, and the
        // input and submit button are hidden, so a code can be entered only once.
        boolean invited = !TextUtils.isEmpty(codeBean.getInvitedCode());
        tvInvitedCode.setVisibility(invited ? View.VISIBLE : View.GONE);
        tvInvitedCode.setText("已填写邀请码：" + codeBean.getInvitedCode());
        etFriendCode.setVisibility(invited ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_submit_code).setVisibility(invited ? View.GONE : View.VISIBLE);
        if (isShare) {
            // Cleared before sharing so that a later answer, such as a submit's, does not open the
            // sheet again.
            isShare = false;
            share();
        }
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        // Reset here too, so the answer to a later load is not taken for a submit's.
        submitting = false;
        dismissCommonPregressDialog();
        showToast(message);
    }

    private void share() {
        // Before the first good answer there is nothing to share, and a tap on share is ignored.
        if (codeBean == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For code ABC123 the text is "我的邀请码：ABC123 " followed by the share url.
        intent.putExtra(Intent.EXTRA_TEXT, "我的邀请码：" + codeBean.getInvitationCode() + " " + codeBean.getShareUrl());
        startActivity(Intent.createChooser(intent, "分享邀请码"));
    }
}
