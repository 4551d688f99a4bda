/*
 * Shows one user's followers in a pull-to-refresh list and lets the viewer follow them back or
 * unfollow them. initData fixes userId and visitorId and creates friendLogic; loadData then
 * fetches pages of ten into fansList, which FollowAdapter renders. A refresh resets page to 1, and
 * a load-more raises it. FollowAdapter reports taps back through onOptClick, and changeCare posts
 * the follow change, patches the tapped row and broadcasts flag 11 on the event bus.
 */
package com.example.android.lschatting.chat.followfans;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.FollowBean;
import com.example.android.lschatting.chat.followfans.adapter.FollowAdapter;
import com.example.android.lschatting.chat.logic.FriendLogic;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the fans (followers) of a user: the one named by the "visitorId" extra, else the
 * signed-in user. A row opens the fan's profile; its button follows him back or unfollows him.
 */
public class FansActivity extends BaseActivity implements OptListener {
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
    @BindView(R.id.recycler_follows)
    RecyclerView recyclerFollows;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over fansList itself, so rows change by editing fansList and then notifying this
     * adapter.
     */
    private FollowAdapter followAdapter;
    private List<FollowBean> fansList;
    /**
     * 1-based page of 10 rows.
     */
    private int page = 1;
    private FriendLogic friendLogic;
    private String userId;//我的id
    private String visitorId;//被查看粉丝的用户id
    /**
     * Used as the adapter's empty view: status 4 is set before a fresh load, status 1 when page 1
     * comes back empty, and status 2 when page 1 fails.
     */
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(this);
        // A reload from the empty view starts over at page 1, the same as a pull-to-refresh.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                emptyView.setStatus(4);
                page = 1;
                loadData();
            }
        });
        emptyView.setStatus(4);
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        tvTitle.setText("粉丝");
        fansList = new ArrayList<>();
        recyclerFollows.setLayoutManager(new LinearLayoutManager(this));
        followAdapter = new FollowAdapter(fansList, Glide.with(this), this);
        followAdapter.bindToRecyclerView(recyclerFollows);
        followAdapter.setEmptyView(emptyView);

        // Both listeners change the shared page field before calling loadData. Its callbacks read
        // page as it stands when the reply arrives, and use it to choose between replacing rows
        // and appending them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented first, so the request asks for the next page. The callbacks undo it
                // with page-- when that page is empty or fails: if page 3 is empty, page goes back
                // to 2, and the next load-more asks for 3 again.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        // userId must be set before loadData runs, because the request body carries it.
        userId = getUserId_2();
        visitorId = getIntent().getStringExtra("visitorId");
        // A missing or empty visitorId extra means the signed-in user's own fans are shown.
        if (TextUtils.isEmpty(visitorId)) {
            visitorId = userId;
        }
        // loadData and changeCare both call friendLogic, so neither may run before this line; the
        // refresh listeners set up in initView rely on it too.
        friendLogic = new FriendLogic();
        page = 1;
        loadData();
    }

    @OnClick(R.id.linear_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onOptClick(View v, Object... obj) {
        // FollowAdapter always passes the bean first; for the follow button it also passes, as
        // obj[1], the position counted after any header rows.
        FollowBean followBean = (FollowBean) obj[0];
        switch (v.getId()) {
            case R.id.ll_detail:
                PersonalCenterActivity.start(this, followBean.getFriendUserId() + "");
                break;
            case R.id.tv_care:
                int position = (int) obj[1];
                // Status "0" means not followed, so the tap follows; any other value, including
                // null, unfollows.
                if ("0".equals(followBean.getStatus())) {
                    changeCare(followBean, position, true);
                } else {
                    changeCare(followBean, position, false);
                }
                break;
        }
    }

    /**
     * 加载粉丝列表: page 1 replaces the rows, later pages add theirs.
     */
    private void loadData() {
        // Requests page number page with a page size of "10" for visitorId, sent together with
        // userId.
        CommonApiProvider.getPostCommon(
                "https://api.chat.example/imUserFollower/selectFollowingList",
                "selectFollowingList",
                friendLogic.findAllUserFollowing(userId, page + "", "10", visitorId),
                new CommonResponse<BaseResultBean<List<FollowBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<FollowBean>> result) {
                        super.onSuccess(result);
                        // Only code 200 counts as success; any other code gets the same recovery
                        // as onFail, plus the server's message.
                        if (result.getCode() == 200) {
                            List<FollowBean> data = result.getData();
                            // Page 1 replaces everything, so a refresh drops rows loaded by
                            // earlier pages; a null list simply empties it.
                            if (page == 1) {
                                fansList.clear();
                                if (data != null) {
                                    fansList.addAll(data);
                                }
                                followAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                // Status 1 is set only when the refreshed list holds no rows.
                                if (fansList.isEmpty()) {
                                    emptyView.setStatus(1);
                                }
                            } else if (data == null || data.size() == 0) {
                                page--;
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Append-only update with start as the old row count: 20 rows plus
                                // 10 new gives notifyItemRangeInserted(20, 10).
                                int start = fansList.size();
                                fansList.addAll(data);
                                followAdapter.notifyItemRangeInserted(start, data.size());
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            if (page == 1) {
                                emptyView.setStatus(2);
                                refreshLayout.finishRefresh(false);
                            } else {
                                page--;
                                refreshLayout.finishLoadMore(false);
                            }
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // A network failure mirrors the non-200 branch: page 1 shows status 2 and
                        // ends the refresh as failed, while a later page steps page back so the
                        // same page is retried.
                        if (page == 1) {
                            emptyView.setStatus(2);
                            refreshLayout.finishRefresh(false);
                        } else {
                            page--;
                            refreshLayout.finishLoadMore(false);
                        }
                        showToast(msg);
                    }
                }, this);
    }

    /**
     * 关注 (care true) or 取消关注 the fan; on success his row shows the new state and flag 11
     * tells the friend list to reload.
     */
    private void changeCare(FollowBean followBean, int position, boolean care) {
        // When not signed in, the splash screen opens and nothing is sent, so no dialog is shown.
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        // The progress dialog is dismissed in both callbacks.
        showCommonProgressDialog();
        String body = care ? friendLogic.addFollower(userId, followBean.getFriendUserId() + "")
                : friendLogic.cancelFollower(userId, followBean.getFriendUserId() + "");
        CommonApiProvider.getPostCommon(
                care ? "https://api.chat.example/imUserFollower/addFollower" : "https://api.chat.example/imUserFollower/cancelFollower",
                care ? "addFollower" : "cancelFollower",
                body,
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> result) {
                        super.onSuccess(result);
                        // The position check skips the update if fansList has shrunk since the
                        // tap, for example after a refresh returned fewer rows, which avoids an
                        // IndexOutOfBoundsException.
                        if (result.getCode() == 200 && position < fansList.size()) {
                            // Writes the status that FollowAdapter reads: "1" shows as followed
                            // and "0" as not.
                            fansList.get(position).setStatus(care ? "1" : "0");
                            followAdapter.notifyItemChanged(position);
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(11);
                            getEventBus().post(msgBean);
                        }
                        dismissCommonPregressDialog();
                        // The server's message is shown whether or not the code was 200.
                        showToast(result.getMsg());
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
