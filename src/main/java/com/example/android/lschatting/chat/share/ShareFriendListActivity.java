/*
 * Shows the user's friend list so a moment card, or a local image, can be shared with friends.
 * initView reads the share payload from intent extras and hands friendBeanList to the adapter.
 * initData then loads friends from the server, sorts them with the pinyin comparator and mirrors
 * them into the GreenDao cache, falling back to that cache when the request fails. A tap on a
 * friend row reaches onOptClick, which sends one message through RongIM and closes the screen. The
 * right toolbar button first switches on multi-select mode; pressed again, it posts the selected
 * ids to the server, and the reply comes back through onSuccess or onFail, which close the screen.
 */
package com.example.android.lschatting.chat.share;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.SendSharingBean;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.chat.adapter.FriendShareAdapter;
import com.example.android.lschatting.chat.logic.FriendLogic;
import com.example.android.lschatting.chat.provider.bean.LTMomentShareMesageTypeIdentifier;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.frame.comparator.PinyinComparator;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles adapter taps on R.id.ll_friend_item views through onOptClick, and results for request
 * code R.id.sharingFollow through the RequestCallBack methods; the activity passes itself to the
 * adapter and to the share request for this.
 */
public class ShareFriendListActivity extends BaseActivity implements OptListener,RequestCallBack {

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
    @BindView(R.id.tv_right_Two)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;

    /**
     * When false, tapping a row shares at once; when true, rows toggle a selection and the right
     * button sends to every selected friend. Set by the linear_right handler and cleared by the
     * linear_back handler.
     */
    private boolean isMultipleSelection = false;

    /**
     * Share payload, read once from intent extras in initView and copied into each outgoing
     * message; missing strings come back null.
     */
    private String avaImageUrl;
    private String publishUser_name;
    private String moment_id;
    private String textString;
    private String coverImageView;
    private int fileSize;
    private int momentsType;
    private int anonymous;
    private int userType;
    private String momentLogo;
    /**
     * Chooses what a row tap sends: SHARE_TYPE_IMAGE sends the file at picPath, any other value
     * sends a moment card; -1 when the extra is absent.
     */
    private int shareType;
    private String picPath;

    /**
     * Compared with shareType by both the row-tap handler and the multi-select send.
     */
    public static int SHARE_TYPE_IMAGE = 1;


