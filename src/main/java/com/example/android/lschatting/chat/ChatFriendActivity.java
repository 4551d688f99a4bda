/*
 * Shows the user's friends in a sorted list with a letter side bar, plus entry points to the
 * follow, fans, group and search screens. initView sets up the empty view, the side bar,
 * pull-to-refresh and the adapter. initData creates the helpers and starts loading. The friend
 * request reports back through the RequestCallBack methods using its request id. On success the
 * list is rebuilt and the local database cache is replaced; on failure the cached friends are
 * shown instead. Event-bus messages in handlerMeg either trigger reloads or rename one friend in
 * place.
 */
package com.example.android.lschatting.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.bean.chat.GroupBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.chat.adapter.FriendsRecytAdapter;
import com.example.android.lschatting.chat.followfans.FansActivity;
import com.example.android.lschatting.chat.followfans.FollowActivity;
import com.example.android.lschatting.chat.group.GroupActivity;
import com.example.android.lschatting.chat.logic.FriendLogic;
import com.example.android.lschatting.chat.search.ChatSearchActivity;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.frame.comparator.PinyinComparator;
import com.example.android.lschatting.frame.view.SideBar;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.PinYinUtil;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatFriendActivity extends BaseActivity implements RequestCallBack {

    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.ll_all_group_new)
    LinearLayout llAllGroupNew;
    @BindView(R.id.freind_dialog)
    TextView freindDialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.recycler_view_friend)
    RecyclerView recyclerViewFriend;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RequestManager glideRequstManger;
    private PinyinComparator pinyinComparator;
    private FriendsRecytAdapter friendsRecytAdapter;
    /**
     * This list is shared with the adapter, and updateFriendsList and handlerMeg edit it in place
     * and then notify the adapter.
     */
    private List<FriendBean> friendBeanList;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Builds the request body for the friend query; it is created in initData just before the
     * first load.
     */
    private FriendLogic friendLogic;
    private EmptyView emptyView;

    @Override
    public void initView() {
        emptyView = new EmptyView(this);
        // Retrying from the empty view puts it back into status 4 and repeats the friend request.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                emptyView.setStatus(4);
                loadAllFriendData();
            }
        });
        emptyView.setStatus(4);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String string) {
                // Only the first character of the touched letter is used. The adapter returns -1
                // when no friend is in that section, and the list then stays where it is.
                int position = friendsRecytAdapter.getPositionForSection(string.charAt(0));
                if (position != -1) {
                    linearLayoutManager.scrollToPosition(position);
                }
            }
        });
        sidebar.setTextView(freindDialog);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadAllFriendData();
            }
        });
        // This list is created before the adapter below receives it, so it is non-null once
        // initView has run.
        friendBeanList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewFriend.setLayoutManager(linearLayoutManager);
        // The adapter is given friendBeanList itself, so later in-place edits to that list only
        // need notifyDataSetChanged.
        // Glide.with(this) ties image requests to this activity's lifecycle.
        glideRequstManger = Glide.with(this);
        friendsRecytAdapter = new FriendsRecytAdapter(friendBeanList, glideRequstManger, this);
        friendsRecytAdapter.bindToRecyclerView(recyclerViewFriend);
        friendsRecytAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        // The comparator is set before the loads start, because updateFriendsList sorts with it
        // when the results arrive.
        pinyinComparator = PinyinComparator.getInstance();
        friendLogic = new FriendLogic();
        loadAllFriendData();
        loadAllGroupData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_friend;
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        int flag = msgBean.getFlag();
        if (flag == 1) {

            loadAllGroupData();
        } else if (flag == 11) {
            //好友信息更新
            loadAllFriendData();
        } else if (flag == 101) {
            //好友信息更新
            loadAllFriendData();
            //查询群组信息列表
            loadAllGroupData();
        } else if (flag == 12) {
            FriendBean friendBeans = (FriendBean) msgBean.getObject();
            if (friendBeanList == null) {
                return;
            }
            // Entries are matched by friend user id. The loop breaks right after the entry is
            // removed and re-added, because continuing a for-each over a list changed this way
            // would fail.
            for (FriendBean friendBean : friendBeanList) {
                if (friendBean.getFriendUserId() == friendBeans.getFriendUserId()) {
                    friendBean.setNickName(friendBeans.getNickName());
                    friendBean.setUserName(friendBeans.getUserName());

                    // The entry is taken out and appended with a new sort letter taken from the
                    // first pinyin of its user name, or "#" when that is empty. The list is then
                    // re-sorted so the entry lands in the right section.
                    friendBeanList.remove(friendBean);

                    String firstName = PinYinUtil.getFirst(friendBeans.getUserName());
                    if (TextUtils.isEmpty(firstName)) {
                        friendBean.setLetterSort("#");
                    } else {
                        friendBean.setLetterSort(firstName);
                    }

                    friendBeanList.add(friendBean);
                    Collections.sort(friendBeanList, pinyinComparator);
                    friendsRecytAdapter.notifyDataSetChanged();
                    // The side bar letters are rebuilt because the renamed friend may now start a
                    // letter that was missing or leave one empty.
                    updateSlideBar(friendBeanList);
                    break;
                }
            }
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_follow, R.id.tv_fans, R.id.ll_all_group_new, R.id.ib_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_follow:
                startActivity(FollowActivity.class);
                break;
            case R.id.tv_fans:
                startActivity(FansActivity.class);
                break;
            case R.id.ll_all_group_new:
                startActivity(GroupActivity.class);
                break;
            case R.id.ib_search:
                startActivity(ChatSearchActivity.class);
                break;
        }
    }


    /*******************************列表请求数据************************************************************************/
    //查询所有的好友关系列表
    private void loadAllFriendData() {
        // The request body is built from the current user id, and the response comes back to this
        // activity with id R.id.findAllUserFriend.
        String findAllUserFriend = friendLogic.findAllUserFriend(getUserId_2());
        RequestUtils.getInstance().postExecute(R.id.findAllUserFriend, "https://api.chatapp.example/imUserFollower/selectFriendList", findAllUserFriend, this, new CommonCallback<List<FriendBean>>(this) {
            @Override
            public void onResponse(List<FriendBean> response, int id) {
                // Error codes are handled first, and then the response is forwarded with its code
                // and message, so onSuccess still sees codes other than 200.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    private void loadAllGroupData() {
    }

    /***********************************列表更新*****************************************************************/
    private void updateFriendsList(List<FriendBean> friendsRecord) {
        boolean isRefresh = false;
        if (friendBeanList != null && friendBeanList.size() > 0) {
            friendBeanList.clear();
            isRefresh = true;
        }
        friendBeanList.addAll(friendsRecord);
        Collections.sort(friendBeanList, pinyinComparator);
        if (isRefresh) {
            sidebar.setVisibility(View.VISIBLE);
            friendsRecytAdapter.notifyDataSetChanged();
        } else {
            sidebar.setVisibility(View.VISIBLE);
            friendsRecytAdapter.setNewData(friendBeanList);
            friendsRecytAdapter.notifyDataSetChanged();
        }
        updateSlideBar(friendBeanList);
    }

    /*****************************更新侧边***********************************************************/
    private void updateSlideBar(List<FriendBean> friendBeanList) {
        List<String> letterUnique = new ArrayList<>();
        for (FriendBean friendBean : friendBeanList) {
            if (!letterUnique.contains(friendBean.getLetterSort())) {
                letterUnique.add(friendBean.getLetterSort());
            }
        }
        sidebar.setB(letterUnique.toArray(new String[letterUnique.size()]));
    }

    @Override
    public void onFail(int id, int errorCode, String error) {
        if (id == R.id.findAllUserFriend) {
            emptyView.setStatus(2);
            showToast(error);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
            }
            //数据库缓存
            List<FriendBean> friendsRecord = GreenDaoUtils.searchFriendListByUserId(getUserId_2());
            if (friendsRecord != null) {
                updateFriendsList(friendsRecord);
            }
        } else if (id == R.id.selectGroupList) {
            showToast(error);
            List<GroupBean> groups = GreenDaoUtils.searchGroupListById(getUserId_2());
            if (groups != null) {
                tvGroupNum.setText("" + groups.size());
            }
        }
    }

    @Override
    public void onSuccess(int id, int code, String msg, Object response) {
        if (id == R.id.findAllUserFriend) {
            if (code == 200) {
                List<FriendBean> friendsRecord = (List<FriendBean>) response;
                if (friendsRecord != null) {
                    updateFriendsList(friendsRecord);
                    // The user info cache and the friend table are cleared before every friend
                    // from the response is inserted under the current user id, and Long.parseLong
                    // throws if that id is not numeric.
                    GreenDaoUtils.clearUserInfoCache();
                    GreenDaoUtils.clearFriend();
                    Long userId = Long.parseLong(getUserId_2());
                    for (FriendBean friendBean : friendsRecord) {
                        GreenDaoUtils.insertFriend(userId, friendBean);
                    }
                }
                // The refresh is finished as successful even when the response list was null.
                refreshLayout.finishRefresh();
            } else {
                showToast(msg);
                refreshLayout.finishRefresh(false);
                List<FriendBean> friendsRecord = GreenDaoUtils.searchFriendListByUserId(getUserId_2());
                if (friendsRecord != null) {
                    updateFriendsList(friendsRecord);
                }
            }
            // After either branch, an empty list switches the empty view to status 1.
            if (friendBeanList != null && friendBeanList.size() == 0) {
                emptyView.setStatus(1);
            }
        } else if (id == R.id.selectGroupList) {
            //查询群组列表
            if (code == 200) {//更新成功数据
                List<GroupBean> groupList = (List<GroupBean>) response;
                // A null group list returns early and leaves the group count text unchanged.
                if (groupList == null) {
                    return;
                }
                // On success the count is shown inside a sentence, while both fallbacks show only
                // the bare number.
                tvGroupNum.setText("共" + groupList.size() + "个群");
                UserInfoBean userInfo = getUserInfo();
                // Groups are cached only when user info is available. After caching, a message
                // with flag 2 is posted on the event bus.
                if (userInfo != null) {
                    GreenDaoUtils.clearUserInfoCache();
                    for (GroupBean group : groupList) {
                        GreenDaoUtils.insertGroup(userInfo, group);
                    }
                    MsgBean build = new MsgBean();
                    build.setFlag(2);
                    getEventBus().post(build);
                }
            } else {
                showToast(msg);
                List<GroupBean> groups = GreenDaoUtils.searchGroup(getUserInfo());
                if (groups != null) {
                    tvGroupNum.setText("" + groups.size());
                }
            }
        }
    }
}
