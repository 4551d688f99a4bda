/*
 * Shows a scrolling list of one user's moments, starting from the list and index passed in the
 * launching intent, and keeps it in step with the server. Pull-to-refresh reloads the first page,
 * while the refresh layout's load-more and the recycler view's near-end callback append further
 * pages through loadData, which shares the page, isLoadMore and canRelyLoad fields with them. Item
 * actions from ShowItemViewUtils delete a moment, shield a user or shield one moment, and each
 * edits releaseBeanList before notifying the adapter. Results returned from another screen and
 * event bus messages also replace or remove entries in that same list.
 */
package com.example.android.lschatting.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.ShowImageDetailAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.responsetbeans.AloneMomentListItem;
import com.example.android.lschatting.chat.logic.UserLogic;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;
import com.example.android.lschatting.frame.listen.OnDoubleClickListener;
import com.example.android.lschatting.frame.view.recycleview.MyVedioRecycleView;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.MessageEvent;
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

public class UserDynamicDetailActivity extends BaseActivity implements RequestCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    MyVedioRecycleView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.camera)
    RelativeLayout camera;
    @BindView(R.id.title)
    TextView title;
    private UserLogic userLogic;

    private ShowImageDetailAdapter adapter;
    /**
     * List shown by the adapter. It comes from the intent bundle, is cleared on refresh and
     * appended on load-more, and is edited in place by the delete, shield, status and result
     * handlers. It stays null if the intent carries no bundle.
     */
    private ArrayList<FollowDynamicBean> releaseBeanList;
    /**
     * Tells loadData whether to replace the list (false) or append to it (true); each trigger sets
     * it before calling.
     */
    private boolean isLoadMore = false;
    /**
     * Index from the intent: the list scrolls to it and its moment's status is checked on open.
     */
    private int position = 0;
    private String userId = "";
    /**
     * Page number sent with each list request. It starts from the size of the incoming list, is
     * reset to 1 on refresh, is raised before a load-more, and is lowered again if that load
     * fails.
     */
    private int page = 1;
    private EditText editText;
    private LinearLayoutManager layoutManager;
    private int visibleCount;
    private long dynamicUserId;
    private long dynamicId;
    private String editContent;
    /**
     * Lets only one near-end load run at a time; loadData sets it back to true on both success and
     * failure.
     */
    private boolean canRelyLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_dynamic_detail;
    }

    @Override
    public void handlerMeg(MsgBean message) {
        super.handlerMeg(message);
        // The event position counts adapter header rows, so the header count is subtracted to get
        // the list index; with one header, position 3 removes list index 2. Only the board this
        // screen opened counts.
        if (message.getFlag() == 10001 && message.getObjectOther() == this) {
            MessageEvent event = (MessageEvent) message.getObject();
            int removePos = event.getPosition() - adapter.getHeaderLayoutCount();
            releaseBeanList.remove(removePos);
            adapter.notifyDataSetChanged();
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("user_dynamic");
            if (bundle != null) {
                position = bundle.getInt("position");
                userId = bundle.getString("userId");
                releaseBeanList = (ArrayList<FollowDynamicBean>) bundle.getSerializable("user_dynamic_bean");
                // The page is one past the number of full groups of 9 in the incoming list. For
                // example, 20 items give 20 / 9 = 2.22, which truncates to 2, so page is 3; 9
                // items give page 2; 0 items give page 1.
                double multiple = releaseBeanList.size() / (double) 9;
                page = new Double(multiple).intValue() + 1;
            }
        } else {
            finish();
        }

        // Picks one of two titles, depending on whether isMySelf matches userId.
        if (ApplicationData.getInstance().isMySelf(userId)) {
            title.setText("我的发布");
        } else {
            title.setText("Ta的发布");
        }

        userLogic = new UserLogic();
        ShowItemViewUtils showItemViewUtils = new ShowItemViewUtils(this);
        // The listener receives the moment id (a Long) in anys[0] and the adapter index (an
        // Integer) in anys[1]; calls with other argument types are ignored. The card is removed
        // before the request is sent, and delectMyMomment puts it back if the request fails.
        showItemViewUtils.setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... anys) {
                if (anys[0] instanceof Long && anys[1] instanceof Integer) {
                    FollowDynamicBean sData = releaseBeanList.get((int) anys[1]);
                    adapter.notifyItemRemoved((int) anys[1]);
                    int po = (int) anys[1];
                    releaseBeanList.remove(po);
                    // The cards below take their new index (each reports the one it was bound with).
                    adapter.notifyItemRangeChanged(po, releaseBeanList.size() - po);
                    delectMyMomment((long) anys[0], (int) anys[1], sData);
                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
        showItemViewUtils.setOnShieldUser(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... anys) {
                FollowDynamicBean data = (FollowDynamicBean) anys[0];
                shieldUser(data);
            }
        });
        showItemViewUtils.setOnShieldDynamic(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... anys) {
                FollowDynamicBean info = (FollowDynamicBean) anys[0];
                shieldDynamic(info);
            }
        });

        adapter = new ShowImageDetailAdapter(showItemViewUtils, (byte) 0, releaseBeanList, true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setFocusable(false);
        // The adapter is bound to the recycler view before any data is set on it.
        adapter.bindToRecyclerView(recyclerView);

        if (releaseBeanList != null) {
            adapter.setNewData(releaseBeanList);
            // Scrolling and the status check run only for an index inside the list, because
            // getMomentStatus reads releaseBeanList.get(position).
            if (position < releaseBeanList.size()) {
                recyclerView.scrollToPosition(position);
                getMomentStatus();
            }

        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting isLoadMore to false makes loadData clear the list first, so the first
                // page replaces the old contents instead of being appended to them.
                isLoadMore = false;
                page = 1;
                loadData(userId, 0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // An empty list has no last moment to use as the cursor, so the load-more
                // indicator is stopped at once.
                if (releaseBeanList.size() == 0) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                isLoadMore = true;
                page++;
                // The id of the last moment is sent as the cursor together with the increased page
                // number.
                loadData(userId, releaseBeanList.get(releaseBeanList.size() - 1).getAloneMomentsId());
            }
        });

        recyclerView.setFocusable(false);
        recyclerView.setMyRecycleViewListener(new MyVedioRecycleView.MyRecycleViewListener() {
            @Override
            public void getMoreData() {
                // The near-end callback sends moment id 0 and relies on the page number alone.
                // canRelyLoad stays false until loadData gets a response.
                if (canRelyLoad) {
                    canRelyLoad = false;
                    isLoadMore = true;
                    page++;
                    loadData(userId, 0);
                }
            }

            @Override
            public void isTop(boolean isTop) {

            }
        });

        // A double tap anywhere on the window scrolls the list back to the top.
        getWindow().getDecorView().setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                try {
                    if (adapter != null && recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    @OnClick({R.id.back, R.id.camera})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The camera view is bound to this handler, but tapping it does nothing.
            case R.id.camera:

                break;
        }
    }

    /**
     * 删除我的发布
     *
     * @param aloneMomentsId
     */
    public void delectMyMomment(long aloneMomentsId, int position, FollowDynamicBean dynamicBean) {
        // The request body holds the signed-in user's id and the moment id. A JSONException is
        // only printed, so the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentsId", aloneMomentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app-server.example/moments/deleteAloneMoments", "deleteAloneMoments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String date) {
                super.onSuccess(date);

                // On success, a MsgBean with flag 1001 is posted on the event bus so that other
                // listeners can react to the deletion.
                MsgBean msgBean = new MsgBean();
                msgBean.setFlag(1001);
                getEventBus().post(msgBean);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
                // On failure, the removed bean is put back at its old index.
                adapter.addData(position, dynamicBean);
            }
        }, this);
    }


    private void loadData(String userId, long momentsId) {
        // The request body is built by userLogic.getAloneMoments from the user id, the cursor, a
        // page size of "10" and the current page.
        CommonApiProvider.getPostCommon("https://release.app-server.example/moments/getAloneMoments", "getAloneMoments", userLogic.getAloneMoments(userId, momentsId, "10", page), new CommonResponse<BaseResultBean<List<AloneMomentListItem<FollowDynamicBean>>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<AloneMomentListItem<FollowDynamicBean>>> date) {
                super.onSuccess(date);
                // Cleared on both outcomes so the near-end callback can load again.
                canRelyLoad = true;
                if (date.getData() != null && date.getData().size() > 0) {
                    List<AloneMomentListItem<FollowDynamicBean>> aloneMomentListItems = date.getData();

                    // A refresh clears the list before the new page is added, so the list is
                    // replaced; a load-more keeps the old items and appends.
                    if (!isLoadMore) {
                        releaseBeanList.clear();
                        finishRefresh();
                    }

                    finishLoadMore();
                    for (int i = 0; i < aloneMomentListItems.size(); i++) {
                        FollowDynamicBean followDynamicBean = aloneMomentListItems.get(i).getMoment();
                        releaseBeanList.add(followDynamicBean);
                    }
                    adapter.setNewData(releaseBeanList);
                } else {
                    finishRefresh();
                    finishLoadMore();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                canRelyLoad = true;
                showToast(msg);
                finishLoadMore();
                finishRefresh();
                // Only a failed load-more undoes its page increase. For example, a failed load of
                // page 3 sets page back to 2, while a failed refresh stays at 1.
                if (page > 1 && isLoadMore) {
                    page--;
                }
            }
        }, this);
    }

    /**
     * Checks for null because unbind sets refreshLayout to null, and a network response can arrive
     * after that.
     */
    private void finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    private void finishLoadMore() {
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();
    }

    /**
     * The activity is passed as the RequestCallBack to the network calls, but these two methods do
     * nothing; results are handled in each request's own callback.
     */
    @Override
    public void onSuccess(int actionId, int code, String message, Object data) {

    }



    @Override
    public void onFail(int actionId, int code, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is first passed to UMShareAPI, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request code 1212 with RESULT_OK, the returned bean replaces the entry at the
        // returned "Position". The default of -1 means no position was returned, and the list is
        // then left unchanged.
        if (requestCode == 1212 && resultCode == Activity.RESULT_OK) {
            FollowDynamicBean followDynamicBean = (FollowDynamicBean) data.getSerializableExtra("Detail_bean");
            int p = data.getIntExtra("Position", -1);
            if (p != -1) {
                releaseBeanList.remove(p);
                releaseBeanList.add(p, followDynamicBean);
                // The new bean is passed as the payload, so only that row is rebound.
                adapter.notifyItemChanged(p, followDynamicBean);
            }
        }
    }

    /**
     * 屏蔽用户
     *
     * @param conntebean
     */
    private void shieldUser(final FollowDynamicBean conntebean) {
        // The progress dialog is closed in the response callback.
        showCommonProgressDialog();
        DynamicLogic dyanmicLogic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "https://release.app-server.example/imUserShield/shieldUserById", dyanmicLogic.sheildUser(conntebean.getUserId() + ""), UserDynamicDetailActivity.this, new CommonCallback<Boolean>(UserDynamicDetailActivity.this) {
            @Override
            public void onResponse(Boolean response, int resultCode) {
                dismissCommonPregressDialog();
                if (response) {
                    // Matching is by user id, so every moment by the shielded user is removed.
                    for (int i = releaseBeanList.size() - 1; i >= 0; i--) {
                        // The loop runs from the end, so removing an entry does not shift entries
                        // it has not checked yet. Ids are compared as strings.
                        if ((releaseBeanList.get(i).getUserId() + "").equals(conntebean.getUserId() + "")) {
                            releaseBeanList.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 判断动态状态
     */
    private void getMomentStatus() {
        DynamicLogic dyanmicLogic = new DynamicLogic();
        // Asks the server whether the moment at position still exists. The overriding onResponse
        // calls doFailByErrorCode and then passes the Boolean response to the inner callback's
        // onSuccess.
        RequestUtils.getInstance().postExecute(R.id.judgeAloneMomentStatus, "https://release.app-server.example/moments/judgeAloneMomentStatus", dyanmicLogic.findMomentsById(releaseBeanList.get(position).getAloneMomentsId() + ""), this, new CommonCallback<Boolean>(new RequestCallBack() {
            @Override
            public void onSuccess(int actionId, int resultCode, String message, Object data) {
                // Only an explicit false removes the moment; null or true keeps it.
                if (data != null && ((boolean) data) == false) {
                    UserDynamicDetailActivity.this.showToast("动态已被删除");
                    releaseBeanList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int actionId, int resultCode, String message) {

            }
        }) {
            @Override
            public void onResponse(Boolean response, int resultCode) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(resultCode, getCode(), getMessage(), response);
                }
            }
        });


    }

    /**
     * 屏蔽动态
     *
     * @param conntebean
     */
    private void shieldDynamic(final FollowDynamicBean conntebean) {
        showCommonProgressDialog();
        DynamicLogic dyanmicLogic = new DynamicLogic();
        // Sends the id of the moment to shield as a string, and closes the progress dialog when
        // the response arrives.
        RequestUtils.getInstance().postExecute(R.id.shieldDynamic, "https://release.app-server.example/imMomentShield/shieldMomentById", dyanmicLogic.shieldDynamic(conntebean.getAloneMomentsId() + ""), this, new CommonCallback<Boolean>(UserDynamicDetailActivity.this) {
            @Override
            public void onResponse(Boolean response, int resultCode) {
                dismissCommonPregressDialog();
                // Matching is by reference, so only the shielded bean is dropped.
                if (response) {
                    for (int i = 0; i < releaseBeanList.size(); i++) {
                        if (releaseBeanList.get(i) == conntebean) {
                            releaseBeanList.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
