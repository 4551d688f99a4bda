/*
 * Shows a vertical list in a RecyclerView inside a SmartRefreshLayout and fills the adapter with
 * twenty fixed strings when data is initialised. Pull-to-refresh and load-more are wired up but
 * only play their animations. initView must run before initData, because initData uses the adapter
 * created there.
 */
package com.example.android.lschatting.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.NewInteractionAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewInteractionActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NewInteractionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_interaction;
    }

    @Override
    public void initView() {
        // The layout manager is set before the adapter attaches, since a RecyclerView lays out
        // nothing without one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewInteractionAdapter();
        adapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both listeners only end their animation after a 2000 ms delay. Nothing is
                // loaded.
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void initData() {
        // Each string is a fixed prefix followed by its index, 0 through 19; setNewData replaces
        // whatever the adapter held.
        List list=new ArrayList<>();
           for (int i=0;i<20;i++){
               list.add("王"+i);
           }
        adapter.setNewData(list);
    }
}
