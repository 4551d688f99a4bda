/*
 * Shows one video post, passed in through the intent, as row 0 of a list and loads pages of
 * recommended videos beneath it. It also handles that list's more-menu actions (delete, report,
 * hide) and pausing and releasing of the video player. initView wires the list, adapter,
 * pull-to-refresh and load-more. initData starts two requests: a detail fetch for row 0 and a
 * first page of recommendations. Both replies come back through onSuccess and onFail, keyed by
 * request id, and rebuild or extend followDynamicBeanList before notifying the adapter. The page
 * counter and isLoadMore flag are set before each request and read when its reply lands, so they
 * decide whether the reply appends or replaces. A null followDynamicBean marks that row 0 is gone,
 * which stops it being re-fetched or excluded.
 */
package com.example.android.lschatting.home.recommend;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.adapter.ShowImageDetailAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;
import com.example.android.lschatting.dialog.DeleteDynamicDialog;
import com.example.android.lschatting.dialog.ReportAnswerDialog;
import com.example.android.lschatting.dialog.ReportDialog;
import com.example.android.lschatting.frame.listen.OnDoubleClickListener;
import com.example.android.lschatting.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.lschatting.frame.view.recycleview.MyVedioRecycleView;
import com.example.android.lschatting.home.DetailActivity;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.popwindow.MorePopWindow;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.GsonUtil;
import com.example.android.lschatting.utils.Loger;
import com.example.android.lschatting.utils.NetworkUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestCallBack so the request helpers used below deliver both the detail reply and
 * the recommendation reply into this activity's onSuccess and onFail, told apart by request id.
 */
public class RecommendDynamicVideoDetailActivity extends BaseActivity implements RequestCallBack {

    @BindView(R.id.recyclerView)
    MyVedioRecycleView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Created in initView and handed to the adapter. Its status is set to different codes on
     * reload, on a failed request and on a non-empty reply.
     */
    private EmptyView emptyView;
    private ShowImageDetailAdapter adapter;

    private EditText editText;
    private String editContent;

    private LinearLayoutManager layoutManager;

    /**
     * Captured in onMoreClick and read later by the menu callbacks, so these always hold the row
     * whose menu was opened most recently.
     */
    private long dynamicId;
    private long dynamicUserId;

    /**
     * One-based page of recommendations. It is advanced before a load-more request and reset to 1
     * on pull-to-refresh. When a load-more reply is empty it is stepped back by one, but never
     * below 1.
     */
    private int page = 1;
    /**
     * Upper bound on how many RecyclerView children the auto-play and auto-pause loops scan.
     */
    private int visibleCount;
    private int firstVisibleItem;
    private int lastVisibleItem;

    private String momentsHeat;
    private int momentsType;
    /**
     * Set by onMoreClick so the delete and hide callbacks remove the same index the menu was
     * opened for.
     */
    private int position;//动态在集合中的位置

    /**
     * The adapter is built around this exact instance. While followDynamicBean is non-null, index
     * 0 holds the passed-in post and recommendations follow it.
     */
    private List<FollowDynamicBean> followDynamicBeanList = new ArrayList<>();

    private FollowDynamicBean followDynamicBean;//传输过来需要显示的动态

    /**
     * Read when a recommendation reply arrives. True appends the reply and closes the load-more
     * indicator. False clears the list, re-seeds row 0 and closes the refresh indicator.
     */
    private boolean isLoadMore = false;

    /**
     * Set in initData. The tag lines below are fractions of it computed with integer division
     * first; for example, 1920 gives 384, 960 and 1536.
     */
    private int screenHeight;

    private int topTagLine;
    private int middleTagLine;
    private int bottomTagLine;

    private boolean isCanonGlobalLayout = true;

