/*
 * Takes a real name and an ID number for verification, or shows an existing one masked and
 * read-only. initView checks the stored user info: if a real name exists, it masks the name and
 * ID, disables both fields and relabels the button. Two text watchers share nameIsOk and cardIsOk
 * and enable submit only for a non-empty name and an ID of exactly 18 characters. onClick checks
 * the inputs again, posts them with the user id, shows the server message and closes the screen on
 * a 200 reply.
 */
package com.example.android.lschatting.user.set;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.chat.logic.UserLogic;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;

/**
 * 实名认证
 */
public class RealNameIdentificationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_certificates_num)
    EditText etCertificatesNum;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    private UserLogic userLogic;
    /**
     * Set only by nameTextWatcher. It starts false, so submit stays disabled until the name field
     * is edited to non-empty text.
     */
    private boolean nameIsOk;
    /**
     * Set only by cardTextWatcher. It starts false and turns true only for an 18-character ID.
     */
    private boolean cardIsOk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_identification;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("实名认证");
        tvLeft.setTextSize(16);
        tvRight.setTextSize(16);

        // Stays disabled until both watcher flags are true.
        btnSubmit.setEnabled(false);
        String trueName = getUserInfo().getRealName();
        String idCard = getUserInfo().getIdCard();
        // Only the name decides this branch. The ID must then be non-null and non-empty, since its
        // first and last characters are taken.
        if (!TextUtils.isEmpty(trueName) ) {
            String toastStrSr = getString(R.string.IdCard);
            String trueName2 = "";
            // Every character except the last becomes "*". A three-character name becomes "**"
            // followed by its last character.
            for(int i = 0; i < trueName.length(); i++){
                if(i == trueName.length()-1){
                    trueName2 += trueName.substring(i,i + 1);
                }else{
                    trueName2 += "*";
                }
            }
            // The R.string.IdCard format receives the first and last characters of the ID as its
            // two arguments. For an ID starting with 1 and ending with X, those are "1" and "X".
            String idCard2 = String.format(toastStrSr,  idCard.substring(0, 1), idCard.substring(idCard.length() - 1, idCard.length()));
            etRealName.setText(trueName2);
            etCertificatesNum.setText(idCard2);
            etRealName.setEnabled(false);
            etCertificatesNum.setEnabled(false);
            btnSubmit.setText("认证完成");
        }


        // The watchers are attached after the masked text is set, so that setText does not run
        // them and the button stays disabled.
        etRealName.addTextChangedListener(nameTextWatcher);
        etCertificatesNum.addTextChangedListener(cardTextWatcher);
    }

    @Override
    public void initData() {
        userLogic = new UserLogic();
    }

    private TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                nameIsOk = true;
            }else {
                nameIsOk = false;
            }
            // Both watchers recompute the button from both flags, so editing either field can
            // disable it again.
            btnSubmit.setEnabled(nameIsOk && cardIsOk);
        }
    };

    private TextWatcher cardTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Accepts exactly 18 characters. Seventeen or nineteen leave submit disabled.
            if (!TextUtils.isEmpty(s.toString()) && s.toString().length() == 18) {
                cardIsOk = true;
            }else {
                cardIsOk = false;
            }
            btnSubmit.setEnabled(nameIsOk && cardIsOk);
        }
    };



    @OnClick({R.id.linear_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.btn_submit:
                // The click-time check accepts 15 to 18 characters. Nothing is trimmed, so spaces
                // count toward the length.
                if (TextUtils.isEmpty(etRealName.getText().toString())) {
                    showToast("请输入真实姓名");
                } else {
                    //判断身份证号是否符合规范
                    if (TextUtils.isEmpty(etCertificatesNum.getText().toString())
                            || etCertificatesNum.getText().toString().length() < 15
                            || etCertificatesNum.getText().toString().length() > 18) {
                        showToast("请输入正确的证件号");
                    } else {
                        //进行实名认证
                        showCommonProgressDialog();
                        // Sends the text exactly as typed, with the user id. The server message is
                        // shown for every reply, and only code 200 closes the screen.
                        CommonApiProvider.getPostCommon("https://api.chat-service.example/imUser/updateVerified", "updateVerified",
                                userLogic.updateVerified(etRealName.getText().toString(), etCertificatesNum.getText().toString(), getUserId_2()),
                                new CommonResponse<BaseResultBean<String>>() {
                            @Override
                            public void onSuccess(BaseResultBean<String> baseResultBean) {
                                super.onSuccess(baseResultBean);
                                showToast(baseResultBean.getMsg());
                                dismissCommonPregressDialog();
                                if(baseResultBean.getCode() == 200){
                                    finish();
                                }
                            }

                            @Override
                            public void onFail(int state_code, String msg) {
                                super.onFail(state_code, msg);
                                // On failure the screen stays open with the input intact, so the
                                // user can resubmit.
                                dismissCommonPregressDialog();
                                showToast(msg);
                            }
                        }, RealNameIdentificationActivity.this);
                    }
                }
                break;
            default:
                break;
        }
    }
}
