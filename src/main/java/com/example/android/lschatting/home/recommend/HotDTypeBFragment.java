/*
 * Shows a three-column grid of hot moments for the topic number passed in the fragment arguments,
 * with a header of related subjects above it. One second after initData, a handler message reads
 * cached rows for the topic from the GreenDao store, and if there are none it asks the server
 * instead. Pull-to-refresh, load-more and scroll-triggered preloading all share the pageNo,
 * isLoadMore, isPreloading and canRelyLoad fields, and every grid response is routed by request id
 * into onSuccess or onFail. A non-load-more response replaces the list, then a pool thread swaps
 * the old cached rows for the new ones and preloads their thumbnails.
 */
package com.example.android.lschatting.home.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.home.recommend.adapter.HotDTypeBAdapter;
import com.example.android.lschatting.home.recommend.adapter.MarginDecoration;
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

public class HotDTypeBFragment extends BaseFragment implements OptListener, RequestCallBack {
    /**
     * The adapter is built over this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();
    private HotDTypeBAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * When true, the next grid response is appended instead of replacing the list, and requests
     * send "0" in place of upRefreshNum.
     */
    private boolean isLoadMore = false;
    /**
     * Advanced before each request, overwritten with getNextPage of the last item of any non-empty
     * response, and stepped back by one on failure only while above 1.
     */
    private int pageNo = 0;

    /**
     * Counts refresh-style requests and is sent with every request that is not a load-more.
     */
    private int upRefreshNum;
    /**
     * Starts false and becomes true only after a main or load response, success or failure, so no
     * preload can start before the first page arrives. It is cleared when a preload fires, so only
     * one preload is outstanding at a time.
     */
    private boolean canRelyLoad = false;
    /**
     * True while a preload request is outstanding; refresh and load-more clear it so that the
     * preload's result is ignored in onSuccess and onFail.
     */
    private boolean isPreloading = false;
    private EmptyView emptyView;

    private static final String DYNAMIC_TYPE = "TAB_TYPE";

    /**
     * The value stored under DYNAMIC_TYPE is read back into topicNum in onCreate, which every
     * request and the cache query use.
     */
    public static HotDTypeBFragment newInstance(int dynamicType) {
        HotDTypeBFragment fragment = new HotDTypeBFragment();
        Bundle args = new Bundle();
        args.putInt(DYNAMIC_TYPE, dynamicType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicNum = getArguments().getInt(DYNAMIC_TYPE);
        }
    }

