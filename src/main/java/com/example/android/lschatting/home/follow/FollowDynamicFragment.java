/*
 * Drives the feed of moments from followed users, keeping one list, aloneMomentListItems, that is
 * handed to FollowDynamicNewAdapter and edited directly by every action here. initData shows the
 * cached first page or fetches page 1; pull-to-refresh, the refresh layout's load-more and the
 * recycler's getMoreData all go through getFollowDynamicData, and onSuccess or onFail then
 * replaces or appends rows, rewrites the cache and preloads images. Row clicks arrive in
 * onOptClick and the share dialog, leading to detail screens, follows, deletions and shielding,
 * each changing the list and then notifying the adapter. A new post is uploaded behind a progress
 * header row, then sent by sendMoments, and the row is removed a few seconds after success. Scroll
 * hooks auto-play the first fully visible video and release players that leave the screen.
 */
package com.example.android.lschatting.home.follow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.adapter.FollowDynamicNewAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.baseui.BaseFragment;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.ShowItem;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.bean.TopicMomentsBean.StatMomentVoBean;
import com.example.android.lschatting.chat.search.ChatSearchActivity;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;
import com.example.android.lschatting.dialog.ShareBoardDialog;
import com.example.android.lschatting.dialog.SuccessTipsDialog;
import com.example.android.lschatting.frame.view.SearchImage;
import com.example.android.lschatting.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.lschatting.frame.view.recycleview.MyVedioTwoRecycleView;
import com.example.android.lschatting.home.DetailActivity;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.followdynamic.FollowCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.thread.ThreadPoolFactory;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.AppThreadPool;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.FileUtils;
import com.example.android.lschatting.utils.GsonUtil;
import com.example.android.lschatting.utils.MediaFileUtil;
import com.example.android.lschatting.utils.MessageEvent;
import com.example.android.lschatting.utils.NetworkUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.UCropListUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**关注页
 */
public class FollowDynamicFragment extends BaseFragment implements OptListener, FollowDynamicUserItem.onDynamicUserCareCallBack, RequestCallBack {

    /**
     * Custom recycler that calls getMoreData when more rows are wanted and isTop with its scroll
     * state; the fragment forwards its own onResume and onPause to it.
     */
    @BindView(R.id.recyclerView)
    MyVedioTwoRecycleView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView and read by autoPlayVideo, autoShowEdit and onScrolledStopVideos to find
     * visible positions and child views.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Number of visible rows, written by autoPlayVideo and onScrolledStopVideos and used by
     * autoShowEdit as its loop bound. Example: first visible 4 and last visible 6 give 3.
     */
    private int visibleCount;

    /**
     * Chooses what onSuccess does with a page: true appends it and rolls page back when it is
     * empty, false replaces the whole list and rewrites the cache. Every path that starts a feed
     * request sets it first.
     */
    private boolean isLoadMore = false;

    /**
     * The same list instance is passed to the adapter, so code here edits it and then calls a
     * notify method. Indexes into it are adapter positions minus the adapter's header count.
     */
    private List<FollowDynamicListBean> aloneMomentListItems = new ArrayList<>();


    /**
     * Page number sent to the server, starting at 1. Load-more raises it before the request, while
     * onFail and an empty load-more page lower it again; getFollowDynamicData may move 2 to 3.
     */
    private int page = 1;

    /**
     * True while the latest page 1 was fetched with 20 rows, which makes getFollowDynamicData skip
     * page 2. It starts true and is reset from isFirstLoading on each page 1 request.
     */
    private boolean firstPageDouble = true;



    private FollowDynamicNewAdapter adapter;

    //是否是第一次进来
    private boolean isFirstIn = true;

    //是否在顶部
    private boolean isTop = false;

    //是否可见
    private boolean isShowVisible = false;

    /**
     * Set as the adapter's empty view; its status is changed from the feed callbacks and
     * handlerMeg, and its reload button starts a new feed request.
     */
    private EmptyView emptyView;

    /**
     * Cleared only by stopTimer when the page is hidden; the Timer that sendMoments creates is a
     * separate local and is not tracked here.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Holds the last value the recycler passed to its isTop callback; false until the first call.
     */
    public boolean isTop() {
        return isTop;
    }

    /**
     * True after setUserVisibleHint(true), false after a hide, and false before any hint arrives.
     */
    public boolean isShowVisible() {
        return isShowVisible;
    }

