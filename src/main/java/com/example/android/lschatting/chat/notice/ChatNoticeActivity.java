/*
 * Lists up to 100 chat notices of type 1 from the server, with a pull-to-refresh that reloads them
 * and a header that counts the unread ones. The adapter's click callback either agrees to a
 * partner request or marks the notice read and opens the sender's profile. The right toolbar
 * button marks all notices read. After a successful mark-read, the local copies are set to status
 * "0", the rows are redrawn and showUnread recounts, all without reloading from the server.
 */
package com.example.android.lschatting.chat.notice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.chat.NoticeBean;
import com.example.android.lschatting.chat.notice.adapter.ChatNoticeAdapter;
import com.example.android.lschatting.network.config.Action;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.url.DomainUrl;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The chat notices (new followers, official notices) with the unread count; a row opens the
 * user's profile and marks it read, 同意 agrees to a partner request, the right button marks them
 * all read.
 */
public class ChatNoticeActivity extends BaseActivity {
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
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.recycler_notices)
    RecyclerView recyclerNotices;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * This is the list the adapter shows and that showUnread counts, so its status values decide
     * the unread number.
     */
    private final List<NoticeBean> notices = new ArrayList<>();
    private ChatNoticeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_notice;
    }

    @Override
    public void initView() {
        tvTitle.setText("通知");
        tvRight.setText("全部已读");
        recyclerNotices.setLayoutManager(new LinearLayoutManager(this));
        // The adapter passes the tapped notice as args[0], and the clicked view tells the 同意
        // button apart from the rest of the row.
        adapter = new ChatNoticeAdapter(notices, Glide.with(this), (view, args) -> {
            NoticeBean notice = (NoticeBean) args[0];
            // Agreeing returns early, so it neither marks the notice read nor opens the profile.
            if (view.getId() == R.id.tv_agree) {
                agreeLovers(notice.getFromUserId());
                return;
            }
            // A request is sent only for a notice that is not already "0", but the profile opens
            // either way.
            if (!"0".equals(notice.getStatus())) {
                markRead(notice.getNoticeId());
            }
            PersonalCenterActivity.start(this, notice.getFromUserId());
        });
        adapter.bindToRecyclerView(recyclerNotices);
        refreshLayout.setOnRefreshListener(layout -> loadNotices());
        // Paging is off because one request asks for a single page of 100.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        loadNotices();
    }

    @OnClick({R.id.linear_back, R.id.linear_right})
    public void onClick(View view) {
        if (view.getId() == R.id.linear_back) {
            finish();
        } else if (view.getId() == R.id.linear_right) {
            // Passing null marks all of the user's notices read rather than a single one.
            markRead(null);
        }
    }

    private void loadNotices() {
        JSONObject body = new JSONObject();
        body.put("page", 1);
        body.put("pageSize", 100);
        body.put("type", 1);
        body.put("userId", getUserId_2());
        CommonApiProvider.getPostCommon("https://release.app.example/imUserNotice/selectNoticeList", "imUserNotice/selectNoticeList",
                body.toJSONString(), new CommonResponse<BaseResultBean<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<NoticeBean>> result) {
                        // The refresh indicator is stopped on both paths; a failure stops it with
                        // a failed result and keeps the old rows.
                        refreshLayout.finishRefresh();
                        notices.clear();
                        if (result.getData() != null) {
                            notices.addAll(result.getData());
                        }
                        // setNewData is given the same list it already holds, which makes the
                        // adapter redraw after the clear and refill.
                        adapter.setNewData(notices);
                        showUnread();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        refreshLayout.finishRefresh(false);
                        showToast(msg);
                    }
                }, this);
    }

    /** Agrees to be shown as the partner of the friend who asked; the notices come again without 同意. */
    private void agreeLovers(String friendUserId) {
        JSONObject body = new JSONObject();
        body.put("userId", getUserId_2());
        body.put("friendUserId", friendUserId);
        CommonApiProvider.getPostCommon(DomainUrl.UPDATE_LAOVEERS, Action.UPDATE_LAOVEERS, body.toJSONString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String result) {
                // The whole list is reloaded after agreeing, which refreshes both the rows and the
                // unread count.
                loadNotices();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        }, this);
    }

    /** Marks the notice read, or all of them when noticeId is null. */
    private void markRead(String noticeId) {
        JSONObject body = new JSONObject();
        // The body carries either one noticeId or the userId, never both, and that choice decides
        // whether one notice or all of them are marked.
        if (noticeId != null) {
            body.put("noticeId", noticeId);
        } else {
            body.put("userId", getUserId_2());
        }
        body.put("type", 1);
        CommonApiProvider.getPostCommon("https://release.app.example/imUserNotice/updateNoticeStatusNew", "imUserNotice/updateNoticeStatusNew",
                body.toJSONString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String result) {
                        for (NoticeBean notice : notices) {
                            // With a null noticeId every local notice becomes "0"; otherwise only
                            // the notice whose id matches changes.
                            if (noticeId == null || noticeId.equals(notice.getNoticeId())) {
                                notice.setStatus("0");
                            }
                        }
                        adapter.notifyDataSetChanged();
                        showUnread();
                    }
                }, this);
    }

    /**
     * A notice counts as unread unless its status is exactly "0", so a null status counts too; for
     * statuses "0", "1" and null the header shows 2.
     */
    private void showUnread() {
        int unread = 0;
        for (NoticeBean notice : notices) {
            if (!"0".equals(notice.getStatus())) {
                unread++;
            }
        }
        tvMessageNum.setText(unread + "条未读");
    }
}
