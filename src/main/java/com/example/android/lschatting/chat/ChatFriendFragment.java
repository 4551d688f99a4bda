/*
 * loadFriends posts the user id to the friend-list service; its callback sends a 200 code to
 * onSuccess and any other code to onFail. onSuccess replaces the GreenDao friend cache with the
 * result and refreshes each friend's name and portrait for RongIM. onFail shows the error and uses
 * the cached list instead. Both end in show, which sorts the shared friends list, hands it to the
 * adapter and rebuilds the side bar letters; pull to refresh, the empty view's reload and certain
 * bus messages call loadFriends again.
 */
package com.example.android.lschatting.chat;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseFragment;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.chat.adapter.FriendsRecytAdapter;
import com.example.android.lschatting.chat.followfans.FansActivity;
import com.example.android.lschatting.chat.followfans.FollowActivity;
import com.example.android.lschatting.chat.group.GroupActivity;
import com.example.android.lschatting.chat.logic.FriendLogic;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.frame.comparator.PinyinComparator;
import com.example.android.lschatting.frame.view.SideBar;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.MyRongyunUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The friends tab of the chat home: the friends sorted by pinyin with a letter index, from the
 * server and else its cache, and the ways to the follow, fans and group lists.
 */
public class ChatFriendFragment extends BaseFragment implements RequestCallBack {
    /**
     * Owned here and given to the adapter; show clears and refills it in place.
     */
    private final List<FriendBean> friends = new ArrayList<>();
    private FriendsRecytAdapter adapter;
    private SideBar sidebar;
    private SmartRefreshLayout refreshLayout;
    private EmptyView emptyView;

    public static ChatFriendFragment newInstance() {
        return new ChatFriendFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_friend;
    }

    @Override
    public void initView() {
        View root = getView();
        ((View) root.findViewById(R.id.ll_back).getParent()).setVisibility(View.GONE);
        root.findViewById(R.id.tv_follow).setOnClickListener(v -> startActivity(FollowActivity.class));
        root.findViewById(R.id.tv_fans).setOnClickListener(v -> startActivity(FansActivity.class));
        root.findViewById(R.id.ll_all_group_new).setOnClickListener(v -> startActivity(GroupActivity.class));
        RecyclerView list = root.findViewById(R.id.recycler_view_friend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        adapter = new FriendsRecytAdapter(friends, Glide.with(this), getActivity());
        adapter.bindToRecyclerView(list);
        emptyView = new EmptyView(getActivity());
        emptyView.setStatus(4);
        emptyView.setOnReloadListener(v -> loadFriends());
        adapter.setEmptyView(emptyView);
        sidebar = root.findViewById(R.id.sidebar);
        sidebar.setTextView((TextView) root.findViewById(R.id.freind_dialog));
        // Touching a letter scrolls to the first friend in that section; -1 means no friend has
        // it, so the list stays put.
        sidebar.setOnTouchingLetterChangedListener(letter -> {
            int position = adapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                layoutManager.scrollToPosition(position);
            }
        });
        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> loadFriends());
    }

    @Override
    public void initData() {
        loadFriends();
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        // follows changed (11), or a friend's remark (12)
        if (msgBean.getFlag() == 11 || msgBean.getFlag() == 12) {
            loadFriends();
        }
    }

    private void loadFriends() {
        RequestUtils.getInstance().postExecute(R.id.findAllUserFriend, "https://api.chatapp.example/imUserFollower/selectFriendList",
                new FriendLogic().findAllUserFriend(getUserId()), this, new CommonCallback<List<FriendBean>>(this) {
                    @Override
                    public void onResponse(List<FriendBean> response, int id) {
                        // A reply with a code other than 200 counts as failure even though the
                        // call itself returned.
                        if (getCode() != 200) {
                            getRequestCallBack().onFail(id, getCode(), getMessage());
                        } else {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    @Override
    public void onSuccess(int id, int code, String msg, Object response) {
        // A null response counts as an empty list, which still empties the cache below.
        List<FriendBean> list = response == null ? new ArrayList<>() : (List<FriendBean>) response;
        // The cache is wiped and rebuilt, so it holds the last successful list; getUserId must
        // parse as a long here.
        GreenDaoUtils.clearFriend();
        for (FriendBean friend : list) {
            GreenDaoUtils.insertFriend(Long.parseLong(getUserId()), friend);
            MyRongyunUtils.refreshUserInfo(String.valueOf(friend.getFriendUserId()), friend.getUserName(), friend.getUserPortrait());
        }
        show(list);
    }

    @Override
    public void onFail(int id, int errorCode, String error) {
        showToast(error);
        List<FriendBean> cached = GreenDaoUtils.searchFriendListByUserId(getUserId());
        show(cached == null ? new ArrayList<>() : cached);
    }

    private void show(List<FriendBean> list) {
        // The reply can arrive after the view is gone; then no view is touched.
        if (getView() == null) {
            return;
        }
        refreshLayout.finishRefresh();
        friends.clear();
        friends.addAll(list);
        // Sorting by pinyin puts friends with the same letter next to each other, so the letter
        // set below comes out in list order.
        Collections.sort(friends, PinyinComparator.getInstance());
        adapter.setNewData(friends);
        emptyView.setStatus(friends.isEmpty() ? 1 : 0);
        // Keeps each letter once, at its first place; sorted letters A, A, B, D give the bar A, B,
        // D.
        LinkedHashSet<String> letters = new LinkedHashSet<>();
        for (FriendBean friend : friends) {
            letters.add(friend.getLetterSort());
        }
        sidebar.setB(letters.toArray(new String[0]));
        sidebar.setVisibility(friends.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
