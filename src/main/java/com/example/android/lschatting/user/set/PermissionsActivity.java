/*
 * Shows and edits two privacy switches, one that bans comments and one that bans anonymous
 * comments, each held as an int flag where 0 is off and 1 is on. initView first fills the switches
 * from the "isChat" shared preferences cache, then initData asks the server and overwrites the
 * fields, switches and cache with its answer. Toggling a switch sends both flags: the toggled one
 * from the switch and the other from its field. Only a 200 reply moves the fields and cache to the
 * new values; any other reply or a failure resets the switches from the fields.
 */
package com.example.android.lschatting.user.set;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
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
import com.example.android.lschatting.chat.provider.bean.PermissionBean;
import com.example.android.lschatting.customview.SwitchButton;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;

public class PermissionsActivity extends BaseActivity {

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
    @BindView(R.id.switch_no_comment)
    SwitchButton switchNoComment;
    @BindView(R.id.switch_no_anonymous_comment)
    SwitchButton switchNoAnonymousComment;
    /**
     * Last confirmed anonymous-comment flag, 0 or 1. It is sent unchanged when the comment switch
     * is toggled, and the switches fall back to it after a rejected or failed update.
     */
    private int banAnonymityComment;
    /**
     * Last confirmed comment flag, 0 or 1. It is sent unchanged when the anonymous switch is
     * toggled, and it is the rollback value for that switch.
     */
    private int banComment;
    /**
     * Created in initData, and both request methods build their bodies with it, so no request can
     * run before initData.
     */
    private UserLogic userLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permissions;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("隐私权限");
        tvLeft.setTextSize(16);
        tvRight.setTextSize(16);
        // Both flags default to 0, so both switches show off, until a query or update has stored
        // values.
        SharedPreferences isChat = getSharedPreferences("isChat", MODE_PRIVATE);
        banAnonymityComment = isChat.getInt("banAnonymityComment", 0);
        banComment = isChat.getInt("banComment", 0);
        updateUi(banAnonymityComment, banComment);

        switchNoComment.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                // The new state goes out as the banComment string and the stored anonymous flag is
                // repeated. With banAnonymityComment = 1, turning this switch on sends ("1", "1").
                if(isChecked){
                    updatePrivacy("1", banAnonymityComment+"");
                }else {
                    updatePrivacy("0", banAnonymityComment+"");
                }
            }
        });

        switchNoAnonymousComment.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if(isChecked){
                    // This mirrors the other listener. The stored banComment goes first and the
                    // new anonymous value second.
                    updatePrivacy(banComment+"", "1");
                }else {
                    updatePrivacy(banComment+"", "0");
                }
            }
        });
    }

    @Override
    public void initData() {
        // Must be assigned before queryPrivacy, which uses it straight away to build the request
        // body.
        userLogic = new UserLogic();
        queryPrivacy();
    }


    /**
     * 查询我的隐私
     */
    private void queryPrivacy() {
        // Posts the user id. On a 200 reply with data, both string flags are parsed with
        // Integer.parseInt, which throws NumberFormatException on non-numeric text. Null data
        // changes nothing, and a non-200 reply only shows the server message.
        CommonApiProvider.getPostCommon("https://api.chat-service.example/imUserPrivacy/queryPrivacy", "imUserPrivacy/queryPrivacy",
                userLogic.queryPrivacy(getUserId_2()),
                new CommonResponse<BaseResultBean<PermissionBean>>() {
            @Override
            public void onSuccess(BaseResultBean<PermissionBean> resultBean) {
                super.onSuccess(resultBean);
               if(resultBean.getCode() == 200){
                   PermissionBean data = resultBean.getData();
                   if(data!= null){
                       // The server values go to the fields (the base of the next toggle), the
                       // switches and the cache.
                       banComment = Integer.parseInt(data.getBanComment());
                       banAnonymityComment = Integer.parseInt(data.getBanAnonymityComment());
                       updateUi(Integer.parseInt(data.getBanAnonymityComment()), Integer.parseInt(data.getBanComment()));
                       // commit writes the cache synchronously, so the next initView reads these
                       // values.
                       getSharedPreferences("isChat",Context.MODE_PRIVATE).edit()
                               .putInt("banComment",Integer.parseInt(data.getBanComment()))
                               .putInt("banAnonymityComment",Integer.parseInt(data.getBanAnonymityComment()))
                               .commit();
                   }
               }else {
                   showToast(resultBean.getMsg());
               }
            }

            @Override
            public void onFail(int state_code, String msg) {
                super.onFail(state_code, msg);
                showToast(msg);
            }
        }, PermissionsActivity.this);
    }

    /**
     * 修改隐私
     */
    private void updatePrivacy(final String banComment, final String banAnonymityComment) {
        // The flags stay as strings for the body, and the callbacks parse the same strings back
        // into the fields once the server accepts them.
        final String body = userLogic.updatePrivacy(getUserId_2(), banComment, banAnonymityComment);
        // The dialog shown here is dismissed in both onSuccess and onFail.
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("https://api.chat-service.example/imUserPrivacy/updatePrivacy",
                "imUserPrivacy/updatePrivacy", body, new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> resultBean) {
                super.onSuccess(resultBean);
                if(resultBean.getCode() == 200){
                    // Only an accepted update moves the fields, which the next toggle of either
                    // switch then sends as the unchanged flag.
                    PermissionsActivity.this.banComment = Integer.parseInt(banComment);
                    PermissionsActivity.this.banAnonymityComment = Integer.parseInt(banAnonymityComment);
                    updateUi(PermissionsActivity.this.banAnonymityComment, PermissionsActivity.this.banComment);
                    getSharedPreferences("isChat",Context.MODE_PRIVATE).edit()
                            .putInt("banComment",PermissionsActivity.this.banComment)
                            .putInt("banAnonymityComment",PermissionsActivity.this.banAnonymityComment)
                            .commit();
                }else {
                    // The fields still hold the last confirmed values, so this puts the switches
                    // back and undoes the user's toggle on screen.
                    updateUi(PermissionsActivity.this.banAnonymityComment, PermissionsActivity.this.banComment);
                    showToast(resultBean.getMsg());
                }
                dismissCommonPregressDialog();
            }

            @Override
            public void onFail(int state_code, String msg) {
                super.onFail(state_code, msg);
                dismissCommonPregressDialog();
                showToast(msg);
                // A network failure rolls back the same way as a rejected update.
                updateUi(PermissionsActivity.this.banAnonymityComment, PermissionsActivity.this.banComment);
            }
        }, PermissionsActivity.this);

    }

    @OnClick(R.id.linear_back)
    public void onClick(View view) {
        // Only the back row is routed here.
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     *
     * @param banAnonymityComment 是否不允许匿名评论
     * @param banComment 是否不允许评论
     */
    private void updateUi(int banAnonymityComment, int banComment) {
        // A value other than 0 or 1 leaves the switch as it is. The null checks skip a switch
        // whose field the binding's unbind has already cleared.
        if(switchNoAnonymousComment != null && banAnonymityComment == 0){
            switchNoAnonymousComment.setChecked(false);
        }else if(switchNoAnonymousComment != null && banAnonymityComment == 1){
            switchNoAnonymousComment.setChecked(true);
        }

        if(switchNoComment != null && banComment == 0){
            switchNoComment.setChecked(false);
        }else if(switchNoComment != null && banComment == 1){
            switchNoComment.setChecked(true);
        }
    }
}
