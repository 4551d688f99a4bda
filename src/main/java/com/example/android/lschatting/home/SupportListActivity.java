/*
 * Shows a list of twenty fixed names in a RecyclerView inside a SmartRefreshLayout. Pull to
 * refresh and load more fetch nothing; each only ends its animation after a delay. The adapter is
 * created in initView and filled in initData, so initView must run first.
 */
package com.example.android.lschatting.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.SupportListAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SupportListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SupportListAdapter adapter;

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(SupportListActivity.this));
        adapter = new SupportListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The delay is in milliseconds: the spinner closes 2000 ms later, and the data
                // does not change.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more behaves the same way and ends after 2000 ms with no items added.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    @Override
    public void initData() {
        List<String> list = new ArrayList<>();
        // Produces items "王0" through "王19", which setNewData gives to the adapter in one call.
        for (int i = 0; i < 20; i++) {
            list.add("王"+i);
        }
        adapter.setNewData(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_support_list;
    }
}
