/*
 * Shows a vertical list of recommended moments. It opens with the moment passed in the Intent as
 * its head item and fills the rest from paged server requests. initView reads the Intent extras
 * and wires the adapter, the pull-to-refresh and load-more listeners and the list's own near-end
 * callback. initData then asks for the first five items and schedules a detail fetch for the head
 * item and the start of video playback. Network results come back through onSuccess and onFail,
 * keyed by request id. The shared page, isLoadMore and canRelyLoad fields decide whether a result
 * appends to or replaces the list, and when page is rolled back. Row actions from the adapter
 * arrive in onOptClick.
 */
package com.example.android.lschatting.home.recommend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.dialog.ShareBoardDialog;
import com.example.android.lschatting.dialog.SuccessTipsDialog;
import com.example.android.lschatting.frame.listen.OnDoubleClickListener;
import com.example.android.lschatting.frame.view.recycleview.MyVedioTwoRecycleView;
import com.example.android.lschatting.frame.view.recycleview.RecyclerViewNoBugLinearLayoutManager;
import com.example.android.lschatting.home.DetailActivity;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.home.recommend.adapter.ViewDynamicDetailAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppThreadPool;
import com.example.android.lschatting.utils.MessageEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：推荐动态列表
 */
public class RecommendDynamicWhiteDetailActivity extends BaseActivity implements OptListener, RequestCallBack {
    @BindView(R.id.recyclerView)
    MyVedioTwoRecycleView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private final static String TAG = "RecommendDynamicWhiteDe";
    private ViewDynamicDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EmptyView emptyView;
    /**
     * Starts at 1 and is raised before each load-more request. It is lowered again, never below 1,
     * when that request fails, returns a non-200 code or brings no items.
     */
    private int page = 1;//列表数据的分页
    private List<FollowDynamicBean> followDynamicBeanList = new ArrayList<>();
    /**
     * Tells the shared result handlers whether the pending get_recommend_data response appends to
     * the list (true) or replaces it (false). Each caller sets it before calling
     * getRecommendImageData.
     */
    private boolean isLoadMore = false;
    /**
     * Set back to true when any get_recommend_data result arrives, success or failure. Only the
     * list's near-end callback checks it; the refresh layout's load-more listener does not.
     */
    private boolean canRelyLoad = true;  //防止多次调用加载更多
    private String momentsHeat;
    private int momentsType;
    /**
     * The head item. It starts as the Intent's moment, is replaced by the fetched detail, and
     * becomes null when row 0 is deleted or shielded. Refreshes put it back at position 0, and
     * recommended pages drop any entry with its id.
     */
    private FollowDynamicBean followDynamicBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_ab_detail;
    }

    @Override
    public void handlerMeg(MsgBean msg) {
        super.handlerMeg(msg);
        int flag = msg.getFlag();
        switch (flag) {
            // For flag 10001 the message carries a MessageEvent with the adapter position and id
            // of the moment to delete.
            case 10001:
                // Only the board this screen opened counts.
                if (msg.getObjectOther() != this) {
                    break;
                }
                MessageEvent messageEvent = (MessageEvent) msg.getObject();
                // The event position counts header rows, so the header count is subtracted to
                // index the data list. For example, with one header, position 3 removes list item
                // 2.
                int position = messageEvent.getPosition() - adapter.getHeaderLayoutCount();
                followDynamicBeanList.remove(position);
                adapter.notifyDataSetChanged();
                GSYVideoManager.releaseAllVideos();
                //调用自己发布动态删除接口
                delectMyMomment(messageEvent.getAloneMomentsId(), messageEvent.getPosition());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 1111 and 2222 messages, so getMomentsById and playVideo do not run
        // after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initView() {
        momentsHeat = getIntent().getStringExtra("momentsHeat");
        momentsType = getIntent().getIntExtra("momentsType", -1);
        // The Intent must carry a followDynamicBean extra, because it is used on the next line
        // without a null check; momentsType falls back to -1 when absent.
        followDynamicBean = (FollowDynamicBean) getIntent().getSerializableExtra("followDynamicBean");
        followDynamicBean.setLoadThumb(true);

        // Sent with every recommendation request. It is set only here, so it keeps the opening
        // moment's id even after the head item is replaced or removed.
        aloneMomentsId = followDynamicBean.getAloneMomentsId() + "";

        emptyView = new EmptyView(this);
        emptyView.setStatus(4);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload takes the refresh branch in onSuccess, replacing the list, and leaves
                // page as it is.
                isLoadMore = false;

                emptyView.setStatus(4);
                getRecommendImageData(10);
            }
        });

        layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With change animations off, notifyItemChanged rebinds a row in place with no cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        recyclerView.setAnimation(null);

        // The Intent's moment goes into the list before the adapter is built, so it shows as row 0
        // before any request returns.
        followDynamicBeanList.add(followDynamicBean);
        adapter = new ViewDynamicDetailAdapter(this, followDynamicBeanList, this);
        adapter.setEmptyView(emptyView);
        adapter.setHasStableIds(true);
        adapter.bindToRecyclerView(recyclerView);

        // A double tap on the window's decor view scrolls the list back to the top.
        getWindow().getDecorView().setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                try {
                    if (adapter != null && recyclerView != null) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh re-fetches the head item's detail and also reloads page 1 with ten
                // items; the two responses arrive separately and each edits the list.
                getMomentsById();

                page = 1;
                isLoadMore = false;
                getRecommendImageData(10);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onSuccess or onFail lowers it again if
                // nothing is added.
                page++;
                isLoadMore = true;
                getRecommendImageData(10);
            }
        });

        recyclerView.setFocusable(false);
        recyclerView.setMyRecycleViewListener(new MyVedioTwoRecycleView.MyRecycleViewListener() {
            @Override
            public void getMoreData() {
                // Allows one near-end request at a time: the flag is cleared here and set again
                // when that request's result arrives.
                if (canRelyLoad) {
                    canRelyLoad = false;
                    isLoadMore = true;
                    page++;
                    getRecommendImageData(10);
                }
            }

            @Override
            public void isTop(boolean isSlideToTop) {
            }
        });
    }


    /**
     * Runs the delayed work posted by initData on the main thread: 1111 fetches the head item's
     * detail and 2222 starts playback in the list.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    getMomentsById();
                    break;
                case 2222:
                    if (recyclerView != null) {
                        recyclerView.playVideo();
                    }
                    break;
            }
        }
    };

    private int visibleCount;
    private String aloneMomentsId;

    @OnClick({R.id.back, R.id.camera})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    public void initData() {
        // Playback is scheduled for 300 ms and the detail fetch for 1500 ms; the first page
        // request below is sent at once.
        handler.sendEmptyMessageDelayed(1111, 1500);
        handler.sendEmptyMessageDelayed(2222, 300);

        isLoadMore = false;
        // The first load asks for 5 items; refresh, reload and load-more ask for 10.
        getRecommendImageData(5);
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        switch (requestId) {
            case R.id.get_recommend_data:
                // A failed page request reopens the near-end load and rolls page back, so the next
                // load-more asks for the same page. For example, if page 3 fails, page goes back
                // to 2 and the next load-more asks for 3 again.
                canRelyLoad = true;

                emptyView.setStatus(2);
                if (isLoadMore) {
                    if (page > 1) {
                        page--;
                    }
                    finishLoadMore();
                } else {
                    finishRefresh();
                }
                showToast(message);
                break;
            case R.id.shieldDynamic:
            case R.id.shieldUser:
                // Shield failures only close the progress dialog and show the message; the list is
                // left unchanged.
                dismissCommonPregressDialog();
                showToast(message);
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object object) {
        switch (requestId) {
            case R.id.getMomentsDetail:
                // Item 0 is always dropped first. On success the fresh detail takes its place;
                // otherwise the list shifts up and the whole list is rebound.
                if (followDynamicBeanList.size() > 0) {
                    followDynamicBeanList.remove(0);
                }

                // The head field takes the fetched value even when it is null, so a failed fetch
                // leaves no head item for later refreshes to put back.
                followDynamicBean = (FollowDynamicBean) object;
                if (followDynamicBean != null && code == 200) {
                    followDynamicBean.setLoadThumb(true);
                    followDynamicBeanList.add(0, followDynamicBean);
                    // Only row 0 is rebound, because the new item takes the position of the one
                    // just removed.
                    adapter.notifyItemChanged(0);
                } else {
                    showToast(message);
                    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    GSYVideoManager.releaseAllVideos();
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.get_recommend_data:
                canRelyLoad = true;

                emptyView.setStatus(0);
                if (code == 200) {
                    List<FollowDynamicBean> beanList = (List<FollowDynamicBean>) object;
                    // Drops entries whose id matches the head item, so the head is not listed
                    // twice.
                    for (int i = 0; i < beanList.size(); i++) {
                        if (followDynamicBean != null && beanList.get(i).getAloneMomentsId() == followDynamicBean.getAloneMomentsId()) {
                            beanList.remove(i);
                        }
                    }
                    if (beanList.size() > 0) {
                        if (isLoadMore) {
                            followDynamicBeanList.addAll(beanList);
                            // The range starts at the old size. With 6 items and 4 new ones, it
                            // inserts positions 6 to 9.
                            adapter.notifyItemRangeInserted(followDynamicBeanList.size() - beanList.size(), beanList.size());
                            finishLoadMore();
                        } else {
                            // A refresh keeps the head item, while one exists, and puts the page
                            // after it in place of the earlier ones.
                            followDynamicBeanList.clear();
                            if (followDynamicBean != null) {
                                followDynamicBeanList.add(followDynamicBean);
                            }
                            followDynamicBeanList.addAll(beanList);
                            adapter.notifyDataSetChanged();
                            finishRefresh();
                        }
                    } else {
                        // An empty load-more page rolls page back so the next attempt asks for it
                        // again. An empty refresh empties the whole list, head item included.
                        if (isLoadMore) {
                            if (page > 1) {
                                page--;
                            }
                            finishLoadMore();
                        } else {
                            followDynamicBeanList.clear();
                            adapter.setNewData(followDynamicBeanList);
                            finishRefresh();
                        }
                    }
                } else {
                    // A non-200 code is handled like onFail, except that the empty view keeps the
                    // status set above.
                    if (isLoadMore) {
                        if (page > 1) {
                            page--;
                        }
                        finishLoadMore();
                    } else {
                        finishRefresh();
                    }
                    showToast(message);
                }
                break;
            case R.id.shieldDynamic:
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                // The shield result is a Boolean, and only true shows the success dialog. Row
                // removal has already happened in the request's own callback.
                Boolean flag = (Boolean) object;
                if (flag) {
                    new SuccessTipsDialog(this).show();
                }
                break;
        }
    }

    /**
     * 详情页返回后，同步更新对应位置的动态数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 1212 is handled. The returned bean replaces the one
        // at the returned position, and that row is rebound with the bean as payload.
        if (resultCode == RESULT_OK && requestCode == 1212) {
            FollowDynamicBean newfollowDynamicBean = (FollowDynamicBean) data.getSerializableExtra("Detail_bean");
            int position1 = data.getIntExtra("Position", -1);
            // -1 is the default when no Position extra is present, and then nothing changes.
            if (position1 != -1) {
                followDynamicBeanList.remove(position1);
                followDynamicBeanList.add(position1, newfollowDynamicBean);
                adapter.notifyItemChanged(position1, newfollowDynamicBean);
            }
        }
    }

    private void getMomentsById() {
        // There is nothing to fetch once the head item has been deleted, shielded or lost to a
        // failed fetch.
        if(followDynamicBean==null){
            return;
        }
        String content = new DynamicLogic().getMomentsDetail(followDynamicBean.getAloneMomentsId() + "");
        RequestUtils.getInstance().postExecute(R.id.getMomentsDetail, "https://release.app.example/hotMoments/findMomentsById", content, this, new CommonCallback<FollowDynamicBean>(this) {
            @Override
            public void onResponse(FollowDynamicBean datas, int requestId) {
                // The response goes to this activity's onSuccess under getMomentsDetail, where the
                // head row is replaced.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), datas);
                }
            }
        });
    }

    /**
     * 获取推荐动态数据
     */
    private void getRecommendImageData(int ismDetails) {
        // The request body is built from page, the item count, momentsHeat, momentsType and the
        // opening moment id. The reply goes to onSuccess or onFail under get_recommend_data.
        String content = new DynamicLogic().findmMomentDetails(page + "", ismDetails, momentsHeat, momentsType + "",aloneMomentsId);
        RequestUtils.getInstance().postExecute(R.id.get_recommend_data, "https://release.app.example/hotMoments/findRecommendMoments", content, this, new CommonCallback<List<FollowDynamicBean>>(this) {
            @Override
            public void onResponse(List<FollowDynamicBean> datas, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), datas);
                }
            }
        });
    }

    /**
     * 删除自己的动态
     */
    public void delectMyMomment(long longs, int position) {
        // The body holds the logged-in user id and the moment id. A JSONException only prints its
        // trace, and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", ApplicationData.getInstance().getUserId());
            json.put("momentsId", longs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app.example/moments/deleteAloneMoments",
                "deleteAloneMoments", json.toString(),
                new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        super.onFail(errCode, errMsg);
                    }
                }, this);
    }

    private void finishLoadMore() {
        // Both finish helpers skip the refresh layout when the field is null, since network
        // results can arrive at any time.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onOptClick(View view, Object... values) {
        // values is read by position for each view id. Usually values[0] is the moment and
        // values[1] its adapter position. The imageA case passes three ImageViews instead, and
        // share or more add a boolean self flag.
        switch (view.getId()) {
            case R.id.care://关注后同步更新该用户所有动态的关注状态
                FollowDynamicBean followDynamicBean = ((FollowDynamicBean) values[0]);
                // Marks every moment by the same user as followed and rebinds each of those rows.
                for (int position = 0; position < followDynamicBeanList.size(); position++) {
                    if (followDynamicBeanList.get(position).getUserId() == followDynamicBean.getUserId()) {
                        followDynamicBeanList.get(position).setFollow(true);
                        // The header count is added because adapter positions include header rows,
                        // while the loop walks the data list.
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }
                }
                // The row the tap came from is rebound too, using the adapter position passed in
                // values[1].
                adapter.notifyItemChanged((int) values[1]);
                break;
            case R.id.content:
            case R.id.comment:
                // Opening a moment's detail needs a login; without one the splash screen starts
                // instead.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(this);
                    return;
                }
                DetailActivity.startActivityForResult(this, (FollowDynamicBean) values[0], (int) values[1]);
                break;
            case R.id.total_comment:
                // total_comment opens the same detail screen, with the extra flag set to true.
                DetailActivity.startActivityForResult(this, (FollowDynamicBean) values[0], (int) values[1], true);
                break;
            case R.id.share:
            case R.id.more:
                openShareBoardDialog((FollowDynamicBean) values[0], (int) values[1], (boolean) values[2]);
                break;
            case R.id.imageA:
                ImageView iv_switch_a = (ImageView) values[0];
                ImageView iv_switch_b = (ImageView) values[1];
                ImageView iv_switch_c = (ImageView) values[2];
                // Brings b and c above a, and disables the tapped view so repeated taps cannot
                // stack swaps during the wait.
                iv_switch_b.bringToFront();
                iv_switch_c.bringToFront();
                view.setEnabled(false);
                //1.5秒后恢复原来的层级并重新启用点击
                AppThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The wait runs on a pool thread so the UI thread is not blocked. The
                            // restore is posted back with runOnUiThread because views may only be
                            // changed on the UI thread.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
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
            case R.id.userName:
            case R.id.userface:
                // values[0] is the user id string passed to PersonalCenterActivity.
                PersonalCenterActivity.start(this, (String) values[0]);
                break;
        }
    }

    private void openShareBoardDialog(FollowDynamicBean followDynamicBean, final int position, boolean self) {
        // Login is checked here because share and more reach this method straight from onOptClick,
        // with no check there.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        ShareBoardDialog dialog = new ShareBoardDialog(this, followDynamicBean, self, position);
        dialog.setDoSomething(new ShareBoardDialog.DoSomething() {
            @Override
            public void deleteDynamic() {

                // Deleting row 0 deletes the head item, so the field is cleared and later
                // refreshes do not put it back.
                if (position == 0) {
                    RecommendDynamicWhiteDetailActivity.this.followDynamicBean = null;
                }

                // position indexes the data list directly here, with no header adjustment as in
                // handlerMeg.
                followDynamicBeanList.remove(position);
                adapter.notifyDataSetChanged();
                //调用自己发布动态删除接口
                delectMyMomment(followDynamicBean.getAloneMomentsId(), position);

                GSYVideoManager.releaseAllVideos();
                dialog.dismiss();
            }

            @Override
            public void shieldDynamic() {
                // The board closes before the shield request, which shows its own progress dialog.
                dialog.dismiss();
                RecommendDynamicWhiteDetailActivity.this.shieldDynamic(followDynamicBean, position);
            }

            @Override
            public void shieldUser() {
                dialog.dismiss();
                RecommendDynamicWhiteDetailActivity.this.shieldUser(followDynamicBean, position);
            }
        });
        dialog.show();
    }

    /**
     * 屏蔽用户
     */
    private void shieldUser(FollowDynamicBean followDynamicBean, int position) {
        showCommonProgressDialog();
        DynamicLogic logic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "https://release.app.example/imUserShield/shieldUserById",
                logic.sheildUser(followDynamicBean.getUserId() + ""), this, new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean data, int requestId) {
                        RecommendDynamicWhiteDetailActivity.this.dismissCommonPregressDialog();
                        // Only a true result removes the row through the adapter; removing
                        // position 0 also clears the head field.
                        if (data) {
                            if (position == 0) {
                                adapter.remove(position);
                                RecommendDynamicWhiteDetailActivity.this.followDynamicBean = null;
                            } else {
                                adapter.remove(position);
                            }

                            GSYVideoManager.releaseAllVideos();
                        }

                        // The result is then forwarded to onSuccess under shieldUser, which closes
                        // the progress dialog again and shows the success dialog when it is true.
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                        }
                    }
                });
    }

    /*
     * 屏蔽动态
     * */
    private void shieldDynamic(FollowDynamicBean followDynamicBean, int position) {
        showCommonProgressDialog();
        DynamicLogic logic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldDynamic, "https://release.app.example/imMomentShield/shieldMomentById",
                logic.shieldDynamic(followDynamicBean.getAloneMomentsId() + ""), this, new CommonCallback<Boolean>(this) {
                    @Override
                    public void onResponse(Boolean data, int requestId) {
                        RecommendDynamicWhiteDetailActivity.this.dismissCommonPregressDialog();
                        // As with shieldUser, only a true result removes the row, and position 0
                        // also clears the head field.
                        if (data) {
                            if (position == 0) {
                                adapter.notifyDataSetChanged();
                                adapter.remove(position);
                                RecommendDynamicWhiteDetailActivity.this.followDynamicBean=null;
                            } else {
                                adapter.remove(position);
                            }

                            GSYVideoManager.releaseAllVideos();
                        }

                        // The result is forwarded to onSuccess under shieldDynamic, which shows
                        // the success dialog when it is true.
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                        }
                    }
                });
    }
}
