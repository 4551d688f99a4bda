/*
 * Shows the signed-in user's groups in a list that fills from the local database first and is then
 * replaced by the server's list. initView builds the adapter over the shared groupList, initData
 * fills it from the cache and then calls loadGroups, and a flag-2 message triggers loadGroups
 * again. A successful load replaces the list and writes each group to the cache. A failure shows a
 * toast and only switches to the error view when nothing is on screen. Tapping a row opens the
 * rename screen for that group.
 */
package com.example.android.lschatting.chat.group;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.GroupBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.chat.ReviseGroupNameActivity;
import com.example.android.lschatting.chat.group.adapter.GroupAdapter;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of the signed-in user: the cached ones at once, then the server's list, which is
 * shown and cached.
 */
public class GroupActivity extends BaseActivity {
    /**
     * The adapter is built over this same list, so any change here must be followed by a notify
     * call on groupAdapter to be drawn.
     */
    private final List<GroupBean> groupList = new ArrayList<>();
    private GroupAdapter groupAdapter;
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("群组");
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        emptyView = new EmptyView(this);
        emptyView.setEmptyText("暂无群组");
        // Retry from the error view repeats the same server request that initData makes.
        emptyView.setOnReloadListener(view -> loadGroups());
        // The list starts in the loading state; only loadGroups moves it to empty or error.
        emptyView.setStatus(EmptyView.STATUS_LOADING);
        RecyclerView recyclerGroups = findViewById(R.id.recycler_groups);
        recyclerGroups.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter(groupList, Glide.with(this));
        groupAdapter.bindToRecyclerView(recyclerGroups);
        groupAdapter.setEmptyView(emptyView);
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, ReviseGroupNameActivity.class);
            // The click position indexes groupList directly, because it is the adapter's own data
            // list.
            intent.putExtra("targetId", groupList.get(position).getGroupId());
            intent.putExtra("name", groupList.get(position).getName());
            startActivity(intent);
        });
    }

    @Override
    public void initData() {
        // The cache is read per user, so another account's groups are never shown.
        List<GroupBean> cached = GreenDaoUtils.searchGroup(getUserInfo());
        if (cached != null && !cached.isEmpty()) {
            groupList.addAll(cached);
            groupAdapter.notifyDataSetChanged();
        }
        // The server is asked every time, even when the cache already filled the list, so the
        // cached rows are a preview that the response replaces.
        loadGroups();
    }

    /** Flag 2: a group was changed (renamed). */
    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Any other flag is left to the base class alone.
        if (msgBean.getFlag() == 2) {
            loadGroups();
        }
    }

    /**
     * 查询群组列表
     */
    private void loadGroups() {
        JSONObject body = new JSONObject();
        try {
            body.put("userId", getUserId_2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imGroup/selectGroupList", "selectGroupList", body.toString(),
                new CommonResponse<BaseResultBean<List<GroupBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<GroupBean>> result) {
                        super.onSuccess(result);
                        // A reply that arrives with a non-200 code is sent through onFail, so it
                        // gets the same toast and error handling as a network failure.
                        if (result.getCode() != 200) {
                            onFail(result.getCode(), result.getMsg());
                            return;
                        }
                        // The list is cleared before the data check, so a 200 reply with null data
                        // leaves an empty list rather than the cached rows.
                        groupList.clear();
                        if (result.getData() != null) {
                            groupList.addAll(result.getData());
                            UserInfoBean userInfo = getUserInfo();
                            for (GroupBean group : result.getData()) {
                                // Every returned group is written to the cache, which is what
                                // initData shows on the next launch.
                                GreenDaoUtils.insertGroup(userInfo, group);
                            }
                        }
                        groupAdapter.notifyDataSetChanged();
                        // Setting EMPTY after a load means the empty text appears only if the
                        // server list is empty; with rows present the adapter hides the empty
                        // view.
                        emptyView.setStatus(EmptyView.STATUS_EMPTY);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                        // When cached or earlier rows are on screen they stay visible, and only
                        // the toast reports the failure.
                        if (groupList.isEmpty()) {
                            emptyView.setStatus(EmptyView.STATUS_ERROR);
                        }
                    }
                }, this);
    }
}
