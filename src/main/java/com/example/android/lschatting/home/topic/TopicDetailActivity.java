/*
 * Shows one topic: a header with its name, description, background image and moment count, and
 * below it a paged list of the topic's moments. start passes the topic name in an intent extra.
 * initView reads that name and wires the scroll, refresh and reload listeners, and initData fires
 * both requests. getTopicDetail fills the header and rebuilds the list when showType moves into or
 * out of the grid type. getMoment loads ten moments per page into one shared list that whichever
 * adapter is bound displays. Before each getMoment call, the caller sets page and isLoadMore,
 * which decide whether results replace or extend the list.
 */
package com.example.android.lschatting.home.topic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.TopicDetailBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.chat.logic.UserLogic;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.home.DetailActivity;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.home.recommend.adapter.MarginDecoration;
import com.example.android.lschatting.home.topic.adapter.TopicATypeAdapter;
import com.example.android.lschatting.home.topic.adapter.TopicTypeBAdapter;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情页
 */
public class TopicDetailActivity extends BaseActivity {

    private static final String TAG = "TopicDetailActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;

    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingtoolbarlayout;

    @BindView(R.id.tv_topic_explain)
    TextView tvTopicExplain;
    @BindView(R.id.tv_works_num)
    TextView tvWorksNum;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private int mOffset = 0;
    /**
     * Header scroll offset clamped to 0..h by the scroll listener, used for the toolbar
     * background's alpha.
     */
    private int mScrollY = 0;
    private boolean canRelyLoad = true;


    /**
     * Read from the TOPIC_NAME extra and sent with both requests.
     */
    String topicName;

