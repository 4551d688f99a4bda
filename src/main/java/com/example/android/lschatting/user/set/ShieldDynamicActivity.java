/*
 * Shows the shielded moments as a paged three-column grid and lets the user open or unshield each
 * one. initView wires the empty view, adapter and refresh layout. initData and every refresh or
 * reload reset page and isLoadMore before calling searchShieldDynamicList. Replies come back
 * through onSuccess and onFail, keyed by request id, and isLoadMore decides whether a page
 * replaces followDynamicBeanList or is appended through the adapter. An item tap opens
 * UnShieldDialog. A successful unshield removes that row, and if the grid is left empty a fresh
 * load starts.
 */
package com.example.android.lschatting.user.set;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.dialog.UnShieldDialog;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.home.recommend.ViewDynamicDetailActivity;
import com.example.android.lschatting.home.recommend.adapter.MarginDecoration;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.user.adapter.ShieldDynamicAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽的动态
 */

public class ShieldDynamicActivity extends BaseActivity implements OptListener, RequestCallBack {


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
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over followDynamicBeanList. A fresh load clears and refills that list and then
     * notifies the adapter, while a load more goes through adapter.addData.
     */
    private ShieldDynamicAdapter adapter;
    private EmptyView emptyView;
    private List<FollowDynamicBean> followDynamicBeanList;

