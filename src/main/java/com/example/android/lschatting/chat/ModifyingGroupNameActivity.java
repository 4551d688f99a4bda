package com.example.android.lschatting.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.chat.logic.FriendLogic;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

//修改群名
public class ModifyingGroupNameActivity extends BaseActivity {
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
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    /**
     * The toolbar "完成" posts the edited text.
     */
    private FriendLogic friendLogic;
    /**
     * Holds the last text the watcher saw. It stays null until the watcher fires, which the empty
     * check treats as no input.
     */
    private String groupName;
    private String targetId;

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("修改群名");
        tvRight.setText("完成");
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                groupName = s.toString();
            }
        });
    }

    @Override
    public void initData() {
        friendLogic = new FriendLogic();
        // The id stays a string here. It is used both for the request and for the local friend
        // lookup.
        targetId = getIntent().getStringExtra("targetId");
        //获取群名
        String name = getIntent().getStringExtra("name");
        etGroupName.setText(name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modifying_group_name;
    }


    @OnClick({R.id.linear_back, R.id.linear_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.linear_right:
                // Null or empty text stops here with a toast, and no request is sent.
                if (TextUtils.isEmpty(groupName)) {
                    showToast("请输入备注");
                    return;
                }
                updateFriendNickname(groupName);
                break;
        }
    }

    // 修改好友备注
    private void updateFriendNickname(final String nickName) {
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("https://release.server.example/imUserFollower/updateFriendNickname",
                "updateFriendNickname",
                friendLogic.updateFriendNickname(getUserId_2(), targetId, nickName),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        dismissCommonPregressDialog();
                        showToast(bean.getMsg());
                        // Other codes only show the server message and keep the screen open.
                        if (bean.getCode() == 200) {
                            FriendBean friendBean =
                                    GreenDaoUtils.searchFriendById(targetId);
                            if (friendBean != null) {
                                friendBean.setUserName(nickName);
                                //修改本地缓存的好友信息
                                GreenDaoUtils.clearFriendCache();
                                GreenDaoUtils.correctFriendInfo(friendBean);
                                // RongIM takes a string id, so the numeric friend id is
                                // concatenated with "".
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendBean.getFriendUserId() + "",
                                        nickName, Uri.parse(friendBean.getUserPortrait())));
                                MsgBean messageBean = new MsgBean();
                                messageBean.setFlag(12);
                                messageBean.setObject(friendBean);
                                getEventBus().post(messageBean);
                            }
                            // The result is set even when no local friend record was found.
                            Intent intent = new Intent();
                            intent.putExtra("name", groupName);
                            // The caller reads result code 1111 and the new name under "name".
                            setResult(1111, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        // The dialog is dismissed on both the success and failure paths.
                        dismissCommonPregressDialog();
                        showToast(message);
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity.
        ButterKnife.bind(this);
    }
}
