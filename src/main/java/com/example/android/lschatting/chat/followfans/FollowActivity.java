/*
 * Shows a paged list of the users that userId follows, ten rows per page, with pull-to-refresh,
 * pull-up loading and a follow/unfollow toggle on each row. initView builds the empty view, the
 * adapter over followBeanList and the refresh and scroll listeners. initData resolves userId,
 * creates friendLogic and loads page 1; loadData needs friendLogic, so it may only run after
 * initData has set it. The page field is shared by all paths: refresh resets it, load-more raises
 * it before the request, and failed loads lower it back. Row clicks reach onOptClick through
 * OptListener, and a successful follow change rewrites that row's status in place and posts a
 * MsgBean with flag 11.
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
import com.bumptech.glide.RequestManager;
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
import com.example.android.lschatting.utils.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements OptListener {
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
     * Built over followBeanList; loadData and the follow calls change that list and then notify
     * this adapter.
     */
    private FollowAdapter followAdapter;
    /**
     * Rows in display order; the positions passed to onOptClick index into this list.
     */
    private List<FollowBean> followBeanList;
    /**
     * 1-based number of the page last requested; each request asks for 10 rows.
     */
    private int page = 1;
    private RequestManager glideRequestManger;
    private FriendLogic friendLogic;
    /**
     * Sent as the user's id in all three requests, as the list owner and as the follower.
     */
    private String userId;//关注中的我的id
    /**
     * Set to status 4 before each load, to 1 when a response carries no rows, and to 2 when page 1
     * fails.
     */
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(this);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Reload keeps the current page value, so a retry after a failed first load asks
                // for page 1 again.
                emptyView.setStatus(4);
                loadData();
            }
        });
        emptyView.setStatus(4);
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("关注");
        ivBack.setImageResource(R.mipmap.back_black);
        followBeanList = new ArrayList<>();
        glideRequestManger = Glide.with(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerFollows.setLayoutManager(manager);
        // Passing this as the listener routes row clicks to onOptClick.
        followAdapter = new FollowAdapter(followBeanList, glideRequestManger, this);
        followAdapter.bindToRecyclerView(recyclerFollows);
        followAdapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 makes loadData replace the list instead of appending.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request; on failure loadData lowers it again, e.g. 2 becomes
                // 3, the call fails, and page is back at 2 so the next pull asks for 3 again.
                page++;
                loadData();
            }
        });
        recyclerFollows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more is switched off only when the last row is visible and the adapter
                // holds fewer than 10 items, e.g. 7 items all on screen; with 12 items it stays
                // on.
                if (CommonUtils.isLastItemVisible(recyclerFollows) && 10 > recyclerFollows.getAdapter().getItemCount()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        // An id already set is kept; otherwise getUserId_2 supplies it.
        if (TextUtils.isEmpty(userId)) {
            userId = getUserId_2();
        }
        // Must be created before loadData, which builds its request body from it.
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
        // obj[0] is the row's FollowBean in both cases; only the follow button also passes the
        // position in obj[1].
        FollowBean followBean = (FollowBean) obj[0];
        switch (v.getId()) {
            case R.id.ll_detail:
                PersonalCenterActivity.start(this, followBean.getFriendUserId() + "");
                break;
            case R.id.tv_care:
                int position = (int) obj[1];
                // Status "0" leads to a follow request and any other value to an unfollow; success
                // flips it to "1" or "0", so the next tap does the opposite.
                if ("0".equals(followBean.getStatus())) {
                    care(followBean, position);
                } else {
                    cancelCare(followBean, position);
                }
                break;
        }
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        // Posts userId, the page number as text, the page size "10" and an empty string; the
        // callbacks below decide from page whether to replace or append.
        CommonApiProvider.getPostCommon(
                "https://api.chat.example/imUserFollower/selectFollowerList",
                "selectFollowerList",
                friendLogic.findAllUserFollower(userId, page + "", "10", ""),
                new CommonResponse<BaseResultBean<List<FollowBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<FollowBean>> result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200) {
                            List<FollowBean> data = result.getData();
                            // First page: clear, add whatever arrived, redraw everything and end
                            // the refresh.
                            if (page == 1) {
                                if (followBeanList != null && followBeanList.size() > 0)
                                    followBeanList.clear();
                                if (data != null) {
                                    followBeanList.addAll(data);
                                }
                                followAdapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                            } else {
                                // An empty later page ends loading with the no-more-data state and
                                // then clears that state, so the footer can be pulled again.
                                if (data == null || data.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    refreshLayout.setNoMoreData(false);
                                } else {
                                    followBeanList.addAll(data);
                                    // New rows start at the old size, e.g. 10 rows plus 10 new
                                    // gives notifyItemRangeInserted(10, 10).
                                    followAdapter.notifyItemRangeInserted(followBeanList.size() - data.size(), data.size());
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // A non-200 code is handled like a failure: page 1 ends the refresh as
                            // failed, while a later page rolls page back and ends loading as
                            // failed.
                            if (page == 1) {
                                refreshLayout.finishRefresh(false);
                            } else {
                                page--;
                                refreshLayout.finishLoadMore(false);
                            }
                            showToast(result.getMsg());
                        }
                        // Runs for every response, successful or not, so an empty later page also
                        // sets status 1.
                        if (result.getData() == null || result.getData().size() == 0) {
                            emptyView.setStatus(1);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Only a failed first page sets status 2; later pages just roll back and
                        // end loading as failed.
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
     * 取消关注
     */
    private void cancelCare(FollowBean followBean, int position) {
        // Without a login no request is sent and SplashActivity is opened instead.
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        // Both callbacks dismiss this dialog, so it closes on success, on a non-200 code and on
        // failure.
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon(
                "https://api.chat.example/imUserFollower/cancelFollower",
                "cancelFollower",
                friendLogic.cancelFollower(userId, followBean.getFriendUserId() + ""),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200) {
                            // Updates the row by the position captured at click time, not by
                            // looking up the user id.
                            followBeanList.get(position).setStatus("0");
                            followAdapter.notifyItemChanged(position);
                            MsgBean msgBean = new MsgBean();
                            // Posted only after the server accepts the change.
                            msgBean.setFlag(11);
                            getEventBus().post(msgBean);
                        }
                        dismissCommonPregressDialog();
                        // The server message is shown whether or not the code was 200.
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

    /**
     * 添加关注
     */
    private void care(FollowBean followBean, int position) {
        // Same login check as cancelCare: with no login no request is sent.
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon(
                "https://api.chat.example/imUserFollower/addFollower",
                "addFollower",
                friendLogic.addFollower(userId, followBean.getFriendUserId() + ""),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200) {
                            // Marking the row "1" makes its next tap send an unfollow.
                            followBeanList.get(position).setStatus("1");
                            followAdapter.notifyItemChanged(position);
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(11);
                            getEventBus().post(msgBean);
                        }
                        dismissCommonPregressDialog();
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
