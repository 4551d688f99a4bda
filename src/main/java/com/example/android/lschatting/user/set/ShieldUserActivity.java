/*
 * Shows the shielded users in a paged vertical list and lets the user open a profile or unshield
 * each one. initView wires the empty view, adapter and refresh layout. Fresh loads and load more
 * share page and isLoadMore, which searchShieldUserList reads when it builds the request. Replies
 * arrive in onSuccess and onFail by request id, and a fresh page replaces userInfoBeanList while a
 * load-more page is appended through the adapter. A successful unshield removes the tapped row,
 * and if none are left a fresh load runs.
 */
package com.example.android.lschatting.user.set;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.dialog.UnShieldDialog;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.user.adapter.ShieldUserAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽的用户 的解除屏蔽功能
 */

public class ShieldUserActivity extends BaseActivity implements OptListener, RequestCallBack {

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

    private EmptyView emptyView;
    private List<UserInfoBean> userInfoBeanList;
    /**
     * Built over userInfoBeanList. Fresh loads clear and refill that list and then notify the
     * adapter, while load more appends through addData.
     */
    private ShieldUserAdapter adapter;

    /**
     * page is 1-based. Fresh loads reset it to 1, load more increases it before the request, and a
     * failed load more steps it back.
     */
    private int page = 1;
    /**
     * Twenty users are requested per page. This screen asks for more per page than the moment
     * grid's 18.
     */
    private int pageSize = 20;
    /**
     * Marks whether the request in flight is a load more. onSuccess uses it to pick append or
     * replace, and onFail uses it to roll back page.
     */
    private boolean isLoadMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shield_user;
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(this);
        // A retry from the empty view restarts at page 1 as a fresh load.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                emptyView.setStatus(4);
                isLoadMore = false;
                page = 1;
                searchShieldUserList();
            }
        });
        emptyView.setStatus(4);
        // Unlike the moment screen, this one sets its own empty-state image.
        emptyView.setEmptyImage(R.mipmap.data_empty_two);
        emptyView.setEmptyText("暂无屏蔽的用户");
        tvTitle.setText("屏蔽用户");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        userInfoBeanList = new ArrayList<>();
        // Passing the activity as the OptListener routes row taps to onOptClick.
        adapter = new ShieldUserAdapter(this, userInfoBeanList, this);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recycleView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                page = 1;
                searchShieldUserList();
            }
        });
        // page rises before the request. If page 3 fails, onFail sets it back to 2, so the next
        // attempt asks for page 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page++;
                searchShieldUserList();
            }
        });
    }

    @Override
    public void initData() {
        isLoadMore = false;
        page = 1;
        searchShieldUserList();
    }


    @Override
    public void onOptClick(View opt, Object... objs) {
        // Only taps on rl_main are handled. objs holds the UserInfoBean at index 0 and its row
        // position at index 1.
        if (opt.getId() == R.id.rl_main) {
            UserInfoBean userInfoBean = (UserInfoBean) objs[0];
            int position = (int) objs[1];
            UnShieldDialog dialog = new UnShieldDialog(this, new UnShieldDialog.OnUnShieldClick() {
                @Override
                public void onViewDetail() {
                    // The user id is passed to PersonalCenterActivity as a String.
                    PersonalCenterActivity.start(ShieldUserActivity.this, "" + userInfoBean.getId());
                }

                @Override
                public void onUnShield() {
                    // position is captured now and is removed from the adapter only when the
                    // server confirms.
                    uNShieldUser("" + userInfoBean.getId(), position);
                }
            }, true);
            dialog.setViewDetail("查看他的个人主页");
            dialog.setContext(userInfoBean.getUserName(), "你已屏蔽了" + userInfoBean.getUserName());
            dialog.show();
        }
    }

    @Override
    public void onFail(int requestType, int code, String message) {
        // Status 2 is set only when page is already 1 at the time of the check. That is the case
        // for a failed fresh load; for a failed load more page is rolled back after the check.
        if (requestType == R.id.searchShieldUserList) {
            if (page == 1) {
                emptyView.setStatus(2);
            }
            if (isLoadMore) {
                page--;
            }
            finishLoadMore();
            finishRefresh();
        } else if (requestType == R.id.uNShieldUser) {
            dismissCommonPregressDialog();
            showToast(message);
        }
    }

    @Override
    public void onSuccess(int requestType, int code, String message, Object content) {
        if (requestType == R.id.searchShieldUserList) {
            // This local list shadows the field, so the field is reached through
            // this.userInfoBeanList.
            List<UserInfoBean> userInfoBeanList = (List<UserInfoBean>) content;
            if (!isLoadMore) {

                // A fresh load that returns nothing clears the list and pins page to 1.
                if (userInfoBeanList.size() == 0) {
                    page = 1;
                    this.userInfoBeanList.clear();
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                } else {
                    this.userInfoBeanList.clear();
                    this.userInfoBeanList.addAll(userInfoBeanList);
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                }
            } else {
                // An empty load-more page calls finishLoadMoreWithNoMoreData, and page keeps its
                // raised value.
                if (userInfoBeanList.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    adapter.addData(userInfoBeanList);
                    finishLoadMore();
                }
            }

            // Any empty reply sets status 1, whether it came from a fresh load or a load more.
            if (userInfoBeanList != null && userInfoBeanList.size() == 0) {
                emptyView.setStatus(1);
            }
        } else if (requestType == R.id.uNShieldUser) {
            // The callback removed the row before calling this. When that leaves no rows, a page-1
            // reload fetches whatever users are still shielded.
            dismissCommonPregressDialog();
            if (adapter.getData().size() == 0) {
                emptyView.setStatus(4);
                isLoadMore = false;
                page = 1;
                searchShieldUserList();
            }
        }
    }


    /**
     * Reads page and pageSize at call time. The CommonCallback hands the list to onSuccess under
     * the searchShieldUserList id.
     */
    private void searchShieldUserList() {
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().
                postExecute(R.id.searchShieldUserList, "https://api.app.example/imUserShield/queryListPageByUserId", dynamicLogic.searchShieldUserList("" + page, "" + pageSize), this, new CommonCallback<List<UserInfoBean>>(this) {
                    @Override
                    public void onResponse(List<UserInfoBean> response, int id) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }


    private void uNShieldUser(String userId, int position) {
        // This dialog is closed by onSuccess or onFail for uNShieldUser.
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().
                postExecute(R.id.uNShieldUser, "https://api.app.example/imUserShield/cancelShieldUser", dynamicLogic.uNshieldUser(userId), this, new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean response, int id) {
                        // The adapter row is removed before onSuccess runs, so onSuccess checks
                        // the updated size.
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
        // unbind clears refreshLayout, so late replies skip this call.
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
     * Back closes the activity.
     */
    @OnClick(R.id.linear_back)
    public void onViewClicked() {
        finish();
    }
}
