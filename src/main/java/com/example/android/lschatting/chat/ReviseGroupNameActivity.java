package com.example.android.lschatting.chat;

import android.content.Intent;
import android.net.Uri;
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
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.GroupBean;
import com.example.android.lschatting.chat.logic.GroupLogic;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

/**
 * 修改群名
 */
public class ReviseGroupNameActivity extends BaseActivity {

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
    @BindView(R.id.et_remark)
    EditText etRemark;
    /**
     * The same layout as the remark screen is used; only the texts differ.
     */
    private GroupLogic groupLogic;
    /**
     * Defaults to 0L when the extra is absent.
     */
    private Long targetId;
    /**
     * Set only by the watcher. It stays null until the first text change, which the empty check
     * treats as no input.
     */
    private String GroupName;


    @Override
    public int getLayoutId() {
        return R.layout.activity_revise_remarks;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("修改群名");
        tvRight.setText("完成");
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                GroupName = s.toString();
            }
        });
    }

    @Override
    public void initData() {
        groupLogic = new GroupLogic();
        targetId = getIntent().getLongExtra("targetId", 0L);
        //获取群名
        String name = getIntent().getStringExtra("name");
        etRemark.setText(name);
    }


    @OnClick({R.id.linear_back, R.id.linear_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.linear_right:
                // Null or empty text stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(GroupName)) {
                    showToast("请输入群名");
                    return;
                }
                updateGroupname(GroupName);
                break;
        }
    }

    /**
     * Posts the new group name. On code 200 it updates the local group record and the RongIM
     * cache, posts flag 2, and returns result 1111.
     */
    private void updateGroupname(final String groupName) {
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("https://release.server.example/imGroup/updateGroup",
                "updateGroup",
                groupLogic.updateGroup("" + targetId, groupName),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        dismissCommonPregressDialog();
                        showToast(bean.getMsg());
                        // Other codes only show the server message and keep the screen open.
                        if (bean.getCode() == 200) {
                            GroupBean groupBean = GreenDaoUtils.searchGroupById("" + String.valueOf(targetId));
                            if (groupBean != null) {
                                groupBean.setName(groupName);
                                // The cache is cleared before the corrected record is written.
                                GreenDaoUtils.clearGroupCache();
                                GreenDaoUtils.correctGroupInfo(groupBean);
                                // isEmpty covers both null and "", so Uri.parse never receives a
                                // null icon.
                                if (TextUtils.isEmpty(groupBean.getIcon())) {
                                    RongIM.getInstance().refreshGroupInfoCache(new Group("" + groupBean.getGroupId(),
                                            groupName, Uri.parse("")));
                                } else {
                                    RongIM.getInstance().refreshGroupInfoCache(new Group
                                            ("" + groupBean.getGroupId(), groupName, Uri.parse(groupBean.getIcon())));
                                }
                                MsgBean msgBean = new MsgBean();
                                // Flag 2 carries the updated group bean to listeners on the event
                                // bus.
                                msgBean.setFlag(2);
                                msgBean.setObject(groupBean);
                                getEventBus().post(msgBean);
                            }
                            // The result is set even when no local group record was found; the
                            // caller reads code 1111 and "name".
                            Intent intent = new Intent();
                            intent.putExtra("name", groupName);
                            setResult(1111, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        dismissCommonPregressDialog();
                        showToast(message);
                    }
                });
    }

}
