/*
 * Loads the users who liked one moment and shows them in a six-column grid, 30 per request. Every
 * request is built from the intent's extras plus a page number. The field page holds the last page
 * that loaded: a pull to refresh asks for page 1 and clears the list, while loading more asks for
 * page + 1. The field changes only on success, so a failed load-more asks for the same page again
 * next time.
 */
package com.example.android.lschatting.home.publish;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.showbeans.ImAgreeUserVo;
import com.example.android.lschatting.home.follow.adapter.SupportUserAdapter;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Who liked a moment (extras "dynamicId" and "followUserId", the author): their faces, newest
 * first, a page of 30 at a time.
 */
public class FabulousActivity extends BaseActivity {
    private static final int PAGE_SIZE = 30;
    private SmartRefreshLayout refreshLayout;
    private SupportUserAdapter adapter;
    private final List<ImAgreeUserVo> likers = new ArrayList<>();
    /**
     * The last page that loaded successfully; it starts at 1 to match the first request made in
     * initData.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fabulous;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        adapter = new SupportUserAdapter(this, likers, (byte) 0);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
    }

    @Override
    public void initData() {
        load(1);
    }

    private void load(final int page) {
        JSONObject body = new JSONObject();
        body.put("momentsId", getIntent().getStringExtra("dynamicId"));
        body.put("followUserId", getIntent().getStringExtra("followUserId"));
        body.put("page", page);
        body.put("pageSize", PAGE_SIZE);
        CommonApiProvider.getPostCommon("https://release.api.example/moments/getImAgreeUser", "getImAgreeUser",
                body.toJSONString(), new CommonResponse<BaseResultBean<List<ImAgreeUserVo>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<ImAgreeUserVo>> result) {
                        super.onSuccess(result);
                        // A null data counts as an empty page. On page 1 that empties the grid,
                        // and because 0 is under 30 it also ends loading more.
                        List<ImAgreeUserVo> data = result.getData() == null ? new ArrayList<>() : result.getData();
                        if (page == 1) {
                            likers.clear();
                        }
                        likers.addAll(data);
                        adapter.setNewData(likers);
                        // The parameter shadows the field, which is why the qualified name is
                        // needed. This is the only write, so a failed request leaves the field
                        // unchanged.
                        FabulousActivity.this.page = page;
                        // Both are finished whichever gesture started the load, so whichever
                        // spinner is running stops.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A short page is taken as the last one. With 45 likers, page 1 brings 30
                        // and page 2 brings 15; since 15 < 30, further loads stop.
                        refreshLayout.setNoMoreData(data.size() < PAGE_SIZE);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        showToast(errorMsg);
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                }, this);
    }
}
