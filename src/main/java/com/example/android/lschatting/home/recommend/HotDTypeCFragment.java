/*
 * Shows one topic's hot moments in a two-column staggered grid, with a header row of topic
 * subjects, pull-to-refresh, load-more, a preload fired near the bottom of the list, and delayed
 * autoplay of the visible video. On start it shows a skeleton and asks for the header. After one
 * second it reads the locally cached moments, and it falls back to the server when the cache is
 * empty. The three feed requests all return to onSuccess or onFail, which tell them apart by
 * request id and share pageNo, isLoadMore, isPreloading and canRelyLoad, so the order in which
 * these flags change matters. A refreshed page replaces the list and rewrites the cache on a pool
 * thread, while a later page is appended.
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
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.example.android.lschatting.frame.view.gsyVedio.ScrollCalculatorHotDynamicNewHelper;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.home.recommend.adapter.HotDTypeCAdapter;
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

/**
 * Implements OptListener so the adapter can send card taps back here, and RequestCallBack so feed
 * responses forwarded through getRequestCallBack() arrive in onSuccess and onFail.
 */
public class HotDTypeCFragment extends BaseFragment implements OptListener, RequestCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter in initView. It is cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same instance.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();
    private HotDTypeCAdapter adapter;
    /**
     * True while the next response should be appended, false when it should replace the list. It
     * also selects the last request argument: "0" when true, upRefreshNum otherwise.
     */
    private boolean isLoadMore = false;
    private EmptyView emptyView;
    /**
     * Page sent with every feed request. Local increments are provisional: each non-empty response
     * overwrites the value with the last item's getNextPage(), and failures step it back.
     */
    private int pageNo = 0;
    private ScrollCalculatorHotDynamicNewHelper scrollCalculatorHotDynamicHelper;
    /**
     * Starts false and is set true by feed and preload responses, on both success and failure. The
     * scroll listener clears it when it fires a preload, so no preload fires before the first
     * response, and another one fires only after a response re-enables it.
     */
    private boolean canRelyLoad = false;/**是否可以加载*/
    /**
     * Marks a preload whose result is still wanted. Clearing it turns the preload's later success
     * or failure into a no-op, because both branches check it first.
     */
    private boolean isPreloading = false;
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Counts refreshes and is sent as the last request argument for every fetch that is not a
     * load-more. Nothing here resets it.
     */
    private int upRefreshNum;
    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that creates the
     * fragment. Message 1111 loads the cache, 2222 plays a video and 3333 pauses. All three are
     * posted with delays and cleared in onDestroy.
     */
    private Handler handlerData = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1111:
                    // With no user id, neither the cache nor the server is queried from this
                    // message.
                    if (TextUtils.isEmpty(getUserId())){
                        return;
                    }
                    // Cached rows are looked up by topicNum. A hit is appended and shown without
                    // any network call, and pageNo stays where it was.
                    List<HotDBean> list=GreenDaoUtils.searchHotDBeanByMomentsHeat(topicNum);
                    if (list!=null&&list.size()>0){
                        hotDBeanList.addAll(list);
                        adapter.notifyDataSetChanged();
                        if (skeletonScreen!=null){
                            skeletonScreen.hideByStaggeredGridLayoutManager();
                        }
                    }else{
                        // On a cache miss the fetch runs as a refresh: pageNo goes from 0 to 1 on
                        // the first start, and upRefreshNum is bumped just as a pull-to-refresh
                        // would bump it.
                        isLoadMore = false;
                        pageNo++;
                        upRefreshNum++;
                        findHotDynamicData();
                    }
                    break;
                case 2222:
                    // Guarded because the message runs a second after it is posted, when the view
                    // or helper may not be set.
                    if (scrollCalculatorHotDynamicHelper!=null&&recyclerView!=null){
                        scrollCalculatorHotDynamicHelper.playVideo(recyclerView);
                    }
                    break;
                case 3333:
                    // Pauses whatever GSYVideoManager is playing. setUserVisibleHint posts this
                    // 500 ms after the fragment stops being visible.
                    GSYVideoManager.onPause();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void detelayedPlay() {
        super.detelayedPlay();
        // Play is requested a second later rather than at once, and setUserVisibleHint removes a
        // pending request if the fragment is hidden before then.
        handlerData.sendEmptyMessageDelayed(2222,1000);
    }

    /**
     * Stores the topic number under "TAB_TYPE", and onCreate reads it back into topicNum. Without
     * these arguments, topicNum keeps whatever value it already had.
     */
    public static HotDTypeCFragment newInstance(int topicNum) {
        HotDTypeCFragment fragment = new HotDTypeCFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_TYPE", topicNum);
        fragment.setArguments(bundle);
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
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        // The empty view is attached to the adapter below. Its reload retries both the header
        // request and the cache-then-server load path.
        emptyView = new EmptyView(getActivity());
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                isLoadMore = false;
                // Status 4 is set before retrying; onSuccess later sets 0 or 1 on the main feed
                // branch, and onFail sets 2.
                emptyView.setStatus(4);
                getSubjectByTopic(topicNum + "");
                // Reuses the one-second cache-first path of initData instead of calling the server
                // directly.
                handlerData.sendEmptyMessageDelayed(1111,1000);
            }
        });
        // The header request runs independently of the feed, and its result is added as an adapter
        // header whenever it arrives.
        getSubjectByTopic(topicNum + "");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two spans to
        // close gaps, so cards stay where they were first placed.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads hotDBeanList, so every later change to that list is followed by
        // notifyDataSetChanged or goes through adapter.addData.
        adapter = new HotDTypeCAdapter(getContext(),hotDBeanList, this::onOptClick);
        // The helper gets the view ids of the player and its card, plus the adapter's class name.
        // The scroll listener feeds it scroll events, and message 2222 asks it to start playback.
        scrollCalculatorHotDynamicHelper = new ScrollCalculatorHotDynamicNewHelper(getContext(), R.id.video, R.id.card_view_video, HotDTypeCAdapter.class.getSimpleName());
        adapter.setEmptyView(emptyView);
        // bindToRecyclerView also sets this adapter on the RecyclerView, so no separate setAdapter
        // call is made.
        adapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener((new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A preload still in flight is dropped when its result arrives.
                isPreloading = false;
                // A pull replaces the list but still advances the page. For example, after a
                // response set pageNo to 3, the pull requests page 4 along with the incremented
                // refresh count.
                isLoadMore = false;
                pageNo++;
                upRefreshNum++;
                findHotDynamicData();
            }
        }));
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
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is forwarded to the video helper.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    scrollCalculatorHotDynamicHelper.onScrollStateChanged(recyclerView, newState);
                    if (refreshLayout.getState()== RefreshState.Refreshing){
                        return;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollCalculatorHotDynamicHelper.onScroll(recyclerView);
                // Preloading is considered only while scrolling down.
                if (dy > 0){
                    int  scrollY = recyclerView.computeVerticalScrollOffset();
                    // fy is the largest possible scroll offset, so fy - scrollY is the number of
                    // pixels of content left below the viewport. For example, a range of 10000 and
                    // an extent of 2000 give fy 8000; at offset 6600, 1400 px remain, which is
                    // under 1500, so a preload fires.
                    int fy = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
                    if ((fy-scrollY)<1500&&canRelyLoad) {
                        //滑动到最底部
                        canRelyLoad = false;
                        isLoadMore = true;
                        // If the preload fails while still wanted, onFail steps pageNo back by
                        // one. If it succeeds, the response's next page replaces the value.
                        pageNo++;
                        isPreloading = true;
                        findHotDynamicPreloading();
                    }
                }
            }
        });
        skeletonLoading();
    }

    /**
     * Overlays eight shimmering placeholder cards from hot_type_one_loading on the list. The real
     * adapter is passed so it can be put back when hideByStaggeredGridLayoutManager runs after a
     * cache hit, a feed response or a failure.
     */
    private void skeletonLoading() {
        skeletonScreen=Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(8)
                .load(R.layout.hot_type_one_loading)
                .show(true,StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }

    @Override
    public void initData() {
        // Loads after one second through message 1111, which tries the cache before the server.
        handlerData.sendEmptyMessageDelayed(1111,1000);
    }

    @Override
    public void onOptClick(View view, Object... objects) {
        // objects[0] must be the tapped HotDBean. Image and video cards open
        // RecommendDynamicWhiteDetailActivity, while a tap on the player view itself opens
        // RecommendDynamicVideoDetailActivity.
        switch (view.getId()) {
            case R.id.card_view_image:
            case R.id.card_view_video:
                HotDBean item2 = (HotDBean) objects[0];
                Intent intent2 = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
                // The detail screens take a FollowDynamicBean, so the fields of the HotDBean are
                // copied into it one by one. Heat, ratio and show type go into a nested
                // StatMomentVoBean and are converted through strings.
                FollowDynamicBean followDynamicBean2 = new FollowDynamicBean();
                followDynamicBean2.setAloneMomentsId(item2.getAloneMomentsId());
                followDynamicBean2.setAnonymous(item2.getAnonymous());
                followDynamicBean2.setUserPortrait(item2.getUserPortrait());
                followDynamicBean2.setUserId(item2.getUserId());
                followDynamicBean2.setNickName(item2.getNickName());
                followDynamicBean2.setUserName(item2.getUserName());
                followDynamicBean2.setMomentsInfo(item2.getMomentsInfo());
                followDynamicBean2.setCreateTime(item2.getCreateTime());
                StatMomentVoBean statMomentVoBean2=new StatMomentVoBean();
                statMomentVoBean2.setMomentsHeat(item2.getMomentsHeat()+"");
                statMomentVoBean2.setShowRatio(Float.parseFloat(item2.getShowRatio()+""));
                statMomentVoBean2.setShowType(Integer.parseInt(item2.getShowType()+""));
                followDynamicBean2.setStatMomentVo(statMomentVoBean2);
                followDynamicBean2.setMomentsType(item2.getMomentsType());
                followDynamicBean2.setMomentLogo(item2.getMomentLogo());
                // momentsFiles holds the file list as a JSON string, which fastjson parses here
                // into MomentsFileBean objects.
                List<MomentsFileBean> momentsFileBeanList2=JSON.parseObject(item2.getMomentsFiles(),new TypeReference<List<MomentsFileBean>>(){});
                if (momentsFileBeanList2!=null&&momentsFileBeanList2.size()>0){
                    // Only the first file gets a thumbnail size and URL suffixes. The width is the
                    // adapter's item width, and the height comes from getOtherH applied to that
                    // same width.
                    momentsFileBeanList2.get(0).setThumbWidth(adapter.getItemWidth());
                    momentsFileBeanList2.get(0).setThumbHeight(item2.getOtherH(adapter.getItemWidth()));
                    momentsFileBeanList2.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                    momentsFileBeanList2.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
                }
                followDynamicBean2.setMomentsFileList(momentsFileBeanList2);
                intent2.putExtra("followDynamicBean", followDynamicBean2);
                intent2.putExtra("momentsHeat", item2.getMomentsHeat()+"");
                intent2.putExtra("momentsType", item2.getMomentsType());
                startActivity(intent2);
                break;
            // Copies the same fields as the card branch, but passes the parsed file list
            // unchanged, with no thumbnail size or suffixes.
            case R.id.video:
                HotDBean item = (HotDBean) objects[0];
                Intent intent = new Intent(getActivity(), RecommendDynamicVideoDetailActivity.class);
                FollowDynamicBean followDynamicBean = new FollowDynamicBean();
                followDynamicBean.setAloneMomentsId(item.getAloneMomentsId());
                followDynamicBean.setAnonymous(item.getAnonymous());
                followDynamicBean.setUserPortrait(item.getUserPortrait());
                followDynamicBean.setUserId(item.getUserId());
                followDynamicBean.setNickName(item.getNickName());
                followDynamicBean.setUserName(item.getUserName());
                followDynamicBean.setMomentsInfo(item.getMomentsInfo());
                followDynamicBean.setCreateTime(item.getCreateTime());
                StatMomentVoBean statMomentVoBean=new StatMomentVoBean();
                statMomentVoBean.setMomentsHeat(item.getMomentsHeat()+"");
                statMomentVoBean.setShowRatio(Float.parseFloat(item.getShowRatio()+""));
                statMomentVoBean.setShowType(Integer.parseInt(item.getShowType()+""));
                followDynamicBean.setStatMomentVo(statMomentVoBean);
                followDynamicBean.setMomentsType(item.getMomentsType());
                followDynamicBean.setMomentLogo(item.getMomentLogo());
                followDynamicBean.setMomentsFileList(JSON.parseObject(item.getMomentsFiles(),new TypeReference<List<MomentsFileBean>>(){}));
                intent.putExtra("followDynamicBean", followDynamicBean);
                intent.putExtra("momentsHeat", item.getMomentsHeat()+"");
                intent.putExtra("momentsType", item.getMomentsType());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onFail(int whichRequest, int code, String msg) {
        // Failures are told apart by request id; a failure of findHotDynamicDataLoad reaches
        // default and changes nothing.
        switch (whichRequest) {
            case R.id.findHotDynamicData:
                showToast(msg);
                // Re-enables preloading and ends both the refresh and load-more animations,
                // because this request serves both.
                canRelyLoad = true;
                // Steps back the provisional increment but never below 1. For example, a load-more
                // that moved pageNo from 3 to 4 and failed returns it to 3, while a failed fetch
                // at page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshFinish();
                if (skeletonScreen!=null){
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }
                emptyView.setStatus(2);
                break;
            case R.id.findHotMomentsPreloading:
                // A preload already superseded by a refresh or load-more is ignored, so its
                // decrement cannot undo the page of the newer request.
                if (isPreloading) {
                    isPreloading = false;
                    canRelyLoad = true;
                    pageNo--;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(int whichRequest, int code, String msg, Object obj) {
        List<HotDBean> list;
        switch (whichRequest){
            // Result of the first load, a refresh, a reload or a load-more. isLoadMore, set before
            // the request, decides between replacing and appending.
            case R.id.findHotDynamicData:
                canRelyLoad = true;
                list = (List<HotDBean>) obj;
                if (!isLoadMore) {
                    if (list == null || list.size() == 0) {
                        emptyView.setStatus(1);
                        // On an empty refresh pageNo is set to 1, so the next pull requests page
                        // 2.
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        emptyView.setStatus(0);
                        // The old items are copied before the list is cleared, so the pool thread
                        // can remove exactly those from the cache.
                        List<HotDBean> lastList = new ArrayList<>();
                        lastList.addAll(hotDBeanList);
                        hotDBeanList.clear();
                        for (HotDBean bean : list) {
                            // Each id is the moment id followed by the digits of topicNum. For
                            // example, moment 482 in topic 7 becomes id 4827, so the same moment
                            // under two topics gets two different ids.
                            bean.setId(Long.parseLong(bean.getAloneMomentsId() + "" + topicNum));
                        }
                        hotDBeanList.addAll(list);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        List<HotDBean> newList = list;
                        // The cache work runs on a pool thread. It deletes the previous items,
                        // inserts the new page with indexPosition 0, 1, 2 and so on in response
                        // order, and preloads each thumbnail at card size.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<HotDBean> hotDBeans=new ArrayList<>();
                                for (HotDBean hotDBean:lastList) {
                                    // Items whose id is still 0 are left out of the delete.
                                    if (hotDBean.getId()!=0){
                                        hotDBeans.add(hotDBean);
                                    }
                                }
                                GreenDaoUtils.deleteHotDBeanList(hotDBeans);
                                long index=0;
                                for (HotDBean hotDBean:newList) {
                                    hotDBean.setIndexPosition(index);
                                    index++;
                                    GreenDaoUtils.insertHotDBean(hotDBean);
                                    // File types 1 and 3 get different URL suffixes before their
                                    // thumbnail is preloaded; other file types are not preloaded.
                                    if (hotDBean.getFileType()==1){
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl()+"?x-oss-process=image/resize,w_720", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                    }else if (hotDBean.getFileType()==3){
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                    }
                                }
                            }
                        });
                    }
                } else {if (list == null || list.size() == 0) {
                        // An empty load-more page tells the refresh layout that there is no more
                        // data, which stops further load-more pulls.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(list);
                        finishLoadMore();
                    }
                }
                // pageNo follows the server's next-page value on the last item rather than the
                // local count.
                if (list!=null&&list.size()>0){
                    pageNo=list.get(list.size()-1).getNextPage();
                }
                if (skeletonScreen!=null){
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }
                break;
            // Result of the findHotDynamicData(int) overload. It uses the same replace-or-append
            // logic, but writes nothing to the cache, and replacing the list also releases all
            // videos.
            case R.id.findHotDynamicDataLoad:
                canRelyLoad = true;
                list = (List<HotDBean>) obj;
                if (!isLoadMore) {
                    if (list.size() == 0) {
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(list);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    if (list.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(list);
                        finishLoadMore();
                    }
                }
                if (list.size()>0){
                    pageNo=list.get(list.size()-1).getNextPage();
                }
                if (skeletonScreen!=null){
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }
                break;
            case R.id.findHotMomentsPreloading:
                // A preload cleared by onRefresh or onLoadMore is dropped entirely, leaving pageNo
                // and canRelyLoad to the request that replaced it.
                if (!isPreloading) {
                    break;
                }
                isPreloading = false;
                canRelyLoad = true;
                list = (List<HotDBean>) obj;
                if (!isLoadMore) {
                    if (list.size() == 0) {
                        // An empty preload on the replace path resets pageNo to 0, whereas the
                        // other two branches reset it to 1.
                        pageNo = 0;
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(list);
                        adapter.notifyDataSetChanged();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    // An empty appended preload changes nothing and does not call
                    // finishLoadMoreWithNoMoreData, so a later pull can still ask for more.
                    if (list.size() != 0) {
                        adapter.addData(list);
                    }
                }
                if (list.size()>0){
                    pageNo=list.get(list.size()-1).getNextPage();
                }
                break;
        }
    }
    /**
     * 首次启动、下啦刷新获取数据
     */
    private void findHotDynamicData() {
        // Sent under R.id.findHotDynamicData with the constant 36 as the first argument, then the
        // current pageNo and topicNum, then either "0" for a load-more or the refresh count.
        DynamicLogic dynamicLogic = new DynamicLogic();
        String  requestJson = dynamicLogic.findHotDynamicData("" + 36, "" + pageNo,"" + topicNum,isLoadMore?"0":""+upRefreshNum);
        // The response goes through doFailByErrorCode and is then handed to onSuccess with its
        // request id, which picks the matching branch there.
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, "https://release.chat-service.example/hotMoments/findHotMoments", requestJson, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack()!=null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }
    /**
     * 按指定参数获取热门动态数据
     */
    private void findHotDynamicData(int momentsHeatUpper) {
        // Same request as above, except that the first argument is the caller's momentsHeatUpper
        // and the id is R.id.findHotDynamicDataLoad, so results take that branch of onSuccess.
        DynamicLogic dynamicLogic = new DynamicLogic();
        String  requestJson = dynamicLogic.findHotDynamicData(momentsHeatUpper + "", "" + pageNo,"" + topicNum,isLoadMore?"0":""+upRefreshNum);
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicDataLoad, "https://release.chat-service.example/hotMoments/findHotMoments", requestJson, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack()!=null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }
    /**
     * 滑动接近底部时预加载下一页数据
     */
    private void findHotDynamicPreloading() {
        // Sent under R.id.findHotMomentsPreloading. The scroll listener has already advanced
        // pageNo and set isLoadMore, so the last argument is "0".
        DynamicLogic dynamicLogic = new DynamicLogic();
        String  requestJson = dynamicLogic.findHotDynamicData(36 + "", "" + pageNo,"" + topicNum,isLoadMore?"0":""+upRefreshNum);
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, "https://release.chat-service.example/hotMoments/findHotMoments", requestJson, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack()!=null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }
    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Flag 41 starts an animated refresh, which runs the onRefresh listener set in initView.
        if (msgBean.getFlag() == 41) {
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
     * Ends both the load-more and refresh animations. It is used on failure, where the same
     * request id may have come from either gesture.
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
        // Plays only when the fragment is both shown and resumed. Otherwise a pending play is
        // removed and playback pauses 500 ms later.
        if (isVisibleToUser&&isResumed()) {
            detelayedPlay();
        }else{
            handlerData.removeMessages(2222);
            handlerData.sendEmptyMessageDelayed(3333,500);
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
        // A non-null adapter means initView ran, so there may be players to release.
        if (adapter != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        // Drops all pending 1111, 2222 and 3333 messages so none of them runs after the fragment
        // is destroyed.
        handlerData.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Header subjects from the last successful header response; item clicks read this field by
     * position at click time.
     */
    List<HotMomentHeadBean> hotMomentHeadBeanList = new ArrayList<>();
    private void getSubjectByTopic(String topic) {
        // The result goes to an anonymous RequestCallBack rather than to this fragment, so header
        // results never reach the feed's onSuccess, and header failures are ignored.
        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic, "https://release.chat-service.example/subject/subjecttopicrelation/selectMomentSubjectByTopic", new DynamicLogic().selectMomentSubjectByTopic(topic), this, new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
            @Override
            public void onSuccess(int whichRequest, int code, String msg, Object obj) {
                Log.e("bvc","onSuccess: "+obj);
                if (obj != null) {
                    hotMomentHeadBeanList = (List<HotMomentHeadBean>) obj;
                    if (hotMomentHeadBeanList.size() > 0) {
                        TopicHeadAdapter topicHeadAdapter = new TopicHeadAdapter(hotMomentHeadBeanList);
                        // The header is a three-column grid in its own RecyclerView, inflated
                        // without a parent.
                        View topHead = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view, null);
                        RecyclerView topHeadRecyclerView = topHead.findViewById(R.id.recyclerView);
                        topHeadRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        topHeadRecyclerView.setAdapter(topicHeadAdapter);
                        topicHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                TopicDetailActivity.start(getActivity(), hotMomentHeadBeanList.get(position).getName());
                            }
                        });
                        // Old header views are removed first, so a reload replaces the header
                        // instead of stacking a second one.
                        if (adapter.getHeaderLayout() != null) {
                            adapter.getHeaderLayout().removeAllViews();
                        }
                        adapter.addHeaderView(topHead);
                    }
                }
            }

            @Override
            public void onFail(int whichRequest, int code, String msg) {
            }
        }) {
            @Override
            public void onResponse(List<HotMomentHeadBean> response, int id) {
                // Unlike the feed requests, this response skips doFailByErrorCode and is forwarded
                // directly.
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    @Override
    public void moveToTop() {
        // Jumps without animation to adapter position 0, which is the header once one has been
        // added.
        if (recyclerView!=null){
            recyclerView.scrollToPosition(0);
        }
    }
}