    private PinyinComparator pinyinComparator;
    /**
     * The adapter is given this list object itself, so every load clears and refills it in place
     * and then calls notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<FriendBean> friendBeanList;
    private EmptyView emptyView;
    private FriendShareAdapter friendShareAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_friend_list;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        // The empty view takes status 4 before every load or reload, 1 when a load yields no
        // friends or the share reply is empty, and 2 when a request fails.
        emptyView = new EmptyView(this);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                emptyView.setStatus(4);
                loadAllFriendData();
            }
        });
        emptyView.setStatus(4);

        ivBack.setImageResource(R.mipmap.empty_delete);
        ivBack.setVisibility(View.VISIBLE);
        linearBack.setVisibility(View.VISIBLE);

        tvTitle.setText("选择好友分享");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("多选");

        avaImageUrl = getIntent().getStringExtra("avaImageUrl");
        publishUser_name = getIntent().getStringExtra("publishUser_name");
        moment_id = getIntent().getStringExtra("moment_id");
        textString = getIntent().getStringExtra("textString");
        coverImageView = getIntent().getStringExtra("coverImageView");
        fileSize = getIntent().getIntExtra("fileSize", 0);
        momentsType = getIntent().getIntExtra("momentsType", 0);
        // anonymous, userType and shareType default to -1 when absent, while fileSize and
        // momentsType default to 0.
        anonymous = getIntent().getIntExtra("anonymous", -1);
        userType = getIntent().getIntExtra("userType", -1);
        momentLogo = getIntent().getStringExtra("momentLogo");
        shareType = getIntent().getIntExtra("shareType", -1);
        picPath = getIntent().getStringExtra("picPath");

        // The adapter gets this activity twice, as the tap listener and as a further argument,
        // plus a Glide request manager bound to this activity.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        friendBeanList = new ArrayList<>();
        friendShareAdapter = new FriendShareAdapter(friendBeanList, Glide.with(this), this, this);
        recycleView.setAdapter(friendShareAdapter);
        friendShareAdapter.setEmptyView(emptyView);

    }

    @Override
    public void initData() {
        // Must be set before loadAllFriendData runs, because the success callback sorts the list
        // with it.
        pinyinComparator = PinyinComparator.getInstance();
        loadAllFriendData();
    }

    @Override
    public void onFail(int requestCode, int errCode, String errMsg) {
        // Only the multi-select share request is handled here: any failure marks the empty view as
        // failed, hides the progress dialog shown on send and closes the screen.
        if (requestCode == R.id.sharingFollow) {
            emptyView.setStatus(2);
            dismissCommonPregressDialog();
            finish();
        }
    }

    @Override
    public void onSuccess(int requestCode, int errCode, String errMsg, Object data) {
        // The screen closes after any reply to the share request; a null or empty reply also sets
        // the empty view to status 1 first.
        if (requestCode == R.id.sharingFollow) {
            // data is the raw text of the ids reached (CommonCallback<String>), null on an error reply
            if (data == null||(((String) data).isEmpty())) {
                emptyView.setStatus(1);
            }
            dismissCommonPregressDialog();
            finish();
        }
    }


    @OnClick({R.id.linear_back, R.id.linear_right, R.id.tv_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_right:
                // First press: the toolbar labels change, the adapter switches to selection mode
                // and redraws, and the select-all button appears only when the app user type is 4.
                if (!isMultipleSelection) {
                    tvRight.setText("发送");
                    tvLeft.setText("取消");
                    isMultipleSelection = true;
                    friendShareAdapter.setMultipleSelection(true);
                    friendShareAdapter.notifyDataSetChanged();

                    if (ApplicationData.getInstance().getUserType() == 4) {
                        tvSelectAll.setVisibility(View.VISIBLE);
                    } else {
                        tvSelectAll.setVisibility(View.GONE);
                    }

                } else {
                    // Second press: the progress dialog opens before the selection is checked, so
                    // each early return below must dismiss it.
                    showCommonProgressDialog();
                    // Collects the ids of the beans flagged as selected, as strings, in list
                    // order; for example, selected friends 12 and 40 give ["12", "40"].
                    List<String> FriendList = new ArrayList<>();
                    for (int i = 0; i < friendBeanList.size(); i++) {
                        FriendBean bean = friendBeanList.get(i);
                        if (bean.getIsSelected()) {
                            FriendList.add(bean.getFriendUserId() + "");
                        }
                    }

                    // With nothing selected, a toast is shown and nothing is sent.
                    if (FriendList.size() == 0) {
                        showToast("请选择好友");
                        dismissCommonPregressDialog();
                        return;
                    }

                    if (shareType == SHARE_TYPE_IMAGE) {
                        dismissCommonPregressDialog();
                        return;
                    }

                    LTMomentShareMesageTypeIdentifier ltMomentShareMesageTypeIdentifier = new LTMomentShareMesageTypeIdentifier();
                    ltMomentShareMesageTypeIdentifier.setAvaImageUrl(avaImageUrl);
                    ltMomentShareMesageTypeIdentifier.setCoverImageView(coverImageView);
                    ltMomentShareMesageTypeIdentifier.setMoment_id(moment_id);
                    ltMomentShareMesageTypeIdentifier.setPublishUser_name(publishUser_name);
                    ltMomentShareMesageTypeIdentifier.setTextString(textString);
                    ltMomentShareMesageTypeIdentifier.setMomentType(momentsType);
                    ltMomentShareMesageTypeIdentifier.setAnonymous(anonymous);
                    ltMomentShareMesageTypeIdentifier.setImageNumber(fileSize);
                    ltMomentShareMesageTypeIdentifier.setUserType(userType);
                    ltMomentShareMesageTypeIdentifier.setMomentLogo(momentLogo);
                    // The sender info is attached only when the logged-in user's record is found
                    // in the local GreenDao cache; otherwise the message carries no UserInfo.
                    if (GreenDaoUtils.searchUserInfoById(ApplicationData.getInstance().getUserId()) != null) {
                        ltMomentShareMesageTypeIdentifier.setUserInfo(new UserInfo(getUserId_2(), getUserName(), Uri.parse(getUserPortrait())));
                    }

                    SendSharingBean sendSharingBean = new SendSharingBean();
                    sendSharingBean.setSbTsMessage(ltMomentShareMesageTypeIdentifier);
                    sendSharingBean.setUserIds((String[]) FriendList.toArray(new String[FriendList.size()]));
                    String URL_TEST = "https://release.server.example/";
                    String url = URL_TEST + "moments/sharingFollower";
                    // The body is the JSON form of SendSharingBean. The inner callback applies the
                    // shared error-code handling and then forwards the code, message and raw
                    // response to this activity's onSuccess under the request code.
                    RequestUtils.getInstance().postExecute(R.id.sharingFollow, url, JSON.toJSONString(sendSharingBean), this, new CommonCallback<String>(this) {

                        @Override
                        public void onResponse(String response, int requestCode) {
                            doFailByErrorCode(getCode());
                            if (getRequestCallBack() != null) {
                                getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), response);
                            }
                        }
                    });
                }
                break;

            case R.id.linear_back:
                // Leaving selection mode restores the labels and hides select-all, but it leaves
                // each bean's isSelected flag as it was. Outside selection mode the button closes
                // the screen.
                if (isMultipleSelection) {
                    tvRight.setText("多选");
                    tvLeft.setText("关闭");
                    isMultipleSelection = false;
                    friendShareAdapter.setMultipleSelection(false);
                    friendShareAdapter.notifyDataSetChanged();
                    tvSelectAll.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;

            case R.id.tv_select_all:
                // Flags every loaded friend as selected. The button is shown only in selection
                // mode, and only for user type 4.
                for (FriendBean bean : friendBeanList) {
                    bean.setIsSelected(true);
                }
                friendShareAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onOptClick(View view, Object... objects) {
        switch (view.getId()) {
            case R.id.ll_friend_item:
                // objects[0] must be the FriendBean of the tapped row; the cast throws
                // ClassCastException for anything else.
                FriendBean bean = (FriendBean) objects[0];
                if (shareType == SHARE_TYPE_IMAGE) {
                    // picPath must be non-null here, since new File(null) throws
                    // NullPointerException.
                    Uri uri = Uri.fromFile(new File(picPath));
                    ImageMessage imageMessage = ImageMessage.obtain(uri, uri, true);

                    UserInfoBean userInfoBean = GreenDaoUtils.searchUserInfoById(ApplicationData.getInstance().getUserId());
                    if (userInfoBean != null) {
                        imageMessage.setUserInfo(new UserInfo(ApplicationData.getInstance().getUserId()+"", userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));
                    }

                    // This inserts the image into the private conversation with the tapped friend
                    // rather than sending it with sendMessage. The sender id is the logged-in
                    // user id, which is the id the cache lookup above searches by.
                    RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, bean.getFriendUserId()+"", ApplicationData.getInstance().getUserId()+"", imageMessage, null);
                } else {
                    LTMomentShareMesageTypeIdentifier ltMomentShareMesageTypeIdentifier = new LTMomentShareMesageTypeIdentifier();
                    ltMomentShareMesageTypeIdentifier.setAvaImageUrl(avaImageUrl);
                    ltMomentShareMesageTypeIdentifier.setCoverImageView(coverImageView);
                    ltMomentShareMesageTypeIdentifier.setMoment_id(moment_id);
                    ltMomentShareMesageTypeIdentifier.setPublishUser_name(publishUser_name);
                    ltMomentShareMesageTypeIdentifier.setTextString(textString);
                    ltMomentShareMesageTypeIdentifier.setMomentType(momentsType);
                    ltMomentShareMesageTypeIdentifier.setAnonymous(anonymous);
                    ltMomentShareMesageTypeIdentifier.setImageNumber(fileSize);
                    ltMomentShareMesageTypeIdentifier.setUserType(userType);
                    ltMomentShareMesageTypeIdentifier.setMomentLogo(momentLogo);

                    UserInfoBean userInfoBean = GreenDaoUtils.searchUserInfoById(ApplicationData.getInstance().getUserId());
                    if (userInfoBean != null) {
                        ltMomentShareMesageTypeIdentifier.setUserInfo(new UserInfo(ApplicationData.getInstance().getUserId()+"", userInfoBean.getUserName(), Uri.parse(userInfoBean.getPortrait())));
                    }

                    // The moment card goes to the friend's private conversation; the two "[动态]"
                    // arguments are the push content and push data.
                    Message message = Message.obtain(bean.getFriendUserId()+"", Conversation.ConversationType.PRIVATE, ltMomentShareMesageTypeIdentifier);
                    RongIM.getInstance().sendMessage(message, "[动态]", "[动态]", (IRongCallback.ISendMessageCallback) null);
                }
                // The success toast and finish run right after the send is handed to RongIM; with
                // a null callback, a failed send is not reported here.
                showToast("分享成功");
                finish();
                break;
        }
    }

    private void loadAllFriendData() {
        // Without a user id or cached user info, nothing is requested and the empty view stays at
        // status 4.
        if (TextUtils.isEmpty(getUserId_2()) || getUserInfo() == null) {
            return;
        }
        CommonApiProvider.getPostCommon("https://release.server.example/imUserFollower/selectFriendList", "findAllUserFriend", new FriendLogic().findAllUserFriend(getUserId_2()), new CommonResponse<BaseResultBean<List<FriendBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<FriendBean>> response) {
                super.onSuccess(response);
                // A code of 200 replaces the list with the server data, sorts it by pinyin and
                // redraws it. It then rebuilds the local cache by clearing the user-info cache and
                // the friend table and inserting each friend under the login id.
                if (response.getCode() == 200) {
                    getUserInfo();
                    List<FriendBean> attentionBeans = response.getData();
                    if (attentionBeans != null) {
                        if (friendBeanList.size() > 0) {
                            friendBeanList.clear();
                        }
                        friendBeanList.addAll(attentionBeans);

                        Collections.sort(friendBeanList, pinyinComparator);

                        friendShareAdapter.notifyDataSetChanged();
                    }
                    //更新数据库
                    if (attentionBeans != null) {
                        GreenDaoUtils.clearUserInfoCache();
                        GreenDaoUtils.clearFriend();
                        // getUserId_2 must hold a number here; Long.parseLong throws
                        // NumberFormatException for anything else.
                        Long loginId = Long.parseLong(getUserId_2());
                        for (FriendBean bean : attentionBeans) {
                            GreenDaoUtils.insertFriend(loginId, bean);
                        }
                    }

                } else {
                    // For any other code, the server message is shown and the list is refilled
                    // from the cached friends of this user, without sorting.
                    showToast(response.getMsg());
                    List<FriendBean> friendBeanList1 = GreenDaoUtils.searchFriendListByUserId(getUserId_2());
                    if (friendBeanList1 != null) {
                        if (friendBeanList.size() > 0) {
                            friendBeanList.clear();
                        }
                        friendBeanList.addAll(friendBeanList1);

                        friendShareAdapter.notifyDataSetChanged();
                    }
                }

                // This check runs for both branches, so a non-200 reply with no data sets status 1
                // even when the cache supplied friends.
                if (response.getData() == null || response.getData().size() == 0) {
                    emptyView.setStatus(1);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                showToast(errMsg);
                emptyView.setStatus(2);

                List<FriendBean> friendBeanList1 = GreenDaoUtils.searchFriendListByUserId(getUserId_2());
                if (friendBeanList1 != null) {
                    if (friendBeanList.size() > 0) {
                        friendBeanList.clear();
                    }
                    friendBeanList.addAll(friendBeanList1);

                    friendShareAdapter.notifyDataSetChanged();
                }
            }
        }, this);
    }
}