    /**
     * Adapter for any showType other than 2; notify calls choose between the two adapters with the
     * same showType == 2 test as initAdapter.
     */
    TopicATypeAdapter aTypeAdapter;
    /**
     * Grid adapter, built only when showType is 2.
     */
    TopicTypeBAdapter aTypeBdapter;
    private EmptyView emptyView;
    /**
     * The name travels under the TOPIC_NAME key that initView reads back.
     */
    public static void start(Context context, String topicName) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("TOPIC_NAME", topicName);
        context.startActivity(intent);
    }



    /**
     * One-based page for getMoment, read when the request is built: refresh resets it to 1,
     * load-more increments it, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * True while the pending getMoment call should append; false means its result replaces the
     * list.
     */
    private boolean isLoadMore = false;
    /**
     * Starts at 0, so the first initAdapter builds the staggered layout until the detail response
     * says otherwise.
     */
    int showType;
    RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    /**
     * A single list instance handed to both adapters; it is changed in place and the adapter
     * notified, so it is never reassigned.
     */
    List<FollowDynamicBean> topicMomentsBeanList = new ArrayList<>();

    @Override
    public void initView() {
        // Shown by the adapters when the list has nothing to show; this class sets status 0 when
        // data arrives, 1 for an empty refresh, 2 on failure and 4 when a reload starts.
        emptyView = new EmptyView(TopicDetailActivity.this);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload fetches in replace mode, at whatever value page currently holds.
                isLoadMore = false;
                emptyView.setStatus(4);
                getTopicDetail(topicName);
                getMoment(topicName);
            }
        });
        if (getIntent() != null) {
            topicName = getIntent().getStringExtra("TOPIC_NAME");
        }
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, linearBg);
        // Placeholders from the intent name until the detail response replaces the header title.
        tvTopic.setText("#" + topicName);
        tvTitle.setText("#" + topicName);

        // Lets the outer NestedScrollView do all the scrolling, list included.
        recyclerView.setNestedScrollingEnabled(false);

        //设置滑动监听
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Distance over which the toolbar background fades in; at density 3, 160dp gives
            // 480px.
            int h = DensityUtil.dp2px(160);
            // White with its alpha bits cleared, so an alpha byte can be OR'd into the top eight
            // bits.
            int color = ContextCompat.getColor(TopicDetailActivity.this, R.color.white) & 0x00ffffff;
            private int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example with h = 480: scrollY 240 gives alpha 255*240/480 = 127, so the
                // background becomes 0x7F in alpha over white. Once the last offset reaches h the
                // fade stops updating until a scroll lands below h again.
                if (lastScrollY < h) {
                    // Only on these fading events, scrollY itself is clamped, so the checks below
                    // see at most h.
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    linearBg.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                }
                if (scrollY > 243) {
                    tvTitle.setAlpha(1.0f * h / mScrollY);
                }
                // Hides the title again when scrolling back up across the 243px mark.
                if (oldScrollY > 243 && oldScrollY > scrollY && scrollY < 243) {
                    tvTitle.setAlpha(0.0f);
                }
                if (scrollY <= 280) {
                    ivBack.setImageResource(R.mipmap.back_black);
                } else {
                    ivBack.setImageResource(R.mipmap.back_black);
                }
                lastScrollY = scrollY;

                if (scrollY > oldScrollY) {

                    //距离底部不足1000时 关闭加载标记
                    if (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - scrollY < 1000) {
                        if (canRelyLoad) {
                            canRelyLoad = false;
                        }
                    }
                }
            }
        });
        // Title hidden and background transparent until the first scroll event computes them.
        tvTitle.setAlpha(0.0f);

        linearBg.setBackgroundColor(0);

        // Runs before any detail response, so it builds with the initial showType.
        initAdapter();

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isLoadMore = false;
                getTopicDetail(topicName);
                // Must be reset before getMoment, which reads page when it builds its request.
                page = 1;
                getMoment(topicName);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With nothing loaded there is no next page to ask for, so the load-more indicator
                // just stops.
                if (topicMomentsBeanList.size() == 0) {
                    refreshLayout.finishLoadMore();
                } else {
                    isLoadMore = true;
                    page++;
                    getMoment(topicName);
                }
            }
        });

    }

    /**
     * The list's layout and adapter for the topic's showType (2 a grid, others two staggered
     * columns), over the moments already loaded.
     */
    private void initAdapter() {
        //type 不同
        if (showType == 2) {
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.addItemDecoration(new MarginDecoration(this));
            // Three columns per row for the grid type.
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(manager);
            aTypeBdapter = new TopicTypeBAdapter(this, topicMomentsBeanList, new OptListener() {
                @Override
                public void onOptClick(View view, Object... entity) {
                    // Both adapters pass the tapped moment as the first extra argument.
                    FollowDynamicBean bean = (FollowDynamicBean) entity[0];
                    DetailActivity.start(TopicDetailActivity.this, bean);
                }
            });
            // Set before binding so the adapter shows it for an empty list.
            aTypeBdapter.setEmptyView(emptyView);
            aTypeBdapter.bindToRecyclerView(recyclerView);

        } else {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            aTypeAdapter = new TopicATypeAdapter(this, topicMomentsBeanList, new OptListener() {
                @Override
                public void onOptClick(View view, Object... entity) {
                    FollowDynamicBean bean = (FollowDynamicBean) entity[0];
                    DetailActivity.start(TopicDetailActivity.this, bean);
                }
            });
            aTypeAdapter.setEmptyView(emptyView);
            aTypeAdapter.bindToRecyclerView(recyclerView);

        }
    }

    /**
     * Hides the empty layout and shows eight shimmering placeholder items in a two-column list.
     */
    private void skeletonLoading() {
        layoutEmpty.setVisibility(View.GONE);
        //骨架屏
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        skeletonScreen = Skeleton.bind(recyclerView)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(8)
                .load(R.layout.hot_type_one_loading).show(true, 1);

    }

    @Override
    public void initData() {
        // Responses may arrive in either order; if the detail response later switches the layout,
        // initAdapter rebuilds over the same filled list, so loaded moments stay visible.
        getTopicDetail(topicName);
        getMoment(topicName);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取话题信息
     */
    private void getTopicDetail(String subjectName) {
        String path = "https://release.app.example/subject/momentsubject/detail";
        RequestUtils.getInstance().postExecute(R.id.momentsubject_detail,
                path, new UserLogic().createSubjectByName(subjectName), this,
                new CommonCallback<TopicDetailBean>(new RequestCallBack() {
                    @Override
                    public void onFail(int requestCode, int code, String message) {

                    }

                    @Override
                    public void onSuccess(int requestCode, int code, String message, Object entity) {
                        // Only a 200 response updates the header; otherwise the name set in
                        // initView stays.
                        if (code == 200) {
                            TopicDetailBean bean = (TopicDetailBean) entity;
                            if (bean != null) {
                                if (!TextUtils.isEmpty(bean.getName())) {
                                    tvTopic.setText("#" + bean.getName());
                                }
                                //描述简介
                                if (TextUtils.isEmpty(bean.getDescription())) {
                                    tvTopicExplain.setVisibility(View.GONE);
                                } else {
                                    tvTopicExplain.setVisibility(View.VISIBLE);
                                    tvTopicExplain.setText(bean.getDescription());
                                }
                                Glide.with(TopicDetailActivity.this).load(bean.getBackground()).into(ivBg);
                                //showType -- 1:竖向排列（1，2） 2:格子排列（1,2,3,4,5,6...）
                                if (bean.getMomentQty() != 0) {
                                    tvWorksNum.setVisibility(View.VISIBLE);
                                    tvWorksNum.setText(bean.getMomentQty() + " 作品");
                                }
                                // The list takes the layout of the topic's showType once it is known.
                                int oldShowType = showType;
                                showType = bean.getShowType();
                                // Rebuild only when grid-ness changes: from 0 to 1 both are
                                // staggered and nothing happens, from 0 to 2 the grid adapter is
                                // built.
                                if ((showType == 2) != (oldShowType == 2)) {
                                    initAdapter();
                                }
                            }
                        }

                    }
                }) {
                    @Override
                    public void onResponse(TopicDetailBean response, int requestCode) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), response);
                        }
                        dismissCommonPregressDialog();
                    }
                });
    }

    /**
     * 获取话题动态
     */
    private void getMoment(String subjectName) {
        String path = "https://release.app.example/moments/queryAloneMomentBySubject";
        // Ten moments per page, using the page value at the moment of the call.
        RequestUtils.getInstance().postExecute(R.id.queryAloneMomentBySubject,
                path, new DynamicLogic().queryAloneMomentBySubject( subjectName,page, 10), this,
                new CommonCallback<List<FollowDynamicBean>>(new RequestCallBack() {
                    @Override
                    public void onFail(int requestCode, int code, String message) {
                        dismissCommonPregressDialog();
                        emptyView.setStatus(2);
                        //网络请求失败后 可以继续加载数据
                        if (page > 1 && isLoadMore) {
                            page--;
                        }
                        showToast(message);

                        // Both indicators are stopped because the failure may end either a refresh
                        // or a load-more.
                        finishRefresh();
                        finishLoadMore();

                    }

                    @Override
                    public void onSuccess(int requestCode, int code, String message, Object entity) {
                        List<FollowDynamicBean> list = (List<FollowDynamicBean>) entity;
                        if (list.size() > 0) {
                            emptyView.setStatus(0);

                            // In replace mode old moments go before the new page is added; in
                            // append mode the page is added after them.
                            if (!isLoadMore) {
                                topicMomentsBeanList.clear();

                                finishRefresh();
                            }
                            finishLoadMore();
                            topicMomentsBeanList.addAll(list);

                            // Notifies whichever adapter initAdapter bound for the current
                            // showType.
                            if (showType == 2) {
                                aTypeBdapter.notifyDataSetChanged();

                            } else {
                                aTypeAdapter.notifyDataSetChanged();

                            }
                            recyclerView.setNestedScrollingEnabled(false);

                            tvNoData.setText("作品加载中...");

                        } else {
                            // An empty page on load-more means the end of the list; on refresh it
                            // means the topic has no moments, so the list is cleared.
                            if (isLoadMore) {
                                //上拉还是返回没有了更多数据
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                //下拉则是话题动态为空
                                topicMomentsBeanList.clear();
                                if (showType == 2) {
                                    aTypeBdapter.notifyDataSetChanged();
                                } else {
                                    aTypeAdapter.notifyDataSetChanged();
                                }
                                emptyView.setStatus(1);

                                finishRefresh();
                            }
                        }
                        dismissCommonPregressDialog();
                    }
                }) {
                    @Override
                    public void onResponse(List<FollowDynamicBean> response, int requestCode) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), response);
                        }
                    }
                });
    }


    /**
     * refreshLayout is nulled when the views are unbound, so this guards a response that arrives
     * after that.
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
