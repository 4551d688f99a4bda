/*
 * Shows a paged list of notices, requested with type 2 and content "0", with pull-to-refresh,
 * load-more and a skeleton placeholder, and marks them read on the server. loadData, driven by the
 * shared page counter, replaces the list on page 1, appends later pages and rolls the page back
 * when a later page fails. Each non-empty first page also sends a bulk read update. Every 200
 * reply to a read update schedules the handler, which one second later marks all loaded items "0",
 * rebinds the adapter and posts event flag 44. Event flag 35 empties the list locally and on the
 * server, and flag 39 repeats the bulk read update.
 */
package com.example.android.lschatting.chat.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.NoticeLikeAdapter;
import com.example.android.lschatting.baseui.BaseFragment;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.NoticeBean;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.home.follow.followdetail.FollowDetailActivity;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LikesFragment extends BaseFragment {


    /**
     * Set once from getUserId() in initData and then kept; only the list query sends it.
     */
    private String userId;

    /**
     * Shared with the adapter after initView, so loadData's clear and addAll and the handler's
     * status changes reach the screen on the following notify or setNewData.
     */
    private List<NoticeBean> noticeBeans = new ArrayList<>();

    @BindView(R.id.recyclerView_likes)
    RecyclerView recyclerViewLikes;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private NoticeLikeAdapter adapter;

    /**
     * One-based. Refresh, reload and initData reset it to 1; load-more raises it first, and a
     * failed later page lowers it back.
     */
    private int page = 1;//第几页

    /**
     * Sent as the string "0" in all three request bodies, where CommentFragment sends "4".
     */
    private int content = 0;

    private EmptyView emptyView;
    RecyclerViewSkeletonScreen skeletonScreen;//骨架屏

    /**
     * Gets the empty message that updateNoticeStatus sends one second after a 200 reply. Each
     * delivery sets every loaded item to "0", regardless of which notice was updated.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i = 0; i < noticeBeans.size(); i++) {
                noticeBeans.get(i).setStatus("0");
            }
            adapter.setNewData(noticeBeans);
            MsgBean msgBean = new MsgBean();
            msgBean.setFlag(44);
            getEventBus().post(msgBean);
        }
    };

    @Override
    public void handlerMeg(MsgBean msg) {
        super.handlerMeg(msg);
        int flag = msg.getFlag();
        // Flag 35 empties the adapter before asking the server to remove the notices, so the list
        // is blank whatever the reply; flag 39 marks everything read.
        switch (flag) {
            case 35:
                noticeBeans.clear();
                adapter.setNewData(noticeBeans);
                removeAllNotice(getUserId());
                showEmptyView();
                break;
            case 39:
                updateNoticeStatus("");
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_likes;
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(getActivity());
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                emptyView.setStatus(4);
                // Reloading always starts again from the first page.
                page = 1;
                loadData();
            }
        });
        emptyView.setStatus(4);
        // Replaces the field initializer's list; the adapter receives this instance at setNewData
        // below.
        noticeBeans = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewLikes.setLayoutManager(layoutManager);
        adapter = new NoticeLikeAdapter(R.layout.item_likes_layout, getActivity(), new NoticeLikeAdapter.onNotifyCallBack() {
            @Override
            public void onUserFaceClick(String userId) {
                PersonalCenterActivity.start(getActivity(), userId);
            }
        });
        adapter.bindToRecyclerView(recyclerViewLikes);
        adapter.setNewData(noticeBeans);
        adapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so loadData asks for the next page; onFail undoes
                // it.
                page++;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unread items (status not "0") are marked locally first so the row redraws at
                // once, then updated on the server by noticeId. A 200 reply still runs the
                // handler, which marks every loaded item read.
                if (!"0".equals(noticeBeans.get(position).getStatus())) {
                    noticeBeans.get(position).setStatus("0");
                    adapter.notifyItemChanged(position);
                    updateNoticeStatus(noticeBeans.get(position).getNoticeId());
                }
                Intent intent = new Intent(getActivity(), FollowDetailActivity.class);
                // NoticeBean must be Serializable for this cast, or the tap throws
                // ClassCastException.
                intent.putExtra("notify_bean", (Serializable) noticeBeans.get(position));
                startActivity(intent);
            }
        });
        skeletonLoading();
    }

    @Override
    public void initData() {
        // A userId already set is kept; only page is reset.
        if (userId == null) {
            userId = getUserId();
        }
        page = 1;
        loadData();
    }

    /**
     * Ten shimmering placeholder rows cover the list until the first loadData callback hides them.
     */
    private void skeletonLoading() {
        skeletonScreen = Skeleton.bind(recyclerViewLikes)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(10)
                .load(R.layout.layout_notice_loading_view_like)
                .show();
    }


    /**
     * Body example for page 1: {"page":1,"pageSize":10,"type":2,"userId":…,"content":"0"}. A
     * JSONException is only logged, and the request still goes out.
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 10);
            jsonObject.put("type", 2);
            jsonObject.put("userId", userId);
            jsonObject.put("content", content + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app.example/imUserNotice/selectNoticeList", "imUserNotice/selectNoticeList", jsonObject.toString(), new CommonResponse<BaseResultBean<List<NoticeBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<NoticeBean>> result) {
                super.onSuccess(result);
                 // A null or empty page, whether first or later, shows the empty view and stops
                 // both indicators; page is left as it is.
                 if (result.getData() == null  ||  result.getData().size()<=0) {
                    showEmptyView();
                    finishRefresh();
                    finishLoadMore();
                } else {
                    // A non-empty first page replaces the list and at once sends a bulk read
                    // update, so the handler marks everything read about a second after each
                    // refresh that returns data.
                    if (page == 1) {
                        noticeBeans.clear();
                        finishRefresh();
                        noticeBeans.addAll(result.getData());
                        if (noticeBeans.size() > 0) {
                            adapter.setNewData(noticeBeans);
                            updateNoticeStatus("");
                        } else {
                            showEmptyView();
                        }
                    } else {
                        // Later pages append to the shared list and refresh the whole adapter.
                        noticeBeans.addAll(result.getData());//追加数据
                        adapter.notifyDataSetChanged();
                    }
                    finishLoadMore();
                    // Any non-empty reply sets the empty view to status 0.
                    emptyView.setStatus(0);
                }
                // Hidden after every reply, success or failure.
                skeletonScreen.hide();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // A first-page failure sets empty-view status 2. A later-page failure steps page
                // back: for example, a failed page 4 leaves page at 3, so the next pull-up
                // requests 4 again.
                if (page == 1) {
                    finishRefresh();
                    emptyView.setStatus(2);
                } else {
                    page--;
                    finishLoadMore();
                }
                skeletonScreen.hide();
            }
        }, getActivity());
    }


    /**
     * Sets status 1 with the no-data image and text, then re-attaches the view to the adapter.
     */
    private void showEmptyView() {
        emptyView.setStatus(1);
        emptyView.setEmptyImage(R.mipmap.message_no_data);
        emptyView.setEmptyImageVisible(true);
        emptyView.setEmptyText("还没有收到点赞");
        adapter.setEmptyView(emptyView);

    }

    /**
     * 更新消息的读取状态
     */
    private void updateNoticeStatus(String noticeId) {
        // A non-empty noticeId targets that single notice; a null or empty one sends the
        // application user id, so all of them are marked.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(noticeId)) {
                jsonObject.put("noticeId", noticeId);
            } else {
                jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            }
            jsonObject.put("type", 2);
            jsonObject.put("content", content + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.getInstance().postExecute(1, "https://release.app.example/imUserNotice/updateNoticeStatusNew", jsonObject.toString(), "", new CommonCallback<String>(new RequestCallBack() {
            @Override
            public void onFail(int statusCode, int code, String msg) {
                // Failures are only reported as a toast.
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(int statusCode, int code, String msg, Object object) {
                switch (code) {
                    case 200:

                        // There is no isRefresh flag here, so every 200 reply schedules the
                        // handler one second later.
                        handler.sendMessageDelayed(new Message(), 1000);
                        break;

                }
            }
        }) {
            // Passes the raw response, plus the code and message held by CommonCallback, to
            // onSuccess, which switches on that code.
            @Override
            public void onResponse(String response, int statusCode) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(statusCode, getCode(), getMessage(), response);
                }
            }
        });
    }


    /**
     * 删除所有消息
     */
    private void removeAllNotice(String userId) {
        // Takes the user id from its argument, not the field, and the reply changes nothing in the
        // fragment.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("type", 2);
            jsonObject.put("content", content + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("https://release.app.example/imUserNotice/emptyNoticeStatusNew", "", jsonObject.toString(), new CommonResponse<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                super.onSuccess(result);
                switch (result.getCode()) {
                    case 200:
                        break;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }, getActivity());
    }


    /**
     * Both helpers skip a null refreshLayout, so a late network callback without a bound view does
     * not throw.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }

    }


}
