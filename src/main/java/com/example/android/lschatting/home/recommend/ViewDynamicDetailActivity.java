/*
 * Builds a one-row list with an empty view, then asks the server for the moment whose id arrives
 * in the intent. The response is routed back into this activity's onSuccess or onFail. onSuccess
 * refills the list from scratch, so a reload after a failure replaces what was shown. The empty
 * view's reload action starts the same request again.
 */
package com.example.android.lschatting.home.recommend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.ShowImageDetailAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.customview.showviews.ShowItemView;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One moment by its id (extra "aloneMomentsId"), shown as a card; a moment that is gone shows
 * the server's message on the empty page.
 */
public class ViewDynamicDetailActivity extends BaseActivity implements RequestCallBack {
    /**
     * Holds at most one moment, and the adapter reads this same list.
     */
    private final List<FollowDynamicBean> list = new ArrayList<>();
    private ShowImageDetailAdapter adapter;
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_dynamic_detail;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        // Both the back container and its icon are made visible, but only the container takes the
        // tap.
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("动态详情");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this);
        emptyView.setOnReloadListener(v -> {
            emptyView.setStatus(4);
            load();
        });
        // Status 4 is set before the first load and again before each reload.
        emptyView.setStatus(4);
        adapter = new ShowImageDetailAdapter(new ShowItemViewUtils(this), ShowItemView.WHITE_SHOW_TYPE, list, true);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void initData() {
        load();
    }

    private void load() {
        // The id is read on every load, so a reload repeats the same request.
        String momentsId = getIntent().getStringExtra("aloneMomentsId");
        RequestUtils.getInstance().postExecute(R.id.findMomentsById, "https://release.chatapp.example/hotMoments/findMomentsById",
                new DynamicLogic().findMomentsById(momentsId), this, new CommonCallback<FollowDynamicBean>(this) {
                    @Override
                    public void onResponse(FollowDynamicBean response, int id) {
                        // The error code is checked first, yet the result still goes on to
                        // onSuccess whatever the code was.
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        // Clearing first keeps the list at one entry across reloads.
        list.clear();
        if (data != null) {
            list.add((FollowDynamicBean) data);
        } else {
            // With no data the list stays empty, and the empty view, switched to status 1, carries
            // the message.
            emptyView.setEmptyText(message);
            emptyView.setStatus(1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        // Failure leaves the list as it was, switches the empty view to status 2 and shows the
        // message in a toast.
        emptyView.setStatus(2);
        showToast(message);
    }
}