    /**
     * Runs on the main thread. Message 1111 does nothing without a user id, shows cached rows for
     * the topic if any exist, and otherwise requests the server the same way a pull-to-refresh
     * does.
     */
    private Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    if (TextUtils.isEmpty(getUserId())) {
                        return;
                    }
                    List<HotDBean> hotDBeans = GreenDaoUtils.searchHotDBeanByMomentsHeat(topicNum);
                    if (hotDBeans != null && hotDBeans.size() > 0) {
                        hotDBeanList.addAll(hotDBeans);
                        adapter.notifyDataSetChanged();
                        if (skeletonScreen != null) {
                            skeletonScreen.hide();
                        }
                    } else {
                        // Same steps as the refresh listener below, so the request carries
                        // upRefreshNum and its result replaces the list.
                        isLoadMore = false;
                        pageNo++;
                        upRefreshNum++;
                        findHotDynamicData();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Replaced by each header response; header item clicks look up the subject name here by
     * position.
     */
    List<HotMomentHeadBean> hotMomentHeadBeanList = new ArrayList<>();

    @Override
    public void initView() {
        emptyView = new EmptyView(getActivity());
        // Reloading resets to replace mode, sets status 4, asks for the header again and
        // reschedules the delayed cache-or-server load used at startup.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                isLoadMore = false;
                emptyView.setStatus(4);
                getSubjectByTopic(topicNum + "");
                handlerData.sendEmptyMessageDelayed(1111, 1000);
            }
        });
        // The request is asynchronous; its callback adds the header through adapter, which is
        // created a few lines below.
        getSubjectByTopic(topicNum + "");

        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.addItemDecoration(new MarginDecoration(getContext()));
        // A GridLayoutManager with a span count of 3, so every row holds three equal cells.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new HotDTypeBAdapter(getContext(), hotDBeanList, this::onOptClick);
        adapter.setEmptyView(emptyView);
        // Makes the adapter the recycler's adapter so the empty view and header views can attach
        // to it.
        adapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A preload still in flight is dropped when its result arrives.
                isPreloading = false;
                isLoadMore = false;
                // Refresh does not reset pageNo to the first page; the server receives the
                // advanced page together with the incremented upRefreshNum.
                pageNo++;
                upRefreshNum++;
                findHotDynamicData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RefreshState refreshState = refreshLayout.getState();
                    if (refreshState != RefreshState.Refreshing) {
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // These are pixel distances, not item positions. Example: range 5000 and
                    // extent 1800 leave 3200 scrollable; at offset 1800 only 1400 remain, which is
                    // under 1500, so a preload is triggered.
                    int lastVisibleItemPosition = recyclerView.computeVerticalScrollOffset();//滑动的距离
                    int totalItemCount = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();//可滑动的总距离
                    int preloadDistance = 1500;//提前预加载的距离
                    if (totalItemCount - lastVisibleItemPosition < preloadDistance) {//判定，决定是否要提起进行预加载
                        // Only fires when the previous request has returned; clearing the flag
                        // here stops every later scroll event from sending another request.
                        if (canRelyLoad) {
                            canRelyLoad = false;
                            isLoadMore = true;
                            // pageNo is advanced now, which is why the load-more listener skips
                            // its own increment while this preload is pending.
                            pageNo++;
                            isPreloading = true;
                            findHotDynamicPreloading();
                        }
                    }
                }
            }
        });

        // Placeholder rows stay until a response arrives, cached rows are shown, or a failure
        // hides them.
        skeletonLoading();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData() {
        Message message = new Message();
        message.what = 1111;
        handlerData.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();

    }

    @Override
    public void onOptClick(View v, Object... obj) {
        switch (v.getId()) {
            case R.id.iv_dynamic:
                HotDBean hotDBean = (HotDBean) obj[0];
                Intent intent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
                FollowDynamicBean followDynamicBean = new FollowDynamicBean();
                followDynamicBean.setAloneMomentsId(hotDBean.getAloneMomentsId());
                followDynamicBean.setAnonymous(hotDBean.getAnonymous());
                followDynamicBean.setUserPortrait(hotDBean.getUserPortrait());
                followDynamicBean.setUserId(hotDBean.getUserId());
                followDynamicBean.setNickName(hotDBean.getNickName());
                followDynamicBean.setUserName(hotDBean.getUserName());
                followDynamicBean.setMomentsInfo(hotDBean.getMomentsInfo());
                followDynamicBean.setCreateTime(hotDBean.getCreateTime());

                StatMomentVoBean stat = new StatMomentVoBean();
                // Each value goes through string concatenation before parsing, so parseFloat or
                // parseInt throws NumberFormatException when the field text is not numeric.
                stat.setMomentsHeat(hotDBean.getMomentsHeat() + "");
                stat.setShowRatio(Float.parseFloat(hotDBean.getShowRatio() + ""));
                stat.setShowType(Integer.parseInt(hotDBean.getShowType() + ""));
                followDynamicBean.setStatMomentVo(stat);
                followDynamicBean.setMomentsType(hotDBean.getMomentsType());
                followDynamicBean.setMomentLogo(hotDBean.getMomentLogo());
                // momentsFiles holds a JSON array string; a null or empty parse result skips the
                // thumbnail sizing and is passed on as is.
                List<MomentsFileBean> momentsFileBeanList = JSON.parseObject(hotDBean.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>() {
                });
                if (momentsFileBeanList != null && momentsFileBeanList.size() > 0) {
                    // Only the first file is sized, to the grid cell width and to the height
                    // getOtherH derives from that width.
                    momentsFileBeanList.get(0).setThumbWidth(adapter.getItemWidth());
                    momentsFileBeanList.get(0).setThumbHeight(hotDBean.getOtherH(adapter.getItemWidth()));
                    momentsFileBeanList.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                    momentsFileBeanList.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
                }
                followDynamicBean.setMomentsFileList(momentsFileBeanList);
                intent.putExtra("followDynamicBean", followDynamicBean);
                intent.putExtra("momentsHeat", hotDBean.getMomentsHeat() + "");
                intent.putExtra("momentsType", hotDBean.getMomentsType());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void skeletonLoading() {
        // Shows nine shimmering placeholder items from the given layout until hide is called.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(9)
                .load(R.layout.hot_type_two_loading)
                .show(true, 2);
    }

    @Override
    public void onFail(int threadId, int code, String msg) {
        switch (threadId) {
            case R.id.findHotDynamicData:
                showToast(msg);
                // Re-enables preloading and undoes the page advance. Example: pageNo 3 becomes 2,
                // while pageNo 1 stays at 1.
                canRelyLoad = true;
                if (pageNo > 1) {
                    pageNo--;
                }
                // Ends both indicators because the failed request may have come from either a
                // refresh or a load-more.
                refreshFinish();
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                emptyView.setStatus(2);
                break;
            case R.id.findHotMomentsPreloading:
                // A preload that refresh or load-more already cancelled has had its page reused,
                // so its failure changes nothing.
                if (isPreloading) {
                    isPreloading = false;
                    canRelyLoad = true;
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int threadId, int code, String msg, Object data) {
        switch (threadId) {
            case R.id.findHotDynamicData:
                canRelyLoad = true;
                List<HotDBean> hotDBeans = (List<HotDBean>) data;
                // Replace mode: the list is swapped out, and the local cache is rewritten only on
                // this branch.
                if (!isLoadMore) {
                    if (hotDBeans == null||hotDBeans.size()==0) {
                        emptyView.setStatus(1);
                        // An empty result sets pageNo to 1 and leaves the current list on screen.
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        emptyView.setStatus(0);
                        // Copies the old rows before the clear so the pool thread can delete their
                        // cached copies.
                        List<HotDBean> hotDBeansDelte=new ArrayList<>();
                        hotDBeansDelte.addAll(hotDBeanList);
                        hotDBeanList.clear();
                        for(HotDBean hotDBean:hotDBeans){
                            // The id joins the digits of aloneMomentsId and topicNum. Example:
                            // moment 123 in topic 5 gives 1235, so one moment has separate cache
                            // rows per topic. parseLong throws if the joined digits overflow a
                            // long.
                            hotDBean.setId(Long.parseLong("" + hotDBean.getAloneMomentsId() + topicNum));
                        }
                        hotDBeanList.addAll(hotDBeans);
                        adapter.notifyDataSetChanged();
                        finishRefresh();

                        // Deletes old rows that have a non-zero id, then inserts the new rows with
                        // indexPosition 0, 1, 2 … in server order, so the cache keeps the
                        // displayed order.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<HotDBean> deletedHotDBeanList=new ArrayList<>();
                                for(HotDBean hotDBean1:hotDBeansDelte){
                                    if(hotDBean1.getId()!=0L){
                                        deletedHotDBeanList.add(hotDBean1);
                                    }
                                }
                                GreenDaoUtils.deleteHotDBeanList(deletedHotDBeanList);
                                long a=0;
                                for (HotDBean hotDBean : hotDBeans) {
                                    hotDBean.setIndexPosition(a);
                                    a++;
                                    GreenDaoUtils.insertHotDBean(hotDBean);

                                    // Type 1 preloads a resized image and type 3 a video snapshot,
                                    // both into a square of the cell width; any other file type is
                                    // not preloaded.
                                    if (hotDBean.getFileType() ==1) {
                                        LoadingImageUtils.preloadRectangleImg((Activity)getContext(),hotDBean.getFileUrl()+"?x-oss-process=image/resize,w_360",adapter.getItemWidth(),adapter.getItemWidth());
                                    } else if (hotDBean.getFileType() == 3) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast",adapter.getItemWidth(),adapter.getItemWidth());
                                    }
                                }
                            }
                        });

                    }
                } else {
                    // An empty page in append mode shows the no-more-data footer instead of just
                    // ending the load.
                    if (hotDBeans == null||hotDBeans.size()==0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDBeans);
                        finishLoadMore();
                    }
                }
                if (hotDBeans != null && hotDBeans.size() > 0) {
                    // The server supplies the next page number on each item, and the last item's
                    // value wins.
                    pageNo = hotDBeans.get(hotDBeans.size() - 1).getNextPage();
                }

                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                break;
            case R.id.findHotMomentsPreloading:
                // A preload cancelled by refresh or load-more leaves the flags and list untouched.
                if (!isPreloading) {
                    break;
                }
                isPreloading = false;
                canRelyLoad = true;
                List<HotDBean> hotDBeanListPreloading = (List<HotDBean>) data;
                // The preload sets isLoadMore before it sends, so its result is normally appended
                // through the else branch.
                if (!isLoadMore) {
                    if (hotDBeanListPreloading.size() == 0) {
                        // An empty page sets pageNo to 0 here, whereas the main request's empty
                        // page sets it to 1.
                        pageNo = 0;
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(hotDBeanListPreloading);
                        adapter.notifyDataSetChanged();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else if (hotDBeanListPreloading.size() != 0) {
                    adapter.addData(hotDBeanListPreloading);
                }
                if (hotDBeanListPreloading.size() > 0) {
                    pageNo = hotDBeanListPreloading.get(hotDBeanListPreloading.size() - 1).getNextPage();
                }

                break;
            case R.id.findHotDynamicDataLoad:
                // Handles the request sent by findHotDynamicData(int). It mirrors the main case
                // but writes nothing to the cache and stops playing videos after a replace.
                canRelyLoad = true;
                List<HotDBean> hotDBeanListLoad = (List<HotDBean>) data;
                if (!isLoadMore) {
                    if (hotDBeanListLoad.size() == 0) {
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(hotDBeanListLoad);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    if (hotDBeanListLoad.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDBeanListLoad);
                        finishLoadMore();
                    }
                }
                if (hotDBeanListLoad.size() > 0) {
                    pageNo = hotDBeanListLoad.get(hotDBeanListLoad.size() - 1).getNextPage();
                }

                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a page of size "36" for the current pageNo and topic. The callback first runs
     * doFailByErrorCode and then forwards the list to this fragment's onSuccess under the id
     * R.id.findHotDynamicData.
     */
    private void findHotDynamicData() {
        String params = new DynamicLogic().findHotDynamicData("36", pageNo + "", topicNum + "", isLoadMore ? "0" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, "https://release.service.example/hotMoments/findHotMoments", params, this, new CommonCallback<List<HotDBean>>(this) {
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
     * Same request with a page size chosen by the caller and its own id, so onSuccess handles the
     * result in the findHotDynamicDataLoad case.
     */
    private void findHotDynamicData(int mPageSize) {
        String params = new DynamicLogic().findHotDynamicData(mPageSize + "", pageNo + "", topicNum + "", isLoadMore ? "0" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicDataLoad, "https://release.service.example/hotMoments/findHotMoments", params, this, new CommonCallback<List<HotDBean>>(this) {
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
     * Same parameters as the main request but a separate id, which lets onSuccess and onFail drop
     * the result when isPreloading has been cleared.
     */
    private void findHotDynamicPreloading() {
        String params = new DynamicLogic().findHotDynamicData("36", pageNo + "", topicNum + "", isLoadMore ? "0" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, "https://release.service.example/hotMoments/findHotMoments", params, this, new CommonCallback<List<HotDBean>>(this) {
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
        //flag为41时自动刷新
        if (msgBean.getFlag() == 41) {
            // autoRefresh runs the refresh listener above, so it advances pageNo and upRefreshNum
            // just like a manual pull.
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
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
     * Ends both load-more and refresh, unlike the two helpers above, which each end only one.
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
        // Pauses playback whenever the fragment becomes invisible, for example when the user
        // swipes to another page.
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every player once the grid's views are gone.
        if (adapter != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending 1111 message so the handler does not run after the fragment is
        // destroyed.
        handlerData.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Assigned by skeletonLoading and checked for null before each hide.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void getSubjectByTopic(String topicNum) {
        // Uses its own callback instead of this fragment, so header responses never reach the
        // grid's onSuccess switch, and failures are ignored.
        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic, "https://release.service.example/subject/subjecttopicrelation/selectMomentSubjectByTopic", new DynamicLogic().selectMomentSubjectByTopic(topicNum), this, new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
            @Override
            public void onSuccess(int threadId, int code, String message, Object data) {
                Log.e("bvc", "onSuccess: " + data);
                if (data != null) {
                    hotMomentHeadBeanList = (List<HotMomentHeadBean>) data;
                    if (hotMomentHeadBeanList.size() > 0) {
                        TopicHeadAdapter topicHeadAdapter = new TopicHeadAdapter(hotMomentHeadBeanList);
                        View headerView = (LayoutInflater.from(getActivity())).inflate(R.layout.layout_head_view, null);
                        RecyclerView headRecyclerView = headerView.findViewById(R.id.recyclerView);
                        headRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        headRecyclerView.setAdapter(topicHeadAdapter);
                        topicHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                TopicDetailActivity.start(getActivity(), hotMomentHeadBeanList.get(position).getName());
                            }
                        });
                        // Clears any earlier header first, so a reload replaces the header rather
                        // than stacking a second one.
                        if (adapter.getHeaderLayout() != null) {
                            adapter.getHeaderLayout().removeAllViews();
                        }
                        adapter.addHeaderView(headerView);
                    }
                }
            }

            @Override
            public void onFail(int threadId, int code, String message) {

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
        // Scrolls to adapter position 0.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
