/*
 * Shows one topic's hot moments in a two-column staggered grid, with a header of related subjects,
 * pull-to-refresh, load-more and scroll-triggered preloading. One second after initData, the
 * handler either shows moments cached in the local database for that topic or requests a page from
 * the server. Page results reach onSuccess and onFail under their request ids. These handlers
 * consult shared flags (isLoadMore, isPreloading, canRelyLoad) and pageNo to decide whether to
 * replace, append or drop a result. A fresh first page also rewrites the cache on a pool thread
 * and preloads its images, while handler messages start and pause video playback as the page is
 * shown or hidden.
 */
package com.example.android.lschatting.home.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.TopicHeadAdapter;
import com.example.android.lschatting.bean.HotMomentHeadBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.dynamicBean.HotDBean;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.bean.TopicMomentsBean.StatMomentVoBean;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.frame.BaseFragment;
import com.example.android.lschatting.frame.view.gsyVedio.ScrollCalculatorHotDynamicNewHelper;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.home.recommend.adapter.HotDTypeDAdapter;
import com.example.android.lschatting.home.topic.TopicDetailActivity;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.thread.ThreadPoolFactory;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class HotDTypeDFragment extends BaseFragment implements OptListener, RequestCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initView over hotDBeanList, so clearing or refilling that list must be followed by
     * a notify call for the grid to match.
     */
    private HotDTypeDAdapter adapter;

    private EmptyView emptyView;
    /**
     * Decides which video cell plays; it is fed every scroll event and each stop of scrolling, and
     * asked to play by message 2222.
     */
    private ScrollCalculatorHotDynamicNewHelper scrollCalculatorHotDynamicHelper;

    /**
     * Backing list of the grid; cleared and refilled by a non-empty first page or refresh, and
     * appended through the adapter on load-more.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();

    /**
     * Selects the result branch: false replaces the list (first load, refresh, reload), true
     * appends. It also picks the last request field: "0" when true, upRefreshNum when false.
     */
    private boolean isLoadMore = false;
    /**
     * Page to request next. It is incremented before a request, restored on failure, and
     * overwritten after any non-empty result by the last item's getNextPage. It starts at 0, so
     * the first request asks for page 1.
     */
    private int pageNo = 0;
    /**
     * Count of replace-style requests; the first one sends 1, the next refresh sends 2, and so on.
     */
    private int upRefreshNum;

    /**
     * Gates the scroll preload. It stays false until some page request ends, and is cleared while
     * a preload is in flight so only one runs at a time; showing cached data on start does not
     * enable it.
     */
    private boolean canRelyLoad = false;
    /**
     * True while a preload's answer is still wanted; refresh and load-more clear it, after which
     * its result or failure is ignored.
     */
    private boolean isPreloading = false;

    @SuppressLint("HandlerLeak")
    private Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    // 读取本地缓存数据，没有则请求网络
                    if (TextUtils.isEmpty(getUserId())) {
                        return;
                    }
                    List<HotDBean> oldList = GreenDaoUtils.searchHotDBeanByMomentsHeat(topicNum);
                    if (oldList != null && oldList.size() > 0 ) {
                        // Cached rows are shown without a network request, so pageNo stays 0 and
                        // canRelyLoad stays false until the user refreshes or loads more.
                        hotDBeanList.addAll(oldList);
                        adapter.notifyDataSetChanged();
                        if (skeletonScreen != null){
                            skeletonScreen.hideByStaggeredGridLayoutManager();
                        }
                    } else {
                        // Same steps as a pull refresh, so on first start this asks for page 1
                        // with upRefreshNum 1.
                        isLoadMore = false;
                        pageNo++;
                        upRefreshNum++;
                        findHotDynamicData();
                    }

                    break;
                case 2222:
                    // Message 2222 can arrive before the helper exists or without a list view, so
                    // both are checked.
                    if (scrollCalculatorHotDynamicHelper != null && recyclerView != null) {
                        scrollCalculatorHotDynamicHelper.playVideo(recyclerView);
                    }
                    break;
                case 3333:
                    // Pause posted by setUserVisibleHint half a second after the page is hidden.
                    GSYVideoManager.onPause();
                    break;
            }
        }
    };
    RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void detelayedPlay() {
        super.detelayedPlay();
        handlerData.sendEmptyMessageDelayed(2222, 1000);
    }

    /**
     * onCreate reads topicNum back from the "TAB_TYPE" argument stored here.
     */
    public static HotDTypeDFragment newInstance(int num) {
        HotDTypeDFragment fragment = new HotDTypeDFragment();
        Bundle args = new Bundle();
        args.putInt("TAB_TYPE", num);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicNum = getArguments().getInt("TAB_TYPE");
        }
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(getActivity());
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload from the empty view shows status 4, refetches the subject header, and one
                // second later repeats the cache-or-network start of message 1111.
                isLoadMore = false;
                emptyView.setStatus(4);
                getSubjectByTopic(""+topicNum);
                handlerData.sendEmptyMessageDelayed(1111, 1000);
            }
        });
        // The header request is independent of the page requests and may finish before or after
        // them.
        getSubjectByTopic(""+topicNum);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout from moving items between the two columns when
        // scrolling back up.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Item clicks come back to onOptClick with the clicked HotDBean as contents[0].
        adapter = new HotDTypeDAdapter(getContext(), hotDBeanList, this::onOptClick);

        // gsyPlayer优化播放
        scrollCalculatorHotDynamicHelper = new ScrollCalculatorHotDynamicNewHelper(getContext(), R.id.video, R.id.card_view_video,"HotDTypeDAdapter");


        // The empty view shows while the adapter has no rows; the subject header is added later by
        // getSubjectByTopic.
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recyclerView);

        //刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A preload still in flight is dropped when its result arrives.
                isPreloading = false;
                // Pull refresh replaces the list; pageNo++ only matters until the response
                // overwrites it with the server's next page.
                isLoadMore = false;
                pageNo++;
                upRefreshNum++;
                findHotDynamicData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isLoadMore = true;
                // A preload still in flight has already advanced pageNo to this page, so that
                // page is fetched here and the preload result is dropped.
                if (isPreloading) {
                    isPreloading = false;
                } else {
                    pageNo++;
                }
                findHotDynamicData();
            }
        });

        //视频播放优化
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The helper recalculates the playing cell only when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollCalculatorHotDynamicHelper.onScrollStateChanged(recyclerView, newState);
                    RefreshState state = refreshLayout.getState();
                    if (state.isHeader && state == RefreshState.Refreshing) {
                        return;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollCalculatorHotDynamicHelper.onScroll(recyclerView);
                // Preload fires only on downward scrolls whose remaining scrollable distance falls
                // under 1500 px. For example, range 10000, extent 2000 and offset 6600 leave 1400,
                // so the next page is requested; offset 6400 leaves 1600 and nothing happens.
                if (dy > 0) {
                    int lastVisibleItem = recyclerView.computeVerticalScrollOffset();
                    if ((recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
                            - lastVisibleItem) < 1500 && canRelyLoad) {
                        // Order matters: canRelyLoad is cleared first so later scroll events start
                        // no second preload, and pageNo advances before the request reads it.
                        canRelyLoad = false;
                        isLoadMore = true;
                        pageNo++;
                        isPreloading = true;
                        findHotDynamicPreloading();
                    }
                }
            }
        });

        skeletonLoading();
    }

    private void skeletonLoading(){
        // Placeholder grid of 8 shimmering loading cells, shown until cached rows, a page result
        // or a failure hides it.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                //设置光照效果是否显示
                .angle(20)
                //光照的角度
                .frozen(false)
                .duration(0)
                //光照每次移动的时间
                .count(8)
                //显示的item数目
                .load(R.layout.hot_type_one_loading)
                //骨架屏的布局文件
                .show(true, 1)
        ;
    }

    @Override
    public void initData() {
        // The one-second delay can be cancelled by onDestroy if the page closes first.
        Message message = new Message();
        message.what = 1111;
        handlerData.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }


    @Override
    public void onOptClick(View view, Object... contents) {
        switch (view.getId()) {
            case R.id.video:
                HotDBean bean1 = (HotDBean) contents[0];
                Intent dTypeIntent = new Intent(getActivity(), RecommendDynamicVideoDetailActivity.class);
                FollowDynamicBean followDynamicBean1 = new FollowDynamicBean();
                followDynamicBean1.setAloneMomentsId(bean1.getAloneMomentsId());
                followDynamicBean1.setAnonymous(bean1.getAnonymous());
                followDynamicBean1.setUserPortrait(bean1.getUserPortrait());
                followDynamicBean1.setUserId(bean1.getUserId());
                followDynamicBean1.setNickName(bean1.getNickName());
                followDynamicBean1.setUserName(bean1.getUserName());
                followDynamicBean1.setMomentsInfo(bean1.getMomentsInfo());
                followDynamicBean1.setCreateTime(bean1.getCreateTime());
                StatMomentVoBean statMomentVo = new StatMomentVoBean();
                statMomentVo.setMomentsHeat(bean1.getMomentsHeat() + "");
                // Ratio and show type are converted through their string form, so they must print
                // as numbers or the parse throws.
                statMomentVo.setShowRatio(Float.parseFloat(bean1.getShowRatio() + ""));
                statMomentVo.setShowType(Integer.parseInt(bean1.getShowType() + ""));
                followDynamicBean1.setStatMomentVo(statMomentVo);
                followDynamicBean1.setMomentsType(bean1.getMomentsType());
                followDynamicBean1.setMomentLogo(bean1.getMomentLogo());
                //点开大图动态赋值动态附件列表
                List<MomentsFileBean> momentsFileBean1 = JSON.parseObject(bean1.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>() {
                });
                followDynamicBean1.setMomentsFileList(momentsFileBean1);
                dTypeIntent.putExtra("followDynamicBean", followDynamicBean1);
                // Heat and type also travel as separate extras alongside the bean.
                dTypeIntent.putExtra("momentsHeat", bean1.getMomentsHeat() + "");
                dTypeIntent.putExtra("momentsType", bean1.getMomentsType());
                startActivity(dTypeIntent);
                break;
            // Image cards open the white detail screen; unlike the video branch, the first file is
            // given thumbnail fields.
            case R.id.card_view_image:
                HotDBean bean = (HotDBean) contents[0];
                Intent intent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
                FollowDynamicBean followDynamicBean = new FollowDynamicBean();
                followDynamicBean.setAloneMomentsId(bean.getAloneMomentsId());
                followDynamicBean.setAnonymous(bean.getAnonymous());
                followDynamicBean.setUserPortrait(bean.getUserPortrait());
                followDynamicBean.setUserId(bean.getUserId());
                followDynamicBean.setNickName(bean.getNickName());
                followDynamicBean.setUserName(bean.getUserName());
                followDynamicBean.setMomentsInfo(bean.getMomentsInfo());
                followDynamicBean.setCreateTime(bean.getCreateTime());
                StatMomentVoBean statMomentVo1 = new StatMomentVoBean();
                statMomentVo1.setMomentsHeat(bean.getMomentsHeat() + "");
                statMomentVo1.setShowRatio(Float.parseFloat(bean.getShowRatio() + ""));
                statMomentVo1.setShowType(Integer.parseInt(bean.getShowType() + ""));
                followDynamicBean.setStatMomentVo(statMomentVo1);
                followDynamicBean.setMomentsType(bean.getMomentsType());
                followDynamicBean.setMomentLogo(bean.getMomentLogo());
                List<MomentsFileBean> momentsFile = JSON.parseObject(bean.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>() {
                });
                // Only the first file is sized. Its width is one grid cell and its height comes
                // from getOtherH for that width, and the 720-pixel resize and snapshot query
                // strings are set as its thumbnail fields.
                if (momentsFile != null && momentsFile.size() > 0) {
                    momentsFile.get(0).setThumbWidth(adapter.getItemWidth());
                    momentsFile.get(0).setThumbHeight(bean.getOtherH(adapter.getItemWidth()));
                    momentsFile.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                    momentsFile.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
                }
                followDynamicBean.setMomentsFileList(momentsFile);
                intent.putExtra("followDynamicBean", followDynamicBean);
                intent.putExtra("momentsHeat", bean.getMomentsHeat() + "");
                intent.putExtra("momentsType", bean.getMomentsType());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFail(int requestId, int code, String msg) {
        // On a failed page request pageNo is stepped back unless it is 1 or lower. A failed
        // load-more of page 3 therefore leaves pageNo 2, and the next attempt asks for page 3
        // again.
        if (requestId == R.id.findHotDynamicData) {
            showToast(msg);
            canRelyLoad = true;
            if (pageNo > 1) {
                pageNo--;
            }
            // Either the refresh header or the load-more footer may be active, so both are
            // finished.
            refreshFinish();
            if (skeletonScreen != null){
                skeletonScreen.hideByStaggeredGridLayoutManager();
            }
            emptyView.setStatus(2);
        } else if (requestId == R.id.findHotMomentsPreloading && isPreloading) {
            isPreloading = false;
            canRelyLoad = true;
            pageNo--;
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String msg, Object result) {
        switch (requestId) {
            case R.id.findHotMomentsPreloading:
                // Dropped preload: refresh or load-more cleared the flag and issued its own
                // request, so this result would duplicate or mix with theirs.
                if (!isPreloading) {
                    break;
                }
                isPreloading = false;
                canRelyLoad = true;
                List<HotDBean> hotDBeans = (List<HotDBean>) result;
                // A replace happens here when isLoadMore was set false by the empty-view reload or
                // message 1111 while the preload was in flight. A refresh would have dropped the
                // preload instead.
                if (!isLoadMore) {
                    if (hotDBeans.size() == 0) {
                        // An empty replace page sets pageNo to 0, so the next increment asks for
                        // page 1 again.
                        pageNo = 0;
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(hotDBeans);
                        adapter.notifyDataSetChanged();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    if (hotDBeans.size() == 0) {

                    } else {
                        // Appended without closing the load-more footer, since a preload never
                        // opened it.
                        adapter.addData(hotDBeans);
                    }
                }
                if (hotDBeans.size() > 0) {
                    pageNo = hotDBeans.get(hotDBeans.size() - 1).getNextPage();
                }

                break;
            case R.id.findHotDynamicData:
                canRelyLoad = true;
                final List<HotDBean> hotDBeansData = (List<HotDBean>) result;
                if (!isLoadMore) {//首次加载
                    // First load or refresh with no rows shows empty status 1 and resets pageNo to
                    // 1.
                    if (hotDBeansData == null || hotDBeansData.size() == 0) {
                        //加载失败有可能是数据为空
                        emptyView.setStatus(1);
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        emptyView.setStatus(0);
                        // Old rows are snapshotted before clearing so the pool thread can delete
                        // them from the cache.
                        final List<HotDBean> hotDBeansDelte = new ArrayList<>();
                        hotDBeansDelte.addAll(hotDBeanList);
                        hotDBeanList.clear();
                        for (HotDBean hotDBean : hotDBeansData) {
                            // The database id is the moment id followed by the topic number,
                            // parsed as a long. For example, moment 5021 in topic 3 gives 50213,
                            // so the same moment cached under two topics gets two rows. Both parts
                            // must print as digits or parseLong throws.
                            hotDBean.setId(Long.parseLong(hotDBean.getAloneMomentsId() + "" + topicNum));//拼接动态id和类型id
                        }
                        hotDBeanList.addAll(hotDBeansData);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        // The cache rewrite runs off the main thread, after the grid already shows
                        // the new rows.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<HotDBean> hotDBeanList = new ArrayList<>();
                                for (HotDBean hotDBean : hotDBeansDelte) {
                                    // Rows with id 0 are skipped when deleting.
                                    if (hotDBean.getId() != 0){
                                        hotDBeanList.add(hotDBean);
                                    }
                                }
                                GreenDaoUtils.deleteHotDBeanList(hotDBeanList);
                                long a = 0;
                                // indexPosition records the server order: 0 for the first row, 1
                                // for the next, and so on.
                                for (HotDBean hotDBean : hotDBeansData) {
                                    hotDBean.setIndexPosition(a);
                                    a++;
                                    GreenDaoUtils.insertHotDBean(hotDBean);
                                    // File type 1 preloads the resized image and type 3 a video
                                    // snapshot, both sized to a grid cell; other types load
                                    // nothing ahead. getContext is cast to Activity, so the
                                    // fragment must still be attached when this runs.
                                    if (hotDBean.getFileType() == 1) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl() + "?x-oss-process=image/resize,w_720", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                    } else if (hotDBean.getFileType() == 3) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                    }
                                }
                            }
                        });
                    }

                } else {
                    if (hotDBeansData == null || hotDBeansData.size() == 0) {
                        // An empty load-more page marks the footer as having no more data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDBeansData);
                        finishLoadMore();
                    }
                }
                if (hotDBeansData != null && hotDBeansData.size() > 0) {
                    pageNo = hotDBeansData.get(hotDBeansData.size() - 1).getNextPage();
                }

                // Hidden after every result, including an empty first page.
                if (skeletonScreen != null){
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }

                break;
            case R.id.findHotDynamicDataLoad:
                // Same handling as findHotDynamicData but without empty-view status, cache rewrite
                // or image preloading.
                canRelyLoad = true;
                final List<HotDBean> hotDBeansDataLoad = (List<HotDBean>) result;
                if (!isLoadMore) {//首次加载
                    if (hotDBeansDataLoad.size() == 0) {
                        //加载失败有可能是数据为空
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(hotDBeansDataLoad);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        // Releases any video still playing in the replaced cells.
                        GSYVideoManager.releaseAllVideos();
                    }

                } else {
                    if (hotDBeansDataLoad.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDBeansDataLoad);
                        finishLoadMore();
                    }
                }
                if (hotDBeansDataLoad.size() > 0) {
                    pageNo = hotDBeansDataLoad.get(hotDBeansDataLoad.size() - 1).getNextPage();
                }

                if (skeletonScreen != null){
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }

                break;
        }

    }

    /**
     * Fetches 36 moments of topicNum at pageNo; the outcome arrives in onSuccess or onFail under
     * findHotDynamicData.
     */
    private void findHotDynamicData() {
        String pageSize = "36";
        DynamicLogic dynamicLogic = new DynamicLogic();
        String data = dynamicLogic.findHotDynamicData(pageSize + "", pageNo + "", topicNum+"", isLoadMore ? "0" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, "https://release.backend.example/hotMoments/findHotMoments", data, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                // The server code is handled by doFailByErrorCode first, then the response goes to
                // getRequestCallBack().onSuccess with the id the request was posted under.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }


    /**
     * Page size comes from the caller; results return under findHotDynamicDataLoad.
     */
    private void findHotDynamicData(int size) {
        DynamicLogic dynamicLogic = new DynamicLogic();
        String data = dynamicLogic.findHotDynamicData(size + "", pageNo + "", topicNum+"", isLoadMore ? "0" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicDataLoad, "https://release.backend.example/hotMoments/findHotMoments", data, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * Same query as findHotDynamicData, posted under the preload id so onSuccess can discard it
     * once isPreloading has been cleared.
     */
    private void findHotDynamicPreloading() {
        String pageSize = "36";
        DynamicLogic dynamicLogic = new DynamicLogic();
        String data = dynamicLogic.findHotDynamicData(pageSize + "", pageNo + "", topicNum+"", isLoadMore ? "0" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, "https://release.backend.example/hotMoments/findHotMoments", data, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });

    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        switch (msgBean.getFlag()) {
            // Flag 41 triggers the refresh header, which runs the onRefresh listener and replaces
            // the list.
            case 41:
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }


    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Used on failure, when it is not known which of the two is running.
     */
    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When visible and resumed, playback is scheduled. Otherwise any pending play message is
        // cancelled and a pause is posted 500 ms later.
        if (isVisibleToUser && isResumed()) {
            detelayedPlay();
        } else {
            handlerData.removeMessages(2222);
            handlerData.sendEmptyMessageDelayed(3333, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Videos pause here even when no 3333 message has run.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A non-null adapter means initView has run for this fragment.
        if (adapter != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * A closed page loads nothing more: the first 推荐 page, replaced when the server's tabs come,
     * would otherwise still load and write the cache that the new page reads.
     */
    @Override
    public void onDestroy() {
        handlerData.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    /**
     * Subject header rows, replaced by each header response and read by the item click listener at
     * click time.
     */
    List<HotMomentHeadBean> hotMomentHeadBeanList = new ArrayList<>();
    //根据专题ID来获取专题
    private void getSubjectByTopic(String subjectId){
        // Requests the subjects linked to a topic and, if there are any, shows them as a
        // three-column grid above the moments; failures are ignored.
        DynamicLogic dynamicLogic = new DynamicLogic();
        String data = dynamicLogic.selectMomentSubjectByTopic(subjectId);
        // This request has its own callback rather than the fragment, so its result never reaches
        // the fragment's onSuccess.
        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic,"https://release.backend.example/subject/subjecttopicrelation/selectMomentSubjectByTopic",data,this,new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
            @Override
            public void onSuccess(int requestId, int code, String message, Object result) {
                if (result != null){
                    hotMomentHeadBeanList = (List<HotMomentHeadBean>) result;
                    if (hotMomentHeadBeanList.size()>0){
                        TopicHeadAdapter topicHeadAdapter = new TopicHeadAdapter(hotMomentHeadBeanList);

                        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view, null);
                        RecyclerView headRecyclerView = (RecyclerView)headView.findViewById(R.id.recyclerView);
                        GridLayoutManager hotGlm = new GridLayoutManager(getActivity(), 3);
                        headRecyclerView.setLayoutManager(hotGlm);
                        headRecyclerView.setAdapter(topicHeadAdapter);
                        topicHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens the topic detail by the clicked subject's name.
                                TopicDetailActivity.start(getActivity(), hotMomentHeadBeanList.get(position).getName());
                            }
                        });
                        // Existing header views are cleared first, so a reload from the empty view
                        // does not stack a second header.
                        if (adapter.getHeaderLayout() != null) {
                            adapter.getHeaderLayout().removeAllViews();
                        }
                        adapter.addHeaderView(headView);

                    }
                }
            }

            @Override
            public void onFail(int requestId, int code, String msg) {

            }
        }) {
            @Override
            public void onResponse(List<HotMomentHeadBean> response, int id) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    @Override
    public void moveToTop() {
        // Jumps without animation and does nothing before the view is bound.
        if (recyclerView != null){
            recyclerView.scrollToPosition(0);
        }
    }
}