    public static FollowDynamicFragment newInstance() {
        FollowDynamicFragment fragment = new FollowDynamicFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    /**
     * Builds the empty view, list, adapter and refresh listeners, then shows the skeleton. It must
     * run before initData, which uses adapter and skeletonScreen.
     */
    @Override
    public void initView() {
        emptyView = new EmptyView(getActivity());
        // Reload switches to replace mode but keeps the current page value, so it fetches whatever
        // page was asked for last.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                isLoadMore = false;
                emptyView.setStatus(4);
                getFollowDynamicData();
            }
        });
        // The layout manager lays out 500 extra pixels beyond the screen, so rows just off screen
        // are bound and start loading before they scroll in.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 500;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        //这里用线性显示 类似于listview
        recyclerView.setItemAnimator(null);

        // Tells the recycler its own size does not depend on its items, so adapter updates need
        // not re-measure it.
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);

        // Delete events from item views carry the moment id as object[0] and the adapter position
        // as object[1]; calls with other argument types are ignored.
        new ShowItemViewUtils((BaseActivity) getActivity()).setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... object) {
                if (object[0] instanceof Long && object[1] instanceof Integer) {
                    int position = (int) object[1];
                    // Example: with one header row, adapter position 4 is list index 3. The row is
                    // removed and videos released before delectMyMomment sends the request with
                    // the unadjusted position.
                    int itemPostion = position - adapter.getHeaderLayoutCount();
                    aloneMomentListItems.remove(itemPostion);
                    adapter.notifyDataSetChanged();
                    GSYVideoManager.releaseAllVideos();
                    delectMyMomment((long) object[0], (int) object[1]);
                }
            }
        });


        recyclerView.setMyRecycleViewListener(new MyVedioTwoRecycleView.MyRecycleViewListener() {


            @Override
            public void getMoreData() {
                // canRelyLoad blocks another scroll-triggered load until onSuccess or onFail of
                // the pending feed request sets it back to true.
                if (canRelyLoad) {
                    canRelyLoad = false;
                    isLoadMore = true;
                    page++;
                    FollowDynamicFragment.this.getFollowDynamicData();
                }
            }

            @Override
            public void isTop(boolean arg) {
                isTop = arg;
            }
        });


        // Built on aloneMomentListItems itself, with this fragment as the OptListener that
        // receives row clicks in onOptClick.
        adapter = new FollowDynamicNewAdapter(getContext(), aloneMomentListItems, this);

        // Stable ids let the recycler keep views matched to rows across the frequent
        // notifyDataSetChanged calls.
        adapter.setHasStableIds(true);
        adapter.setEmptyView(emptyView);

        adapter.bindToRecyclerView(recyclerView);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Pull-to-refresh goes back to page 1 in replace mode; unlike the load-more listener
            // it does not release the video players first.
            isLoadMore = false;
            page = 1;
            getFollowDynamicData();
        }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The refresh layout's load-more releases all players and raises page; unlike
                // getMoreData it does not check or clear canRelyLoad.
                isLoadMore = true;
                GSYVideoManager.releaseAllVideos();
                page++;
                getFollowDynamicData();
            }
        });


        skeletonLoading();
    }

    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Covers the recycler with one shimmering placeholder row. It stays until initData finds
     * cached rows or a feed request reaches onSuccess or onFail.
     */
    private void skeletonLoading() {
        skeletonScreen = Skeleton.bind(recyclerView).adapter(adapter).shimmer(true).angle(20).frozen(false).duration(0)
                .count(1).load(R.layout.fragment_follow_dynamic_layout_loading_item).show();
    };

    @Override
    public void initData() {
        // The cache is searched with dynamic type 1, the value onSuccess stamps on each row it
        // stores, so only this feed's saved first page returns. With cached rows no request is
        // sent until a refresh or load-more.
        List<FollowDynamicListBean> resultFollowList = GreenDaoUtils.searchFollowDynamicListBeanById(Long.parseLong(getUserId()), 1);
        if (resultFollowList != null && resultFollowList.size() > 0) {
            aloneMomentListItems.addAll(resultFollowList);
            adapter.setNewData(aloneMomentListItems);
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
        } else {
            page = 1;
            getFollowDynamicData();
        }
    }




    private long dynamicId;
    private long dynamicUserId;

    /**
     * Written by sendComment with the list index of the row that got a comment.
     */
    private int position;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1212 is handled, and its intent must carry the
        // edited bean under Detail_bean.
        if (requestCode == 1212 && resultCode == Activity.RESULT_OK) {

            FollowDynamicBean dataBean = (FollowDynamicBean) data.getSerializableExtra("Detail_bean");

            // The returned position is the row's layout position: notifyItemChanged takes it as it
            // is, and the header rows are taken off to index aloneMomentListItems; -1 means no
            // position came back.
            int position = data.getIntExtra("Position", -1);
            if (position != -1) {

                FollowDynamicListBean itemBean = aloneMomentListItems.get(position - adapter.getHeaderLayoutCount());
                // Both are updated because shieldUser reparses the moment string while views read
                // the bean. Passing itemBean as payload lets the adapter rebind only that row.
                itemBean.setMoment(JSON.toJSONString(dataBean));
                itemBean.setFollowDynamicBean(dataBean);
                adapter.notifyItemChanged(position, itemBean);
            }
        }
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        int msg = msgBean.getFlag();
        // 1001 reloads page 1 with the loading state, 41 triggers a pull-to-refresh, 1011 starts
        // an upload, and 10001 removes one item by adapter position when this screen opened its
        // share board.
        if (msg == 1001) {
            isLoadMore = false;
            emptyView.setStatus(4);
            page = 1;
            getFollowDynamicData();
        } else if (msg == 41) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        } else if (msg == 1011) {
            // The message object must be a ShowItem; upLoadDynamicFile reads its media, theme and
            // text.
            upLoadDynamicFile((ShowItem) msgBean.getObject());
        } else if (msg == 10001 && msgBean.getObjectOther() == getActivity()) {
            //通知
            int position1 = ((MessageEvent) msgBean.getObject()).getPosition();

            // Event positions are adapter positions, so the header count comes off before indexing
            // the list.
            int position = position1 - adapter.getHeaderLayoutCount();

            aloneMomentListItems.remove(position);
            adapter.notifyDataSetChanged();
            GSYVideoManager.releaseAllVideos();

        }
    }

    /**
     * Starts true and is only cleared by getMoreData; both feed callbacks set it back.
     */
    private boolean canRelyLoad = true;

    /**
     * 请求失败
     */
    @Override
    public void onFail(int requestId, int code, String msg) {
        // A failed feed request gives back the page raised by load-more, so the next try asks for
        // the same page; page 1 stays. Example: page 3 fails, drops to 2, and getFollowDynamicData
        // sends it as 3 again while firstPageDouble holds.
        switch (requestId) {
            case R.id.getFollowDynamicData:
                canRelyLoad = true;
                if (page > 1) {
                    page--;
                }
                emptyView.setStatus(2);
                refreshFinish();
                skeletonScreen.hide();
                break;
            case R.id.shieldDynamic:
            case R.id.shieldUser:
                // Shield failures close the progress dialog opened by shieldDynamic or shieldUser
                // and show the server message.
                dismissCommonPregressDialog();
                showToast(msg);
                break;
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(int requestId, int code, String msg, Object data) {
        switch (requestId) {
            case R.id.getFollowDynamicData:
                // Feed data is cast to a list of rows; a null value is treated as an empty page.
                List<FollowDynamicListBean> resultList = (List<FollowDynamicListBean>) data;
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                canRelyLoad = true;
                // An empty first page empties the list and shows the empty state. An empty
                // load-more page instead keeps the existing items and falls through to the page
                // rollback.
                if (!isLoadMore && (resultList == null || resultList.size() == 0)) {
                    aloneMomentListItems.clear();
                    adapter.notifyDataSetChanged();
                    emptyView.setStatus(1);
                    finishRefresh();
                } else {
                    emptyView.setStatus(0);
                    if (isLoadMore) {
                        // The new rows go through the adapter's addData, and the page rolls back
                        // below when the server sent none.
                        adapter.addData(resultList);
                        finishLoadMore();
                        if (resultList == null || resultList.size() == 0) {
                            // Example: page 4 returns no rows, page drops to 3, and the next
                            // load-more asks for 4 again.
                            page--;
                        }
                    } else {
                        aloneMomentListItems.clear();
                        aloneMomentListItems.addAll(resultList);
                        adapter.setNewData(aloneMomentListItems);
                        adapter.clearFollowIdList();
                        finishRefresh();

                        // Caching and image preloading run on a pool thread so the UI thread is
                        // not blocked; this iterates a copy, as the UI thread can change the list.
                        final List<FollowDynamicListBean> cacheItems = new ArrayList<>(aloneMomentListItems);
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                int screenWidth = ScreenUtil.getScreenWidth(getContext());
                                // The new first page replaces the cached one.
                                GreenDaoUtils.deleteMyDynamic(GreenDaoUtils.searchFollowDynamicListBeanById(Long.parseLong(getUserId()), 1));
                                for (FollowDynamicListBean followDynamicListBean : cacheItems) {
                                    // Type 1 marks each row as this feed's cached page, the value
                                    // initData and the delete above search for.
                                    followDynamicListBean.setDyNamicType(1);
                                    GreenDaoUtils.insertDynamicData(followDynamicListBean);

                                    FollowDynamicBean dataItem = null;
                                    // Only rows of type 0 or 2 carry a moment bean to preload;
                                    // other rows are stored but skipped.
                                    if (followDynamicListBean.getType() == 0 || followDynamicListBean.getType() == 2) {
                                        dataItem = (FollowDynamicBean) followDynamicListBean.getDataItem();
                                    }
                                    if (dataItem == null) {
                                        continue;
                                    }
                                    // showType -1 takes the server's ratio, 1 and 2 use fixed
                                    // ratios, and any other value keeps 1. Example: width 1080
                                    // with ratio 1.2857142857 gives height 840, with 0.7777777777
                                    // gives 1388, and with 1 gives 1080.
                                    double showRatio = 1;
                                    StatMomentVoBean statMomentVoBean = dataItem.getStatMomentVo();
                                    if (statMomentVoBean != null) {
                                        if (dataItem.getStatMomentVo().getShowType() == -1) {
                                            //显示比例
                                            showRatio = dataItem.getStatMomentVo().getShowRatio();
                                        } else if (dataItem.getStatMomentVo().getShowType() == 1) {
                                            showRatio = 1.2857142857f;
                                        } else if (dataItem.getStatMomentVo().getShowType() == 2) {
                                            showRatio = 0.7777777777f;
                                        }
                                    }

                                    //按照这个比例预加载
                                    int showItemHeight = (int) (screenWidth / showRatio);


                                    List<MomentsFileBean> momentsFileList = dataItem.getMomentsFileList();

                                    // Rows without files stop here, which also guards every get(0)
                                    // in the switch below.
                                    if (momentsFileList == null || momentsFileList.size() == 0) {
                                        continue;
                                    }


                                    // Only momentsType 0 to 3 preload anything. Type 0 fetches up
                                    // to two files, the others only the first file.
                                    switch (dataItem.getMomentsType()) {
                                        //多图
                                        case 0:
                                            if (momentsFileList == null) {
                                                break;
                                            }
                                            if (momentsFileList.size() > 1) {

                                                // The URL suffix asks the file host for a 1080-wide
                                                // image, and the preload is sized to the screen
                                                // width and the height computed above. An empty URL
                                                // is skipped for each of the two files.
                                                if (!TextUtils.isEmpty(momentsFileList.get(0).getFileUrl())) {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, showItemHeight);
                                                }

                                                if (!TextUtils.isEmpty(momentsFileList.get(1).getFileUrl())) {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(1).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, showItemHeight);
                                                }
                                            } else if (momentsFileList.size() > 0) {
                                                LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, showItemHeight);
                                            }
                                            break;

                                        //单张图片
                                        case 1:
                                            LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, showItemHeight);
                                            break;

                                        //视频或图片
                                        case 2:
                                            //视频
                                            if (MediaFileUtil.isVideoFileType(momentsFileList.get(0).getFileUrl())) {
                                                // For a video URL the suffix asks for a JPEG
                                                // snapshot, so the preload fetches a still image
                                                // instead of the video.
                                                LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", screenWidth, showItemHeight);
                                            } else {
                                                LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080", screenWidth, showItemHeight);
                                            }

                                            break;

                                        //视频
                                        case 3:
                                            LoadingImageUtils.preloadRectangleImg(getActivity(), momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", screenWidth, showItemHeight);
                                            break;
                                    }
                                }
                            }
                        });
                    }
                    // Load-more is enabled after every result that reached this branch, including
                    // an empty load-more page.
                    checkCanLoadMore();
                }
                // The skeleton is hidden after every feed answer, empty or not.
                skeletonScreen.hide();
                break;
            case R.id.shieldDynamic:
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                // Shield answers must carry a Boolean; the progress dialog is closed, and the
                // success dialog opens only for true.
                boolean re = (boolean) data;
                if (re) {
                    new SuccessTipsDialog(getContext()).show();
                }
                break;

        }
    }


    /**
     * 上传动态
     */
    public void upLoadDynamicFile(ShowItem showItem) {

        // The type is chosen in order: the ABTYPE share type wins, then all images, then all
        // videos, else mixed. An empty selection counts as all images, but the thumbnail step
        // below still reads entry 0, so the selection must not be empty.
        String type;
        if (showItem.getShareType() == ShowItem.ABTYPE) {
            type = "0";
            //全部是图片
        } else if (isAllImage(showItem.getSelectionMedias())) {
            type = "1";
            //纯视频
        } else if (isAllVideo(showItem.getSelectionMedias())) {
            type = "3";
            //混合
        } else {
            type = "2";
        }
        Map map = new HashMap();
        // Only momentsHeat, taken from the theme value, goes into the form fields next to the
        // files.
        map.put("momentsHeat", showItem.getThemeS() + "");

        List<File> files = new ArrayList<>();
        List<LocalMedia> selectLocalMedias = showItem.getSelectionMedias();
        for (LocalMedia localMedia : selectLocalMedias) {
            // Each file uses the crop path when present, else the original path, the same rule
            // isAllImage applies.
            files.add(new File(TextUtils.isEmpty(localMedia.getCropPath()) ? localMedia.getPath() : localMedia.getCropPath()));
        }

        // One header row is inflated per upload attempt and serves as the handle for it: every
        // later callback switches its loading, error and end views.
        View headView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.item_upload, null);

        ProgressBar progressBar = headView.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);

        headView.findViewById(R.id.loadError_view).setVisibility(View.GONE);
        headView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);

        ImageView loadImage = headView.findViewById(R.id.loadImg);

        // The thumbnail is read from the crop path of the first media, else its original path.
        // decodeFile returns null for a file it cannot decode, which leaves the image empty.
        String thumbPath = TextUtils.isEmpty(selectLocalMedias.get(0).getCropPath()) ? selectLocalMedias.get(0).getPath() : selectLocalMedias.get(0).getCropPath();
        if (MediaFileUtil.isVideoFileType(thumbPath)) {
            // A video thumbnail comes from getVideoThumb, which throws if the path cannot be
            // opened.
            loadImage.setImageBitmap(getVideoThumb(thumbPath));
        } else {
            loadImage.setImageBitmap(BitmapFactory.decodeFile(thumbPath));
        }

        // Added at header index 0, so it sits above any earlier upload row still shown.
        adapter.addHeaderView(headView, 0);

        RequestUtils.getInstance().postFile(R.id.upLoadDynamicFile, "https://release.api.example/leafMomentsFile/uploadImFileTest", map, files, getActivity(), new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int id) {
                // Success needs code 200; any other code here, or a transport error in onError,
                // turns the row into its error state with dismiss and retry buttons.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }

                //发送动态
                if (getCode() == 200) {
                    sendMoments(response, showItem, type, headView);
                } else {
                    //上传失败
                    headView.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    headView.findViewById(R.id.loadError_view).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.disLoad).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismiss only removes the row; the selected media stay as they are.
                            adapter.removeHeaderView(headView);
                        }
                    });
                    headView.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adapter.removeHeaderView(headView);
                            // Retry removes this row and calls upLoadDynamicFile again with the
                            // same ShowItem, which builds a fresh row and resends every file.
                            upLoadDynamicFile(showItem);
                        }
                    });
                }

            }

            @Override
            public void onError(int id, Call call, Exception e, int requestId) {
                super.onError(id, call, e, requestId);

                headView.findViewById(R.id.loading_view).setVisibility(View.GONE);
                headView.findViewById(R.id.loadError_view).setVisibility(View.VISIBLE);
                headView.findViewById(R.id.disLoad).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapter.removeHeaderView(headView);
                    }
                });
                headView.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adapter.removeHeaderView(headView);
                        upLoadDynamicFile(showItem);
                    }
                });
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // Upload progress fills only up to 95, leaving the last part for sendMoments,
                // which sets 100 when the post is accepted. Example: progress 0.5 shows 47.
                progressBar.setProgress((int) (progress * 95));
            }
        });
    }


    private void sendMoments(String response, ShowItem showItem, String type, View headView) {
        // An empty upload response stops with a toast; the header row keeps its current views.
        if (TextUtils.isEmpty(response)) {
            showToast("文件错误");
            return;
        }
        // A theme value of 1 is sent as 6; any other value passes unchanged.
        int themeS = showItem.getThemeS();
        if (themeS == 1) {
            themeS = 6;
        }
        // DynamicLogic builds one body from the hide flag, the upload response, theme, text, type,
        // the crop aspect ratio from UCropListUtils and the ShowItem's upload beans.
        String contentTxt = new DynamicLogic().sendMoments("" + (showItem.isHide() ? 1 : 0), response, themeS + "",
                showItem.getTextInfo(), type + "", "-1",
                UCropListUtils.instance().getTargetAspectRatio() + "", showItem.getMomentsUpBeanList());

        RequestUtils.getInstance().postExecute(R.id.sendMoments, "https://release.api.example//moments/sendMoments", contentTxt, getActivity(), new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }

                if (getCode() == 200) {
                    // After a successful post the local publish folder is cleared, and a hidden
                    // post stores the current time under anonymousSecond.
                    FileUtils.deleteDirectoryFile(AppPathUtils.getXbacksFilesPublish(getContext()));
                    if (showItem.isHide()) {
                        AppContext.getInstance().getSharedPreferences("isChat", 0).edit().putLong("anonymousSecond", System.currentTimeMillis()).apply();
                    }

                    ((ProgressBar) headView.findViewById(R.id.progress_bar)).setProgress(100);

                    // The Timer runs its task on its own thread, so the view change is posted to
                    // the app's main handler; after 1 second the row shows its end view.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AppContext.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    headView.findViewById(R.id.loading_view).setVisibility(View.GONE);
                                    headView.findViewById(R.id.loadError_view).setVisibility(View.GONE);
                                    headView.findViewById(R.id.loading_end).setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, 1000);

                    // Message 1111 reaches handler after 3 seconds, which removes this header row.
                    Message message = new Message();
                    message.what = 1111;
                    message.obj = headView;
                    handler.sendMessageDelayed(message, 3000);

                    MsgBean msgBean = new MsgBean();
                    msgBean.setFlag(1003);

                    // Event 1003 carries the first selected media's original path when there is
                    // one; with no media it goes out without an object.
                    if (showItem != null && showItem.getSelectionMedias().size() > 0) {
                        msgBean.setObject(showItem.getSelectionMedias().get(0).getPath());
                    }


                    getEventBus().post(msgBean);

                } else {
                    //上传失败
                    headView.findViewById(R.id.loading_view).setVisibility(View.GONE);
                    headView.findViewById(R.id.loadError_view).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.disLoad).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adapter.removeHeaderView(headView);
                        }
                    });
                    headView.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            adapter.removeHeaderView(headView);
                            upLoadDynamicFile(showItem);
                        }
                    });
                }
            }
        });

    }

    /**
     * Its no-argument constructor binds it to the looper of the thread that creates the fragment.
     * It removes the finished upload row from sendMoments, and when the fragment is not resumed a
     * full redraw follows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1111) {
                if (isResumed()) {
                    adapter.removeHeaderView((View) msg.obj);
                } else {
                    adapter.removeHeaderView((View) msg.obj);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Returns true for an empty list and false at the first file that is not an image, checking
     * the crop path before the original path.
     */
    private boolean isAllImage(List<LocalMedia> list) {
        for (LocalMedia localMedia : list) {
            if (!MediaFileUtil.isImageFileType(TextUtils.isEmpty(localMedia.getCropPath()) ? localMedia.getPath() : localMedia.getCropPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for an empty list and false at the first non-video; unlike isAllImage it checks
     * only the original path.
     */
    private boolean isAllVideo(List<LocalMedia> list) {
        for (LocalMedia localMedia : list) {
            if (!MediaFileUtil.isVideoFileType(localMedia.getPath())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Cancels and drops both; does nothing when they are already null.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * True only until the first getFollowDynamicData call, which asks for 20 rows; every later
     * call asks for 10.
     */
    boolean isFirstLoading = true;


    public void onDynamicComment(int position, String aloneMomentId, String momentUserId, String userName, String protrait, boolean isHideComment, String contentString) {
        // Empty text stops here with a toast, before sendComment checks the login and sends the
        // request.
        if (TextUtils.isEmpty(contentString)) {
            showToast("评论内容不能为空");
            return;
        }
        sendComment(position, aloneMomentId, momentUserId, userName, protrait, isHideComment, contentString);
    }


    @Override
    public void onUserCare(String id, FollowDynamicUserItem.onUserCareResultCallBack resultCallBack) {

        userCare(id, resultCallBack);
    }

    @Override
    public void onCancelCare(String id, FollowDynamicUserItem.onUserCareResultCallBack resultCallBack) {
        // The progress dialog shown here is dismissed when cancelFollower answers or fails.
        showCommonProgressDialog();
        // resultCallBack is called without a null check in userCancelCare, so callers pass one.
        userCancelCare(id, resultCallBack);
    }

    @Override
    public void onPersonalDetail(String userId) {
        PersonalCenterActivity.start(getActivity(), userId);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hiding the page pauses video and stops the timer pair; showing it only sets the flag and
        // does not resume playback.
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
            stopTimer();

            isShowVisible = false;
        } else {
            isShowVisible = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Another screen covers the feed: its video pauses.
        GSYVideoManager.onPause();
        // Pauses the custom recycler too, matching the onResume call above.
        recyclerView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is non-null only after initView ran; then the shared player and every video
        // player are released.
        if (adapter != null) {
            GSYVideoManager.instance().releasePlayer();
            GSYVideoManager.releaseAllVideos();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 发评论
     */
    private void sendComment(final int position, String id, String momentUserId, String name, String protrait, boolean isHideComment, String contentString) {

        // Logged-out users are sent to the splash screen and no request is made.
        if (!isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }

        JSONObject object = new JSONObject();
        // JSON put errors are only printed, so the request still goes out with whatever fields
        // were set.
        try {
            object.put("aloneMomentsId", id);
            object.put("aloneMomentsUserId", momentUserId);
            object.put("aloneMomentsUserName", name);
            object.put("aloneMomentsUserPortrait", protrait);
            object.put("anonymous", isHideComment ? 1 : 0);
            object.put("commentInfo", contentString);
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("userName", ApplicationData.getInstance().getUserName());
            object.put("userPortrait", ApplicationData.getInstance().getPortrait());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("https://release.api.example/leafComments/sendComments", "sendComments", object.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 in the reply body counts; any other code changes nothing and
                    // shows no message.
                    if (jsonObject.optInt("code") == 200) {

                        showToast("评论成功");
                        AppUtils.hideKeyboard(getActivity());
                        // data is parsed into the comment bean that gets appended to the row
                        // below.
                        LeafCommentVo leafCommentVo = GsonUtil.GsonToBean(jsonObject.optString("data"), LeafCommentVo.class);

                        // position is an adapter position, so headers come off to index the list.
                        // Example: with one upload header, position 3 becomes list index 2.
                        FollowDynamicFragment.this.position = position - adapter.getHeaderLayoutCount();

                        // The index is checked because rows may be removed while the request runs.
                        // The cast fails for a row without a moment bean, and the catch below
                        // prints it.
                        if (FollowDynamicFragment.this.position < aloneMomentListItems.size()) {
                            ((FollowDynamicBean) aloneMomentListItems.get(FollowDynamicFragment.this.position).getDataItem()).getCommentList().add(leafCommentVo);
                            adapter.notifyDataSetChanged();
                        }

                        // editText is the field found by autoShowEdit; it is cleared only when one
                        // was found.
                        if (editText != null) {
                            editText.setText("");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                showToast(msg);
                AppUtils.hideKeyboard(getActivity());
            }
        }, getActivity());
    }


    /**
     * 关注
     */
    private void userCare(String id, FollowDynamicUserItem.onUserCareResultCallBack resultCallBack) {
        // Logged-out users go to the splash screen. On code 200 the callback runs, if given, and
        // the server message is shown; failures show their message too.
        if (!isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("followUserId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("https://release.api.example/imUserFollower/addFollower", "imUserFollower/addFollower", object.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> bean) {
                super.onSuccess(bean);

                if (bean.getCode() == 200) {
                    if (resultCallBack != null) {
                        resultCallBack.onCareSuccess();
                    }
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                showToast(msg);
            }
        }, getActivity());
    }

    /**
     * 取消关注
     */
    private void userCancelCare(String id, FollowDynamicUserItem.onUserCareResultCallBack resultCallBack) {
        if (!isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("followUserId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("https://release.api.example/imUserFollower/cancelFollower", "imUserFollower/cancelFollower", object.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> bean) {
                super.onSuccess(bean);

                // Success is reported only on code 200, while both outcomes close the progress
                // dialog from onCancelCare.
                if (bean.getCode() == 200) {
                    resultCallBack.onCareSuccess();
                }
                dismissCommonPregressDialog();

            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                dismissCommonPregressDialog();
            }
        }, getActivity());
    }

    /**
     * 获取关注页数据
     */
    private void getFollowDynamicData() {
        DynamicLogic dynamicLogic = new DynamicLogic();
        // When page 1 was asked for with 20 items, the size of two 10-item pages, the page after 1
        // is sent as 3. For example, after page 1 a load-more raises page to 2, which goes out as
        // 3; a later rollback from 3 to 2 is mapped back to 3 here.
        if (page == 2 && firstPageDouble) {
            page = 3;
        }
        // lastMomentId holds the id of the adapter's last row for any page after 1; it stays empty
        // for page 1, an empty adapter, or a last row of type 1. Example: page 3 with rows ending
        // in moment 88 sends 88.
        String lastMomentId = "";
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            if (page != 1) {
                FollowDynamicListBean listBean = adapter.getData().get(adapter.getData().size() - 1);
                if (listBean != null && listBean.getType() != 1) {
                    lastMomentId = "" + ((FollowDynamicBean) listBean.getDataItem()).getAloneMomentsId();
                }
            }
        }
        // The first call of the fragment's life asks for 20 rows and every later one for 10; the
        // page sent is the value after the 2-to-3 step.
        String msgBean = dynamicLogic.getFollowDynamicData(isFirstLoading ? "20" : "10", getUserId(), page + "", lastMomentId);
        // firstPageDouble changes only on page 1 requests, so it records whether the latest page 1
        // was the 20-row one.
        if (page == 1) {
            firstPageDouble = isFirstLoading;
        }
        isFirstLoading = false;
        // The request id R.id.getFollowDynamicData is the case onSuccess and onFail match for feed
        // pages.
        RequestUtils.getInstance().postExecute(R.id.getFollowDynamicData, "https://release.api.example/moments/getAllMoments", msgBean, this, new FollowCallback(this, 1));
    }


    private void checkCanLoadMore() {
        // Load-more is turned on after results; nothing in this class turns it off.
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 删除单个动态
     */
    public void delectMyMomment(long aloneMomentsId, int position) {
        // position is the adapter position the row had before local removal; the body carries the
        // current user id and the moment id.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("momentsId", aloneMomentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("https://release.api.example/moments/deleteAloneMoments", "deleteAloneMoments", object.toString(), new CommonResponse<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                //位置等于头部数量时通知刷新
                if (position == adapter.getHeaderLayoutCount()) {
                    // 1001 is the flag handlerMeg answers by reloading page 1, so deleting the top
                    // row refetches the feed.
                    MsgBean msgBean = new MsgBean();
                    msgBean.setFlag(1001);
                    getEventBus().post(msgBean);

                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Failure only runs the base handler; the row already removed locally is not
                // restored.
                super.onFail(errCode, msg);
            }
        }, getActivity());
    }



    private void finishLoadMore() {
        // Each of these helpers checks refreshLayout for null first; refreshFinish stops both the
        // refresh and the load-more animation.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    public void autoPlayVideo() {
        // Acts on the first visible child holding a video view. If it is fully on screen, it is
        // started when its state is 0 or 7 and the network type is 3, and the method returns
        // either way. If no checked video is fully visible, every player is released.
        if (layoutManager == null) {
            return;
        }
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        //可视item的数目
        visibleCount = layoutManager.findLastVisibleItemPosition() - firstVisiblePosition + 1;
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager == null) {
                continue;
            }
            // getChildAt takes an index among laid-out children, not an adapter position, and the
            // loop runs visibleCount times from child 0.
            if (layoutManager.getChildAt(i) == null) {
                continue;
            }
            if (layoutManager.getChildAt(i).findViewById(R.id.video) == null) {
                continue;
            }
            SampleCoverVideo gsyVideoPlayer = layoutManager.getChildAt(i).findViewById(R.id.video);
            Rect rect = new Rect();
            gsyVideoPlayer.getLocalVisibleRect(rect);
            int itemHeight = gsyVideoPlayer.getHeight();
            //完整可见的视频
            if (rect.top == 0 && rect.bottom == itemHeight) {
                if ((gsyVideoPlayer.getCurrentState() == 0 || gsyVideoPlayer.getCurrentState() == 7) && gsyVideoPlayer.getCurrentState() != 2
                        && NetworkUtils.getNetworkType(AppContext.getInstance()) == 3) {
                    gsyVideoPlayer.getStartButton().performClick();
                }
                return;
            }
        }
        //没有完整可见的视频，释放视频
        GSYVideoManager.releaseAllVideos();
    }

    private EditText editText;

    private void autoShowEdit(RecyclerView view) {
        // Uses visibleCount from the last autoPlayVideo or onScrolledStopVideos call. Only the
        // first child with an editMain layout is taken: its edit field becomes editText for
        // sendComment, and if the layout is hidden it is shown 2 seconds later.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager == null) {
                continue;
            }
            if (layoutManager.getChildAt(i) == null) {
                continue;
            }
            if (layoutManager.getChildAt(i).findViewById(R.id.editMain) == null) {
                continue;
            }
            LinearLayout editLayout = layoutManager.getChildAt(i).findViewById(R.id.editMain);
            editText = layoutManager.getChildAt(i).findViewById(R.id.edit);
            Rect rect = new Rect();
            editLayout.getLocalVisibleRect(rect);
            int itemHeight = editLayout.getHeight();
            if (editLayout.getVisibility() == View.GONE) {
                AppThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The wait runs on a pool thread; if the fragment is detached by then, the
                        // layout stays hidden.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    editLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });
            }
            return;
        }
    }

    /**
     * 处理列表滚动
     */
    public void onScrolledStopVideos() {
        try {
            // Refreshes visibleCount, then releases all videos when the playing position is
            // outside the visible range and the screen is not landscape. Example: visible 5 to 8
            // with playback at 3 releases it. Any exception, such as from a null activity, is
            // caught and printed.
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            //可视item的数目
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            visibleCount = lastVisibleItemPosition - firstVisiblePosition + 1;
            //如果是正在播放的
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                //当前播放的位置
                int position = GSYVideoManager.instance().getPlayPosition();
                if ((position < firstVisiblePosition || position > lastVisibleItemPosition) && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //滑出可视范围且不是横屏时释放
                    GSYVideoManager.releaseAllVideos();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShareAnimation(View view) {
        // The view must be a SearchImage; its screen bounds and image id go to ChatSearchActivity,
        // and a zero transition replaces the default animation.
        Intent seeBigPhoto = new Intent(getContext(), ChatSearchActivity.class);
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        seeBigPhoto.setSourceBounds(bounds);
        seeBigPhoto.putExtra("imageId", ((SearchImage) view).getImageId());
        startActivity(seeBigPhoto);
        getActivity().overridePendingTransition(0, 0);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    @Override
    public void onOptClick(View view, Object... object) {
        // The meaning of each object entry depends on the clicked view id, and each case casts the
        // entries that row sends, such as the bean and its adapter position.
        switch (view.getId()) {
            case R.id.userface://头像
            case R.id.userName://名称
                // object[0] is the user id string for both the face and the name.
                PersonalCenterActivity.start(getActivity(), (String) object[0]);

                break;
            case R.id.share://分享

                // share and more open the same dialog with the bean, the adapter position and the
                // follow state.
                openShareBoardDialog((FollowDynamicBean) object[0], (Integer) object[1], (Boolean) object[2]);
                break;

            case R.id.care://关注

                // 点击关注的话移除item
                FollowDynamicRecommendUserBean followDynamicRecommendUserBean = (FollowDynamicRecommendUserBean) object[0];
                FollowDynamicListBean followDynamicListBean = (FollowDynamicListBean) object[1];
                // A user not yet followed is followed first and removed from the row only after
                // success; an already followed user is removed at once. Either way the row's list
                // is reserialized into moment and stored again on a pool thread.
                if (!followDynamicRecommendUserBean.isFollow()) {
                    ApiUtils.userCare("" + followDynamicRecommendUserBean.getId(), new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {
                            List<FollowDynamicRecommendUserBean> listBean = (List<FollowDynamicRecommendUserBean>) followDynamicListBean.getDataItem();
                            listBean.remove(followDynamicRecommendUserBean);

                            ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    followDynamicListBean.setMoment(JSON.toJSONString(listBean));
                                    GreenDaoUtils.insertDynamicData(followDynamicListBean);
                                }
                            });

                        }
                    });

                } else {
                    List<FollowDynamicRecommendUserBean> listBean = (List<FollowDynamicRecommendUserBean>) followDynamicListBean.getDataItem();
                    listBean.remove(followDynamicRecommendUserBean);

                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            followDynamicListBean.setMoment(JSON.toJSONString(listBean));
                            GreenDaoUtils.insertDynamicData(followDynamicListBean);
                        }
                    });
                }


                break;
            case R.id.support://支持

                FollowDynamicBean followDynamicBean = (FollowDynamicBean) object[0];
                LeafCommentVo leafCommentVo = (LeafCommentVo) object[1];

                // object[2] is the position passed along to the detail screen with the bean and
                // the comment.
                DetailActivity.startActivityForResult(getActivity(), followDynamicBean, leafCommentVo, (int) object[2]);

                break;

            case R.id.more://更多

                openShareBoardDialog((FollowDynamicBean) object[0], (Integer) object[1], (Boolean) object[2]);

                break;

            case R.id.content://内容
                FollowDynamicBean itemBean = (FollowDynamicBean) object[0];
                DetailActivity.startActivityForResult(getActivity(), itemBean, (Integer) object[1]);
                break;
            case R.id.comment://评论
                // Commenting needs a login; otherwise the splash screen opens and nothing else
                // happens.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(getActivity());
                    return;
                }
                FollowDynamicBean followDynamicBean1 = (FollowDynamicBean) object[0];

                DetailActivity.startActivityForResult(getActivity(), followDynamicBean1, (Integer) object[1]);


                break;

            case R.id.imageA:

                // Three stacked images: B and C come to the front, the clicked view is disabled,
                // and after 1.5 seconds the clicked view and A return to the front and the view is
                // enabled again. Disabling stops repeat taps during the swap.
                final ImageView iv_switch_a = (ImageView) object[0];
                final ImageView imageB = (ImageView) object[1];
                final ImageView imageC = (ImageView) object[2];

                imageB.bringToFront();
                imageC.bringToFront();

                view.setEnabled(false);

                AppThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // After the wait, nothing is done once the fragment is detached.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.bringToFront();
                                iv_switch_a.bringToFront();

                                view.setEnabled(true);
                            }
                        });
                    }
                });

                break;
            case R.id.total_comment:
                // The extra true argument is passed only for the total-comments tap.
                DetailActivity.startActivityForResult(getActivity(), (FollowDynamicBean) object[0], (Integer) object[1], true);
                break;
        }
    }


    private void openShareBoardDialog(FollowDynamicBean followDynamicBean, int position, boolean isFollowState) {
        // Logged-out users go to the splash screen and no dialog opens.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(getActivity());
            return;
        }
        // The dialog gets the adapter position, as the 10001 event hands it back.
        ShareBoardDialog dialog = new ShareBoardDialog((BaseActivity) getActivity(), followDynamicBean, isFollowState, position);

        dialog.setDoSomething(new ShareBoardDialog.DoSomething() {
            @Override
            public void deleteDynamic() {
                // The item is removed locally first, then the delete request is sent with the
                // adapter position.
                int itemPostion = position - adapter.getHeaderLayoutCount();
                aloneMomentListItems.remove(itemPostion);
                adapter.notifyDataSetChanged();
                GSYVideoManager.releaseAllVideos();
                delectMyMomment(followDynamicBean.getAloneMomentsId(), position);
                dialog.dismiss();
            }

            @Override
            public void shieldDynamic() {
                // Shield actions close the dialog before their request starts.
                dialog.dismiss();
                FollowDynamicFragment.this.shieldDynamic(followDynamicBean, position);
            }

            @Override
            public void shieldUser() {
                dialog.dismiss();
                FollowDynamicFragment.this.shieldUser(followDynamicBean);
            }
        });
        dialog.show();
    }

    /**
     * 屏蔽用户
     */
    private void shieldUser(FollowDynamicBean followDynamicBean) {
        // The progress dialog shown here is closed by the callback whatever the server answered.
        showCommonProgressDialog();
        DynamicLogic logic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "https://release.api.example/imUserShield/shieldUserById", logic.sheildUser(followDynamicBean.getUserId() + ""), getContext(),
                new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean response, int id) {


                        // Boolean.TRUE.equals treats a null response like false, leaving the list
                        // unchanged.
                        if (Boolean.TRUE.equals(response)) {
                            List<FollowDynamicListBean> deleteItem = new ArrayList<>();
                            List<FollowDynamicListBean> newDataAll = adapter.getData();
                            FollowDynamicListBean followDynamicListBean = null;
                            // Rows from other users are kept in deleteItem and rows from the
                            // shielded user dropped. Example: A(user 1), R(type 1), B(user 2),
                            // C(user 3) with user 1 shielded keeps B and C, then R goes back at
                            // index 1, giving B, R, C.
                            for (int i = 0; i < newDataAll.size(); i++) {
                                if (newDataAll.get(i).getType() != 1) {
                                    // The user id is reparsed from each row's moment string, the
                                    // value onActivityResult keeps in step with the bean.
                                    FollowDynamicBean dynamicBean = JSON.parseObject(newDataAll.get(i).getMoment(), FollowDynamicBean.class);
                                    if (dynamicBean.getUserId() != followDynamicBean.getUserId()) {
                                        deleteItem.add(newDataAll.get(i));
                                    }
                                } else {
                                    // Only the last type 1 item seen is kept. When none exists, this
                                    // stays null.
                                    followDynamicListBean = newDataAll.get(i);
                                }
                            }
                            // The recommended-users item is put back at index 1, and only when it
                            // exists and at least two moments remain.
                            if (deleteItem.size() >= 2 && followDynamicListBean != null) {
                                deleteItem.add(1, followDynamicListBean);
                            }

                            aloneMomentListItems.clear();
                            aloneMomentListItems.addAll(deleteItem);

                            adapter.notifyDataSetChanged();
                        }
                        dismissCommonPregressDialog();
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    /**
     * 屏蔽动态
     */
    private void shieldDynamic(FollowDynamicBean followDynamicBean, int position) {
        showCommonProgressDialog();
        DynamicLogic logic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldDynamic, "https://release.api.example/imMomentShield/shieldMomentById", logic.shieldDynamic(followDynamicBean.getAloneMomentsId() + ""), getContext(),
                new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean response, int id) {
                        // response is unboxed here, so a null answer would throw.
                        if (response) {

                            int itemPostion = position - adapter.getHeaderLayoutCount();
                            // The row is read before removal so its database id is still at hand
                            // for the delete on the pool thread.
                            FollowDynamicListBean data = adapter.getData().get(itemPostion);
                            adapter.remove(itemPostion);
                            GSYVideoManager.releaseAllVideos();

                            ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    GreenDaoUtils.deleteFollowDynamicListBean(data.getId());
                                }
                            });
                        }
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    /**
     * 获取视频缩略图
     */

    public static Bitmap getVideoThumb(String path) {
        // Returns a representative frame picked by MediaMetadataRetriever, or null when none can
        // be read. setDataSource throws for a path it cannot open, and release runs in the finally
        // block either way.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
