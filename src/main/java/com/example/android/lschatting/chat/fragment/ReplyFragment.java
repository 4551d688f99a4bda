/*
 * Lists the user's reply notices in a refreshable, pageable list and keeps their read state in
 * step with the server. load fetches one page and either replaces or extends notices. post sends a
 * status action for the same type and content, and a successful update schedules markedRead, which
 * flips every loaded notice and broadcasts the change. Event-bus flags from elsewhere trigger
 * clearing or marking read.
 */
package com.example.android.lschatting.chat.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.NotifyAdapter;
import com.example.android.lschatting.baseui.BaseFragment;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.NoticeBean;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.home.follow.followdetail.FollowDetailActivity;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply notices (content 5) of the current user, ten a page: once their tab is shown, they are
 * all marked read (then flag 46); a row opens its moment. Flag 37 clears them, flag 41 marks them read.
 */
public class ReplyFragment extends BaseFragment {
    /**
     * Sent as the content value, with type 2, in both the list and the status requests, so both
     * act on the same set of notices.
     */
    private static final String CONTENT = "5";
    private final List<NoticeBean> notices = new ArrayList<>();
    private NotifyAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private EmptyView emptyView;
    /**
     * The last page that returned rows; load-more asks for page + 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView() {
        // Looked up under the fragment's root, so initView needs the view already created.
        RecyclerView list = getView().findViewById(R.id.recyclerView_comment);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NotifyAdapter(R.layout.layout_item_notice_comments, getActivity(),
                userId -> PersonalCenterActivity.start(getActivity(), userId));
        adapter.bindToRecyclerView(list);
        emptyView = new EmptyView(getActivity());
        emptyView.setStatus(4);
        // Both a reload and a pull-to-refresh start over at page 1.
        emptyView.setOnReloadListener(v -> load(1));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(getActivity(), FollowDetailActivity.class);
            // position indexes notices, which load hands to the adapter after every change.
            intent.putExtra("notify_bean", notices.get(position));
            startActivity(intent);
        });
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        // page advances only when a page comes back non-empty: after an empty page 3, page stays
        // at 2 and the next pull asks for 3 again.
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
    }

    @Override
    public void initData() {
        load(1);
    }

    /** The first time the tab is shown. */
    @Override
    protected void lazyLoad() {
        post("updateNoticeStatusNew");
    }

    @Override
    public void handlerMeg(MsgBean msg) {
        if (msg.getFlag() == 37) {
            // Clears the local list and shows status 1 at once, without waiting for the server's
            // answer to emptyNoticeStatusNew.
            notices.clear();
            adapter.setNewData(notices);
            emptyView.setStatus(1);
            post("emptyNoticeStatusNew");
        } else if (msg.getFlag() == 41) {
            post("updateNoticeStatusNew");
        }
    }

    private void load(int toPage) {
        JSONObject body = new JSONObject();
        body.put("page", toPage);
        body.put("pageSize", 10);
        body.put("type", 2);
        body.put("userId", getUserId());
        body.put("content", CONTENT);
        CommonApiProvider.getPostCommon("https://release.app.example/imUserNotice/selectNoticeList", "imUserNotice/selectNoticeList",
                body.toJSONString(), new CommonResponse<BaseResultBean<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<NoticeBean>> result) {
                        // Both are finished, whichever gesture started the load.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A null list counts as empty.
                        List<NoticeBean> data = result.getData() == null ? new ArrayList<>() : result.getData();
                        if (toPage == 1) {
                            notices.clear();
                        }
                        if (!data.isEmpty()) {
                            page = toPage;
                        }
                        notices.addAll(data);
                        adapter.setNewData(notices);
                        // Status 1 when nothing is loaded, 0 otherwise.
                        emptyView.setStatus(notices.isEmpty() ? 1 : 0);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // A failure keeps notices and page as they were.
                        emptyView.setStatus(2);
                    }
                }, getActivity());
    }

    /** Marks read (then flag 46) or clears all the user's reply notices. */
    private void post(String action) {
        JSONObject body = new JSONObject();
        body.put("userId", getUserId());
        body.put("type", 2);
        body.put("content", CONTENT);
        CommonApiProvider.getPostCommon("https://release.app.example/imUserNotice/" + action, "imUserNotice/" + action,
                body.toJSONString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only update actions mark rows read; if the view is already gone, getView
                        // is null and nothing is scheduled.
                        if (action.startsWith("update") && getView() != null) {
                            // a second later, as the likes and comments lists do
                            getView().postDelayed(ReplyFragment.this::markedRead, 1000);
                        }
                    }
                }, getActivity());
    }

    /**
     * Sets status "0" on every notice loaded so far, redraws all rows and posts flag 46; notices
     * loaded after this keep the status the server sent.
     */
    private void markedRead() {
        for (NoticeBean notice : notices) {
            notice.setStatus("0");
        }
        adapter.notifyDataSetChanged();
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(46);
        getEventBus().post(msgBean);
    }
}