    /**
     * Lets scroll-triggered loading issue only one request at a time. It is cleared when
     * getMoreData fires and set back to true by any reply or failure for the recommendation
     * request.
     */
    private boolean canRelyLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setChangeTopColor(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Reads the intent extras and seeds the list with the passed-in post before the adapter
        // exists, so row 0 shows while the requests are still pending. The intent must carry
        // followDynamicBean, because it is dereferenced straight away.
        StatusBarUtil.darkMode(RecommendDynamicVideoDetailActivity.this, R.color.white, 0f);
        recyclerView.attchActivity(this);
        momentsHeat = getIntent().getStringExtra("momentsHeat");
        // Defaults to -1 when the extra is absent, and that value is then sent as the string "-1"
        // in the recommendation query.
        momentsType = getIntent().getIntExtra("momentsType", -1);
        followDynamicBean = (FollowDynamicBean) getIntent().getSerializableExtra("followDynamicBean");
        followDynamicBean.setLoadThumb(true);//设置缩略图
        followDynamicBeanList.add(followDynamicBean);

        emptyView = new EmptyView(this);
        emptyView.setVideoView(true);
        // Reload clears isLoadMore so the reply replaces the list rather than appending, then asks
        // for 10 items at the current page.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                isLoadMore = false;
                emptyView.setStatus(4);
                getRecommendVideoData(10);

            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyItemChanged and notifyItemRemoved calls below redraw
        // rows in place instead of animating them.
        recyclerView.setItemAnimator(null);

        ShowItemViewUtils showItemViewUtils = new ShowItemViewUtils(this);
        // The item view reports a delete as (Long momentsId, Integer position). The row is removed
        // locally before the delete request is sent. Removing index 0 also nulls followDynamicBean
        // so later requests neither re-fetch it nor exclude it.
        showItemViewUtils.setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... objects) {
                if (objects[0] instanceof Long && objects[1] instanceof Integer) {
                    int position = (int) objects[1];
                    if (0 == position) {
                        followDynamicBean = null;
                    }
                    followDynamicBeanList.remove(position);
                    adapter.notifyItemRemoved(position);
                    delectMyMomment((Long) objects[0]);
                }
            }
        });


        adapter = new ShowImageDetailAdapter(showItemViewUtils, (byte) 1, followDynamicBeanList, false);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recyclerView);

        // Pull-to-refresh re-fetches row 0's detail and asks for page 1 of 10 in replace mode.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getMomentsById();
                page = 1;
                isLoadMore = false;
                getRecommendVideoData(10);
            }
        });


        recyclerView.setFocusable(false);

        // Load-more advances the page and releases the playing video before the appended page is
        // requested.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                isLoadMore = true;

                GSYVideoManager.releaseAllVideos();
                GSYVideoManager.releaseAllVideos();
                getRecommendVideoData(10);

            }
        });

        // 双击置顶
        getWindow().getDecorView().setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {

            // Scrolls back to the first row. Any exception thrown while scrolling is only printed.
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

        // Fired by the custom RecyclerView when scrolling nears the end. canRelyLoad stops repeat
        // firings from stacking requests until a reply arrives.
        recyclerView.setMyRecycleViewListener(new MyVedioRecycleView.MyRecycleViewListener() {
            @Override
            public void getMoreData() {
                if (canRelyLoad) {
                    canRelyLoad = false;
                    isLoadMore = true;
                    page++;
                    getRecommendVideoData(10);
                }
            }

            @Override
            public void isTop(boolean isTop) {
            }
        });

    }


    @Override
    public void initData() {
        // Sets isLoadMore to true so the first page of 5 is appended under the seeded row 0
        // instead of clearing it.
        screenHeight = ScreenUtil.getScreenHeightPx(this);
        topTagLine = screenHeight / 5;
        middleTagLine = screenHeight / 2;
        bottomTagLine = screenHeight / 5 * 4;
        getMomentsById();
        isLoadMore = true;
        getRecommendVideoData(5);

    }


    @OnClick({R.id.back, R.id.camera})
    public void onViewClick(View view) {

        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the Umeng share API so share flows started from this screen can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1212 returns an edited bean together with its list index. The bean replaces
        // that row in place and is passed as the change payload. An index of -1 leaves the list
        // untouched.
        if (requestCode == 1212 && resultCode == RESULT_OK) {
            FollowDynamicBean detailBean = (FollowDynamicBean) data.getSerializableExtra("Detail_bean");
            int position = data.getIntExtra("Position", -1);
            if (position != -1) {
                followDynamicBeanList.remove(position);
                followDynamicBeanList.add(position, detailBean);
                adapter.notifyItemChanged(position, detailBean);
            }
        }
    }

    /**
     * 更多菜单
     */
    public void onMoreClick(View view, int position) {
        // Records the row index and its ids for the menu callbacks. isMySelf compares the row's
        // user id, as a string, with the signed-in user to choose the menu variant.
        this.position = position;
        FollowDynamicBean dynamic = followDynamicBeanList.get(position);
        dynamicUserId = dynamic.getUserId();
        dynamicId = dynamic.getAloneMomentsId();
        boolean isMySelf = ApplicationData.getInstance().isMySelf(dynamicUserId + "");

        MorePopWindow morePopWindow = new MorePopWindow(this, isMySelf, new MorePopWindow.onMoreMenuClick() {
            @Override
            public void onDelete() {
                if (!ApiUtils.isLogin()) {
                    startActivity(SplashActivity.class);
                    return;
                }
                DeleteDynamicDialog dialog = new DeleteDynamicDialog(RecommendDynamicVideoDetailActivity.this, new DeleteDynamicDialog.onDynamicCallBack() {
                    @Override
                    public void onConfirm() {
                        // Indices shift after the removal, so the whole list is redrawn rather
                        // than one row. Deleting row 0 also clears followDynamicBean.
                        if (0 == position) {
                            followDynamicBean = null;
                        }
                        followDynamicBeanList.remove(position);
                        adapter.notifyDataSetChanged();
                        delectMyMomment(dynamicId);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }

            @Override
            public void onReport() {
                new ReportDialog(RecommendDynamicVideoDetailActivity.this, new ReportDialog.onReportCallBack() {

                    @Override
                    public void onReportItemClick(String content) {
                        reportDynamic(content, dynamicId, dynamicUserId);
                    }

                }).show();
            }

            @Override
            public void onShield() {
                if (!ApiUtils.isLogin()) {
                    startActivity(SplashActivity.class);
                    return;
                }
                // Hiding a row only removes it locally; no request is sent.
                if (0 == position) {
                    followDynamicBean = null;
                }
                followDynamicBeanList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        morePopWindow.showAsDropDown(view, -265, 0, 3);

    }

    /**
     * Callers remove the row before calling, so the list does not wait on this reply. The body
     * carries the signed-in user id and the moment id.
     */
    public void delectMyMomment(long momentsId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("momentsId", momentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app.example/moments/deleteAloneMoments", "deleteAloneMoments", object.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }, this);
    }

    /**
     * Requires login and otherwise sends the user to the splash screen. On success it shows the
     * report acknowledgement dialog; on failure it toasts the server message.
     */
    private void reportDynamic(String reportContent, long momentId, long toUserId) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("content", reportContent);
            object.put("flag", 1);
            object.put("fromUserId", ApplicationData.getInstance().getUserId());
            object.put("momentId", momentId);
            object.put("toUserId", toUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app.example/imReport/insertReport", "insertReport", object.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> baseResultBean) {
                super.onSuccess(baseResultBean);
                new ReportAnswerDialog(RecommendDynamicVideoDetailActivity.this).show();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }
        }, this);
    }

    /**
     * Builds a comment body with anonymous sent as 1 or 0. On a reply code of 200, the returned
     * data is parsed into a LeafCommentVo and appended to that row's comment list.
     */
    private void sendComment(int position, long aloneMomentsId, long aloneMomentsUserId, String aloneMomentsUserName, String aloneMomentsUserPortrait, boolean anonymous, String commentInfo) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("aloneMomentsId", aloneMomentsId);
            object.put("aloneMomentsUserId", aloneMomentsUserId);
            object.put("aloneMomentsUserName", aloneMomentsUserName);
            object.put("aloneMomentsUserPortrait", aloneMomentsUserPortrait);
            int flag = anonymous ? 1 : 0;
            object.put("anonymous", flag);
            object.put("commentInfo", commentInfo);
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("userName", ApplicationData.getInstance().getUserName());
            object.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app.example/leafComments/sendComments", "sendComments", object.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        showToast("评论成功");
                        AppUtils.hideKeyboard(RecommendDynamicVideoDetailActivity.this);
                        LeafCommentVo comment = GsonUtil.GsonToBean(jsonObject.optString("data"), LeafCommentVo.class);
                        // The list can shrink while the request is in flight, so the index is
                        // checked against the current size before it is used.
                        if(position<followDynamicBeanList.size()) {
                            followDynamicBeanList.get(position).getCommentList().add(comment);
                            adapter.notifyDataSetChanged();
                        }
                        if (editText != null) {
                            editText.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
                AppUtils.hideKeyboard(RecommendDynamicVideoDetailActivity.this);
            }
        }, this);
    }

    /**
     * Only the recommendation request is handled here. It re-enables scroll loading and closes
     * whichever indicator matches isLoadMore.
     */
    @Override
    public void onFail(int requestId, int code, String message) {
        if (requestId == R.id.get_recommend_data) {
            canRelyLoad = true;
            emptyView.setStatus(2);
            GSYVideoManager.releaseAllVideos();
            GSYVideoManager.releaseAllVideos();
            if (isLoadMore) {
                finishLoadMore();
            } else {
                finishRefresh();
            }
            showToast(message);
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object object) {
        // A non-null detail replaces row 0 and notifies just that position. A null detail removes
        // row 0 and leaves followDynamicBean null, so later calls skip it.
        if (requestId == R.id.getMomentsDetail) {//获取动态详情
            followDynamicBean = (FollowDynamicBean) object;
            if (followDynamicBean != null) {
                followDynamicBeanList.remove(0);
                followDynamicBeanList.add(0, followDynamicBean);
                adapter.notifyPositionPartDateSetChanged(0);
            } else {//隐藏动态或者删除动态
                showToast(message);
                GSYVideoManager.releaseAllVideos();
                GSYVideoManager.releaseAllVideos();
                adapter.remove(0);
            }
        } else if (requestId == R.id.get_recommend_data) {
            List<FollowDynamicBean> followDynamicBeans = (List<FollowDynamicBean>) object;
            // Drops any recommended item whose id matches row 0, so the passed-in post is not
            // listed twice.
            if (followDynamicBeans != null && this.followDynamicBean != null) {
                for (int i = 0; i < followDynamicBeans.size(); i++) {
                    FollowDynamicBean followDynamicBean = followDynamicBeans.get(i);
                    if (followDynamicBean.getAloneMomentsId() == this.followDynamicBean.getAloneMomentsId()) {//不显示第一条动态
                        followDynamicBeans.remove(i);
                    }
                }
            }
            // Re-enabled on any reply, even an empty one, so scrolling can trigger the next page.
            canRelyLoad = true;
            if (object != null && followDynamicBeans != null && followDynamicBeans.size() > 0) {
                emptyView.setStatus(0);
                if (isLoadMore) {
                    followDynamicBeanList.addAll(followDynamicBeans);
                    finishLoadMore();
                } else {
                    // In replace mode the list is rebuilt as row 0 (if it still exists) followed
                    // by the new page.
                    GSYVideoManager.releaseAllVideos();
                    GSYVideoManager.releaseAllVideos();
                    followDynamicBeanList.clear();
                    if (followDynamicBean != null) {
                        followDynamicBeanList.add(followDynamicBean);
                    }
                    followDynamicBeanList.addAll(followDynamicBeans);
                    finishRefresh();
                }
                // Only the last row of the merged list is checked for a user id of 0.
                if (0 == followDynamicBeanList.get(followDynamicBeanList.size() - 1).getUserId()) {//显示该内容已被删除
                    ToastUtils.showToast("该内容已被删除");
                }
                // When row 0 has been dropped or the list was replaced, the whole list is redrawn.
                // Otherwise the appended tail is reported as inserted. For example, a list of 12
                // rows after adding 10 inserts positions 2 to 11.
                if (followDynamicBean == null || !isLoadMore) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(followDynamicBeanList.size() - followDynamicBeans.size(), followDynamicBeans.size());
                }
            } else {
                // For an empty load-more reply, page is stepped back so the next attempt asks for
                // the same page again; for example, an empty page 3 leaves page at 2, and the next
                // load-more requests 3. An empty refresh resets the list to just row 0.
                if (isLoadMore) {
                    if (page > 1) {
                        page--;
                    }
                    finishLoadMore();
                } else {
                    followDynamicBeanList.clear();
                    if (followDynamicBean != null) {
                        followDynamicBeanList.add(followDynamicBean);
                    }
                    adapter.setNewData(followDynamicBeanList);
                    finishRefresh();
                }
            }
        }
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        if (msgBean.getFlag() == 202) {
            DetailActivity.startActivityForResult(this, (FollowDynamicBean) msgBean.getObject(),
                    (LeafCommentVo) ((Object[]) msgBean.getObjectOther())[0], (int) ((Object[]) msgBean.getObjectOther())[1]);
        }
    }

    /**
     * 得到动态详情
     */
    private void getMomentsById() {
        // Row 0 is gone (deleted, or the detail came back empty): nothing to fetch again.
        if (followDynamicBean == null) {
            return;
        }
        // DynamicLogic builds the JSON body from the moment id passed as a string. The reply comes
        // back to onSuccess under the getMomentsDetail id.
        String json = new DynamicLogic().getMomentsDetail(followDynamicBean.getAloneMomentsId() + "");
        RequestUtils.getInstance().postExecute(R.id.getMomentsDetail, "https://release.app.example/hotMoments/findMomentsById", json, this, new CommonCallback<FollowDynamicBean>(this) {
            @Override
            public void onResponse(FollowDynamicBean followDynamicBean, int requestId) {
                // The error code is handled before the bean is forwarded, and the bean is
                // forwarded only when a request callback is attached.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), followDynamicBean);
                }
            }

        });

    }


    /**
     * 获取推荐视频数据
     */
    private void getRecommendVideoData(int itemCount) {

        // If no user id is cached in memory, it is reloaded from shared storage first so the query
        // carries the current user.
        if (TextUtils.isEmpty(ApplicationData.getInstance().getUserId())) {
            ApplicationData.getInstance().setDataByShare(this);
        }


        // Sends the id of row 0 so the server can leave it out. The id is empty once row 0 has
        // been removed.
        String excludeId;
        if (followDynamicBean != null) {
            excludeId = followDynamicBean.getAloneMomentsId() + "";
        } else {
            excludeId = "";
        }
        String urlString = new DynamicLogic().findmMomentDetails(page + "", itemCount, momentsHeat, momentsType + "", excludeId);
        // The list reply is forwarded to onSuccess under the get_recommend_data id, where
        // isLoadMore decides between append and replace.
        RequestUtils.getInstance().postExecute(R.id.get_recommend_data, "https://release.app.example/hotMoments/findRecommendMoments", urlString, this, new CommonCallback<List<FollowDynamicBean>>(this) {
            @Override
            public void onResponse(List<FollowDynamicBean> followDynamicBeans, int requestId) {

                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), followDynamicBeans);
                }
            }

        });

    }


    /**
     * Closes only the load-more indicator. finishRefresh closes the refresh one, and refreshFinish
     * closes both.
     */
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

    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Requires login. The boolean flag is sent as the type field, and callBack is told only on
     * success.
     */
    private void support(String aloneMomentsId, String aloneMomentsUserId, boolean flag, onSupportCallBack callBack) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("momentsId", aloneMomentsId);
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("followUserId", aloneMomentsUserId);
            object.put("type", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app.example/moments/updateMomentAgreeNum ", "updateMomentAgreeNum ", object.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (callBack != null) {
                    callBack.onSupportSucess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }, this);
    }

    /**
     * Requires login. A success toast appears only when the wrapped result code is 200; failures
     * toast the server message.
     */
    private void userCare(String followUserId) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app.example/imUserFollower/addFollower", "imUserFollower/addFollower", object.toString(), new CommonResponse<BaseResultBean<String>>() {

            @Override
            public void onSuccess(BaseResultBean<String> result) {
                super.onSuccess(result);
                if (result.getCode() == 200) {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }
        }, this);

    }

    @Override
    public void onPause() {
        // Stops the list's handler, releases any playing video that has scrolled off screen, then
        // pauses the player.
        super.onPause();
        recyclerView.removeHandler();
        autoPuaseVideo(recyclerView);
        GSYVideoManager.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        if (recyclerView != null) {
            // The scroll helper is detached before super.onDestroy, and videos are released after
            // it.
            recyclerView.setScrollCalculatorHelper(null);
        }
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        GSYVideoManager.releaseAllVideos();
    }


    /**
     * Returns at the first child whose container has an unclipped top and is either fully shown or
     * visible past three fifths of the screen; for example, at 1920 that point is 1152. Playback
     * is started only when the player state and network type checks pass. The log line runs only
     * when no child qualified.
     */
    private void autoPlayVideoTwo(RecyclerView view) {
//利用recyclerView的视图回收机制来处理自动播放和暂停
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null) {
                if (view.getChildAt(i).findViewById(R.id.container) != null) {
                    FrameLayout frameLayout = view.getChildAt(i).findViewById(R.id.container);
                    Rect rect = new Rect();
                    frameLayout.getLocalVisibleRect(rect);
                    int bottomY = frameLayout.getHeight();
                    if (rect.top == 0 && (rect.bottom == bottomY || rect.bottom > (screenHeight / 5 * 3))) {
//当前项自动播放
                        SampleCoverVideo jc = view.getChildAt(i).findViewById(R.id.video);
                        if (jc.getCurrentState() == 0 || jc.getCurrentState() == 7) {
                            if (jc.getCurrentState() != 2 && NetworkUtils.getNetworkType(AppContext.getInstance()) == 3) {
                                jc.getStartButton().performClick();
                            }
                        }
                        return;
                    }
                }
            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");
    }

    /**
     * 利用recyclerView的视图回收机制来处理自动播放和暂停
     */
    private void autoPuaseVideo(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager == null) {
                return;
            }
            if (layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(R.id.video) != null) {
                SampleCoverVideo jcVideoPlayerStandard = layoutManager.getChildAt(i).findViewById(R.id.video);
                int topY = layoutManager.getChildAt(i).getTop();
                int bottomY = layoutManager.getChildAt(i).getBottom();
                Loger.e("autoPuaseVideo", " topY = " + topY);
                // 划出屏幕且正在播放时释放视频
                if (topY < 0 || bottomY > AppUtils.getWindowHeight(view.getContext())) {
                    if (jcVideoPlayerStandard.getCurrentState() == 7 || jcVideoPlayerStandard.getCurrentState() == 2) {
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_video_detail;
    }
}