    /**
     * page is 1-based. Every fresh load resets it to 1, and load more increases it before the
     * request. A failed load more steps it back so the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * Items asked for per page. In the three-column grid a full page of 18 fills six rows.
     */
    private int pageSize = 18;
    /**
     * Set just before each list request. onSuccess reads it to pick replace or append, and onFail
     * reads it to decide whether page must roll back.
     */
    private boolean isLoadMore = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shield_dynamic;
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(this);
        // A retry from the empty view is treated like a pull-to-refresh: it restarts at page 1 and
        // replaces the list.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                emptyView.setStatus(4);
                isLoadMore = false;
                page = 1;
                searchShieldDynamicList();
            }
        });
        // The empty view starts in status 4, the same status the reload and the unshield paths set
        // before they request again.
        emptyView.setStatus(4);
        emptyView.setEmptyText("暂无屏蔽的动态");
        tvTitle.setText("屏蔽动态");
        recycleView.addItemDecoration(new MarginDecoration(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycleView.setLayoutManager(gridLayoutManager);
        followDynamicBeanList = new ArrayList<>();
        // The activity is passed as the OptListener, so item taps reach onOptClick.
        adapter = new ShieldDynamicAdapter(this, followDynamicBeanList, this);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recycleView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                searchShieldDynamicList();

            }
        });
        // page rises before the request. After page 1 this asks for page 2, and if that fails
        // onFail sets page back to 1.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page++;
                searchShieldDynamicList();
            }
        });
    }

    @Override
    public void initData() {
        isLoadMore = false;
        page = 1;
        searchShieldDynamicList();
    }

    @Override
    public void onOptClick(View opt, Object... objs) {
        // Only taps on iv_dynamic are handled. objs carries the tapped bean at index 0 and its
        // adapter position at index 1.
        if (opt.getId() == R.id.iv_dynamic) {
            FollowDynamicBean followDynamicBean = (FollowDynamicBean) objs[0];
            int position = (int) objs[1];
            UnShieldDialog dialog = new UnShieldDialog(this, new UnShieldDialog.OnUnShieldClick() {
                @Override
                public void onViewDetail() {
                    Intent intent = new Intent(ShieldDynamicActivity.this, ViewDynamicDetailActivity.class);
                    // The id is concatenated into a String and sent under the extra key
                    // aloneMomentsId.
                    intent.putExtra("aloneMomentsId", "" + followDynamicBean.getAloneMomentsId());
                    startActivity(intent);

                }

                @Override
                public void onUnShield() {
                    // position is the one captured when the dialog was built. uNShieldDynamic
                    // removes that row only if the server reports success.
                    uNShieldDynamic("" + followDynamicBean.getAloneMomentsId(), position);
                }
            }, false);
            // If anonymous is 1, the dialog shows a fixed anonymous label in place of the poster's
            // name.
            if (followDynamicBean.getAnonymous() == 1) {
                dialog.setDyContext("匿名用户", followDynamicBean.getMomentsInfo());
            } else {
                dialog.setDyContext(followDynamicBean.getUserName(), followDynamicBean.getMomentsInfo());
            }
            dialog.setViewDetail("查看这条动态");
            dialog.show();
        }
    }

    @Override
    public void onFail(int requestType, int code, String message) {
        // The empty-view status is checked before the rollback. Example: a load more for page 2
        // fails, the check sees 2 and skips status 2, and then page drops to 1. Both finish calls
        // run because either indicator may be active.
        if (requestType == R.id.searchShieldDynamicList) {
            if (page == 1) {
                emptyView.setStatus(2);
            }
            if (isLoadMore) {
                page--;
            }
            finishLoadMore();
            finishRefresh();
        } else if (requestType == R.id.uNShieldDynamic) {
            dismissCommonPregressDialog();
            showToast(message);
        }

    }

    @Override
    public void onSuccess(int requestType, int code, String message, Object content) {
        if (requestType == R.id.searchShieldDynamicList) {
            List<FollowDynamicBean> followDynamicBeans = (List<FollowDynamicBean>) content;
            // This branch is a fresh load from initData, pull-to-refresh, reload or the unshield
            // reload. An empty reply clears the grid and keeps page at 1.
            if (!isLoadMore) {

                if (followDynamicBeans.size() == 0) {
                    page = 1;
                    followDynamicBeanList.clear();
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                } else {
                    followDynamicBeanList.clear();
                    followDynamicBeanList.addAll(followDynamicBeans);
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                }
            } else {
                // An empty load-more page ends loading through finishLoadMoreWithNoMoreData
                // instead of finishLoadMore. page stays at the value it was raised to.
                if (followDynamicBeans.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    adapter.addData(followDynamicBeans);
                    finishLoadMore();
                }
            }

            // Status 1 is set on every empty reply, both for fresh loads and for load-more pages.
            if (followDynamicBeans != null && followDynamicBeans.size() == 0) {
                emptyView.setStatus(1);
            }
        } else if (requestType == R.id.uNShieldDynamic) {
            dismissCommonPregressDialog();
            if (adapter.getData().size() == 0) {
                emptyView.setStatus(4);
                isLoadMore = false;
                page = 1;
                searchShieldDynamicList();
            }
        }
    }

    /**
     * Sends the current page and pageSize as strings. Callers must set page and isLoadMore first.
     * The callback forwards the parsed list to onSuccess with the searchShieldDynamicList id.
     */
    private void searchShieldDynamicList() {
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().
                postExecute(R.id.searchShieldDynamicList, "https://api.app.example/imMomentShield/queryListPageByUserId", dynamicLogic.searchShieldDynamicList("" + page, "" + pageSize), this, new CommonCallback<List<FollowDynamicBean>>(this) {
                    @Override
                    public void onResponse(List<FollowDynamicBean> response, int id) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    /**
     * The progress dialog opened here is closed in onSuccess or onFail for the uNShieldDynamic id.
     */
    private void uNShieldDynamic(String aloneMomentsId, int position) {
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().
                postExecute(R.id.uNShieldDynamic, "https://api.app.example/imMomentShield/cancelShieldMoment", dynamicLogic.uNshieldDynamic(aloneMomentsId), this, new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean response, int id) {
                        // The row is removed before onSuccess is forwarded, so the size check in
                        // onSuccess sees the shortened list. A false reply keeps the row but still
                        // closes the dialog.
                        if (response) {
                            adapter.remove(position);
                        }
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }


    //结束加载更多
    private void finishLoadMore() {
        // unbind sets refreshLayout to null, so a reply that arrives after unbind skips this call.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    //结束刷新
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    /**
     * Tapping the back container closes the screen.
     */
    @OnClick(R.id.linear_back)
    public void onViewClicked() {
        finish();
    }
}
