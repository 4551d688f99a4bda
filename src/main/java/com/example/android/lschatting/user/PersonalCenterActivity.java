/*
 * Shows another user's profile page: header details from one request, plus a three-column grid of
 * that user's posts loaded page by page from a second request, with follow, message, remark and
 * shield actions. initData reads the userId extra and sends both requests. Each response passes
 * through a CommonCallback to this activity's onSuccess or onFail, and the request id selects the
 * branch. The fields page, isLoadMore and canRelyLoad are shared by the pull-to-refresh listener,
 * the scroll preloader and those handlers: callers set them before getAloneMoments, and the
 * handlers read them to replace or append releaseBeanList and to roll back page on failure.
 * userInfoBean stays null until the profile response arrives, so the actions that need it check
 * for null first.
 */
package com.example.android.lschatting.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseHorizontalActivity;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.responsetbeans.AloneMomentListItem;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.chat.ModifyingGroupNameActivity;
import com.example.android.lschatting.chat.followfans.FansActivity;
import com.example.android.lschatting.chat.logic.UserLogic;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.dialog.ConfirmDialog;
import com.example.android.lschatting.dialog.ShieldDialog;
import com.example.android.lschatting.dialog.SuccessTipsDialog;
import com.example.android.lschatting.dialog.ViewPortraitDialog;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.user.adapter.MyDynamicAdapter;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.CommonUtils;
import com.example.android.lschatting.utils.MyRongyunUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.GlideUtil;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 陌生人界面
 */
public class PersonalCenterActivity extends BaseHorizontalActivity implements RequestCallBack {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.im_renickname)
    ImageView imRenickname;
    @BindView(R.id.ll_renickname)
    LinearLayout llRenickname;
    @BindView(R.id.tv_user_account)
    TextView tvUserAccount;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.ll_my_news)
    LinearLayout llMyNews;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_star_sign)
    ImageView ivStarSign;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_left_num)
    TextView tvLeftNum;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_num)
    TextView tvRightNum;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.count_number_liner)
    LinearLayout countNumberLiner;

    /**
     * Read from the intent in initData; both request methods return without sending anything when
     * it is empty.
     */
    private String userId;//对方id
    /**
     * True means the next moments response is appended to releaseBeanList; false means it replaces
     * the list.
     */
    private boolean isLoadMore = false;
    /**
     * Set in onHeaderMoving to half of the refresh header's drag offset.
     */
    private int mOffset = 0;
    /**
     * Scroll position clamped to 0..headerHeight, used to compute the toolbar background alpha.
     */
    private int mScrollY = 0;
    /**
     * Moments shown in the grid in display order; load-more appends here, and the whole list is
     * handed to the detail screen on item click.
     */
    private ArrayList<FollowDynamicBean> releaseBeanList = new ArrayList<>();
    private EmptyView emptyView;
    /**
     * 1-based page number sent with each moments request; incremented before a load-more and
     * decremented again when that load-more fails.
     */
    private int page = 1;
    private MyDynamicAdapter adapter;
    private UserLogic userLogic;
    private UserInfoBean userInfoBean;
    private String userName;
    private String userType;
    private String userportrait;
    /**
     * False while a moments request is in flight; onSuccess and onFail for that request set it
     * back to true, and both the load-more listener and the scroll preloader check it first.
     */
    private boolean canRelyLoad = true;//防止重复加载

    /**
     * One Glide manager for this activity, shared with the adapter and the portrait dialog, and
     * paused while the grid scrolls.
     */
    private RequestManager glideRequestManger;
    /**
     * Shown during startup and hidden in both onSuccess and onFail for the moments request.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Covers recyclerView with five shimmering placeholder rows bound to the real adapter, so it
     * must run after adapter has been created, as it does at the end of initView.
     */
    private void skeletonLoading() {
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(5)
                .load(R.layout.fragment_released_item_loading)
                .show();
    }

    /**
     * 如果当前视图已经滑动到最底端则返回true,否则返回false
     */
    private boolean canLoad() {

        int scrollY = scrollView.getScrollY();

        // Height of the scroll view's single content child, i.e. the full scrollable page.
        int scrollViewMeasuredHeight = scrollView.getChildAt(0).getHeight();

        // Example: content 2000 px, viewport 800 px, scrollY 1200 gives 2000 <= 2000, so the
        // bottom has been reached and the method returns true; at scrollY 1100 it returns false.
        if (scrollViewMeasuredHeight <= (scrollY + scrollView.getHeight())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the current user to MyPersonalCenterActivity instead; an empty or different id opens
     * this screen, and with an empty id its requests never run.
     */
    public static void start(Context context, String userId) {
        if (!TextUtils.isEmpty(userId) && userId.equals(ApplicationData.getInstance().getUserId())) {
            MyPersonalCenterActivity.start(context);
        } else {
            Intent starter = new Intent(context, PersonalCenterActivity.class);
            starter.putExtra("userId", userId);
            context.startActivity(starter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(this);
        // Reload repeats the pull-to-refresh reset: append mode off, profile re-requested, page
        // back to 1 before the moments request, which reads page when building its body.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                emptyView.setStatus(4);
                isLoadMore = false;
                loadUserInfo(userId);
                page = 1;
                getAloneMoments(userId, 0);
            }
        });

        // Inflated with no parent and installed as the empty page shown when the grid has no
        // moments.
        View emptyView_content = LayoutInflater.from(this).inflate(R.layout.conversation_list_empty_layout, null);
        ImageView iv_empty = (ImageView) emptyView_content.findViewById(R.id.iv_empty);
        TextView tv_empty2 = (TextView) emptyView_content.findViewById(R.id.tv_empty2);
        iv_empty.setImageResource(R.mipmap.person_no_data);
        iv_empty.setVisibility(View.VISIBLE);

        tv_empty2.setBackground(null);
        tv_empty2.setVisibility(View.VISIBLE);
        tv_empty2.setTextSize(14f);
        tv_empty2.setTextColor(ContextCompat.getColor(this, R.color.content_text_color));
        tv_empty2.setGravity(Gravity.CENTER);
        // Empty-state text; it reads "Nothing here yet. Follow them to see their posts first."
        tv_empty2.setText("这里什么也没有 \n\n关注TA,第一时间查看TA的动态");
        emptyView.setEmptyPage(emptyView_content);
        emptyView.setStatus(4);

        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, linearBg);//设置沉浸式头部
        StatusBarUtil.setPaddingSmart(this, rlDetail);
        ivBack.setImageResource(R.mipmap.back_black);

        glideRequestManger = Glide.with(this);
        // The adapter gets the shared Glide manager so that the pause and resume calls below also
        // apply to its image loads.
        adapter = new MyDynamicAdapter(this, glideRequestManger);

        GridLayoutManager manager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(manager);
        adapter.bindToRecyclerView(recyclerView);
        // Image loading is paused while the grid is moving and resumed only once scrolling stops,
        // so rows that scroll past quickly don't start loads.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    glideRequestManger.resumeRequests();
                } else {
                    glideRequestManger.pauseRequests();
                }
            }
        });
        // With nested scrolling off, the outer NestedScrollView scrolls the whole page, which is
        // why the preload check is in the scroll view's listener rather than in the grid's.
        recyclerView.setNestedScrollingEnabled(false);


        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Blocks the scroll preloader and load-more while the refresh request is in
                // flight.
                canRelyLoad = false;
                isLoadMore = false;
                loadUserInfo(userId);
                page = 1;
                getAloneMoments(userId, 0);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Nothing to page from, or a request is already running: the footer is closed at
                // once so it doesn't keep spinning.
                if (releaseBeanList.size() == 0 || !canRelyLoad) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                canRelyLoad = false;
                isLoadMore = true;
                page++;
                // Sends the id of the last loaded moment together with the incremented page.
                getAloneMoments(userId, releaseBeanList.get(releaseBeanList.size() - 1).getAloneMomentsId());
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                mOffset = offset / 2;
                // percent is capped at 1, so the alpha never goes negative: at percent 0.5 the
                // background is half visible, and at 1.3 it is fully hidden.
                linearBg.setAlpha(1 - Math.min(percent, 1));
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // Scroll distance over which the toolbar background fades from transparent to opaque.
            private int headerHeight = DensityUtil.dp2px(160);
            // White with its alpha byte cleared, so an alpha value can be OR-ed into the top byte.
            private int color = ContextCompat.getColor(PersonalCenterActivity.this, R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade is only updated while the previous position was still inside the header
                // range; after that the background keeps its last value.
                if (lastScrollY < headerHeight) {
                    // Rewrites the parameter scrollY, so the checks below and lastScrollY see the
                    // clamped value in this call.
                    scrollY = Math.min(headerHeight, scrollY);
                    mScrollY = scrollY > headerHeight ? headerHeight : scrollY;
                    // Example: with headerHeight 480 px and mScrollY 240, the alpha is 255*240/480
                    // = 127, giving a half-transparent white bar; at mScrollY 480 it is 255, fully
                    // opaque.
                    linearBg.setBackgroundColor(((255 * mScrollY / headerHeight) << 24) | color);
                }
                if (scrollY > 243) {
                    tvTitle.setAlpha(1f * headerHeight / mScrollY);
                }

                // A scroll that moves upward from above 243 px to below it hides the title again.
                if (oldScrollY > 243) {

                    if (oldScrollY > scrollY) {
                        if (scrollY < 243) {
                            tvTitle.setAlpha(0f);
                        }
                    }
                }
                if (scrollY <= 280) {
                    ivBack.setImageResource(R.mipmap.back_black);
                } else {
                    ivBack.setImageResource(R.mipmap.back_black);
                }
                // Stored after any clamping above, so it never exceeds headerHeight while the fade
                // branch runs.
                lastScrollY = scrollY;
                // Preloading only runs on downward scrolls.
                if (scrollY > oldScrollY) {
                    // 距离底部不足1000像素时预加载下一页
                    int realHeight = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                    if (realHeight - scrollY < 1000 && canRelyLoad) {
                        canRelyLoad = false;
                        isLoadMore = true;
                        page++;
                        getAloneMoments(userId, 0);
                    }
                }
            }
        });

        // Start with an invisible title and a transparent toolbar until the first scroll event.
        tvTitle.setAlpha(0f);
        linearBg.setBackgroundColor(0);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes releaseBeanList, which holds the moments in the same order
                // as the grid.
                FollowDynamicBean releaseBean = releaseBeanList.get(position);
                Intent intent = new Intent(PersonalCenterActivity.this, UserDynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("userId", userId);
                // The whole loaded list and the tapped position go to the detail screen, so it can
                // show the moments around the one that was tapped.
                bundle.putSerializable("user_dynamic_bean", releaseBeanList);
                intent.putExtra("user_dynamic", bundle);
                startActivity(intent);
            }
        });
        adapter.setEmptyView(emptyView);
        // View outlines exist only from Lollipop; older versions keep the default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider();
        }
        skeletonLoading();
        tvLeft.setText("粉丝");
        tvRight.setText("作品");
        tvRelease.setText("TA发布的");
        llRenickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only friends can have a remark; request code 1111 is handled in
                // onActivityResult.
                if (userInfoBean != null && userInfoBean.getIsFriend()) {
                    Intent intent = new Intent(PersonalCenterActivity.this, ModifyingGroupNameActivity.class);
                    intent.putExtra("targetId", userId);
                    intent.putExtra("name", tvUserName.getText().toString());
                    startActivityForResult(intent, 1111);
                }
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setOutlineProvider() {
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is an oval filling the view's bounds.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        };
        ivUserHeader.setOutlineProvider(viewOutlineProvider);
    }

    @Override
    public void initData() {
        userLogic = new UserLogic();
        // Null when the screen was started without the extra; both loaders then return without
        // sending a request.
        userId = getIntent().getStringExtra("userId");
        loadUserInfo(userId);
        page = 1;
        getAloneMoments(userId, 0);
    }

    @OnClick({2131362469, 2131362484, 2131363324, 2131363243, 2131362391, 2131362302, 2131362549})
    public void onViewClicked(View view) {
        // Handles every click-bound view by its id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.more:
                // The menu needs the loaded profile for the user's name and id.
                if (userInfoBean == null) {
                    showToast("信息加载中...");
                    return;
                }
                ShieldDialog shieldDialog = new ShieldDialog(PersonalCenterActivity.this, new ShieldDialog.OnShieldClick() {
                    @Override
                    public void onShieldDynamic() {
                        // Builds a confirmation that asks whether to shield this user, warning
                        // that their posts will then no longer appear in the following and popular
                        // feeds; the shield request is sent only when the user confirms.
                        StringBuilder builder = new StringBuilder();
                        builder.append("确定屏蔽");
                        builder.append(userInfoBean.getUserName());
                        builder.append("吗？屏蔽后，关注和热门都不会再看到他的动态");
                        String message = builder.toString();
                        ConfirmDialog dialog = new ConfirmDialog(PersonalCenterActivity.this, message);
                        dialog.setBackgroundColor(R.color.color_ccf2f2f2);
                        dialog.setTitleColor(R.color.black);
                        dialog.setSureMessage("确定");
                        dialog.setSureColor(R.color.color_007AFF);
                        dialog.setCancelColor(R.color.color_007AFF);
                        dialog.setViewLineTwoColor(R.color.color_4a3c3c43);
                        dialog.setViewLineOneColor(R.color.color_4a3c3c43);
                        dialog.setCancelMessage("取消");
                        dialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                            @Override
                            public void onSureClick() {
                                shieldUser(userInfoBean);
                            }

                            @Override
                            public void onCanelClick() {

                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onShieldUser() {
                        // The second menu entry edits the remark, the same path as tapping
                        // llRenickname.
                        if (userInfoBean != null && userInfoBean.getIsFriend()) {
                            Intent intent = new Intent(PersonalCenterActivity.this, ModifyingGroupNameActivity.class);
                            intent.putExtra("targetId", userId);
                            intent.putExtra("name", tvUserName.getText().toString());
                            startActivityForResult(intent, 1111);
                        }
                    }
                });
                shieldDialog.show();
                shieldDialog.setFirstText("屏蔽这个用户");
                // The second entry is shown only for friends and hidden otherwise.
                if (userInfoBean != null && userInfoBean.getIsFriend()) {
                    shieldDialog.setSecondText("修改备注");
                } else {
                    shieldDialog.hideSecondView();
                }
                break;
            case R.id.iv_user_header:
                // userportrait stays null until the profile response has been applied.
                ViewPortraitDialog viewPortraitDialog = new ViewPortraitDialog(PersonalCenterActivity.this, glideRequestManger, userportrait, false);
                viewPortraitDialog.show();
                break;
            case R.id.ll_left:
                Bundle bundle = new Bundle();
                bundle.putString("visitorId", userId);
                startActivity(FansActivity.class, bundle);
                break;
            case R.id.tv_follow:
                // Unfollows only when currently following and the local session has both a user id
                // and user info; every other case with a loaded profile takes the follow branch.
                if (userInfoBean != null && userInfoBean.getIsFollow()
                        && !TextUtils.isEmpty(getUserId_2()) && getUserInfo() != null) {
                    //关注状态下
                    ApiUtils.userCancelCare(userInfoBean.getId().toString(), new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {
                            // Unfollowing clears both flags, then the loaded moments and the
                            // buttons are updated to match.
                            userInfoBean.setIsFollow(false);
                            userInfoBean.setIsFriend(false);
                            retFollow(adapter.getData(), false);
                            changeState(userInfoBean.getIsFriend(), userInfoBean.getIsFollow());
                        }
                    });
                } else {
                    if (userInfoBean != null) {
                        ApiUtils.userCare(userInfoBean.getId().toString(), new FollowDynamicUserItem.onUserCareResultCallBack() {
                            @Override
                            public void onCareSuccess() {
                                // After a follow, the friend flag is set only when getIsFollowing
                                // is already true; otherwise it stays false.
                                retFollow(adapter.getData(), true);
                                userInfoBean.setIsFollow(true);
                                if (userInfoBean.getIsFollowing()) {
                                    userInfoBean.setIsFriend(true);
                                } else {
                                    userInfoBean.setIsFriend(false);
                                }
                                changeState(userInfoBean.getIsFriend(), userInfoBean.getIsFollow());
                            }
                        });
                    }
                }
                break;
            case R.id.tv_send_message:
                // Messaging is offered only to friends; with no local session the user is sent to
                // SplashActivity instead of the chat.
                if (userInfoBean != null && userInfoBean.getIsFriend() && RongIM.getInstance() != null) {
                    if (TextUtils.isEmpty(getUserId_2()) || getUserInfo() == null) {
                        startActivity(new Intent(PersonalCenterActivity.this, SplashActivity.class));
                        return;
                    }
                    MyRongyunUtils.startPrivate(PersonalCenterActivity.this, userId, tvUserName.getText().toString(), userportrait, userType);
                }
                break;
        }
    }

    /**
     * Sets the follow flag on each loaded moment in place and tolerates a null list; the adapter
     * is not notified here.
     */
    private void retFollow(List<FollowDynamicBean> data, boolean isFollow) {
        if (data != null) {
            for (FollowDynamicBean item :
                    data) {
                item.setFollow(isFollow);
            }
        }
    }

    private void shieldUser(UserInfoBean userHeaderInfoResponse) {
        // The progress dialog is closed in either onSuccess or onFail for the shieldUser request
        // id.
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "https://api.chatapp.example/imUserShield/shieldUserById", dynamicLogic.sheildUser("" + userHeaderInfoResponse.getId()), this, new CommonCallback<Boolean>(this) {
            @Override
            public void onResponse(Boolean response, int id) {
                // Forwards the result to this activity's onSuccess under the shieldUser id, where
                // the outcome is shown.
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    @Override
    public void onFail(int id, int code, String message) {
        // Branches on the request id given to postExecute.
        switch (id) {
            case R.id.getAloneMoments:
                // Only a failed first page switches the empty view to its failure status; on later
                // pages the loaded items stay visible.
                if (page == 1) {
                    emptyView.setStatus(2);
                }
                // Re-enables both loaders so the user can retry.
                canRelyLoad = true;
                showToast(message);
                finishLoadMore();
                finishRefresh();
                // Undoes the increment of a failed load-more so the retry asks for the same page.
                // Example: page 3 fails and goes back to 2, and the next load-more increments it
                // to 3 again. A refresh has already set page to 1, so it is untouched.
                if (page > 1 && isLoadMore) {
                    page--;
                }
                skeletonScreen.hide();
                break;
            case R.id.modifyImUser:
                showToast(message);
                break;
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                showToast(message);
                break;
        }
    }

    @Override
    public void onSuccess(int id, int code, String message, Object dataObject) {
        List<AloneMomentListItem<FollowDynamicBean>> list = null;
        switch (id) {
            case R.id.getAloneMoments:
                // The moments request is finished, whatever its contents, so loading is allowed
                // again.
                canRelyLoad = true;
                list = (List<AloneMomentListItem<FollowDynamicBean>>) dataObject;
                if (list != null && list.size() > 0) {
                    // On the first load or a refresh, the old moments are cleared before the new
                    // ones are added, so the page replaces them.
                    if (!isLoadMore) {
                        releaseBeanList.clear();
                        finishRefresh();
                    }
                    finishLoadMore();
                    for (int i = 0; i < list.size(); i++) {
                        releaseBeanList.add(list.get(i).getMoment());
                    }
                    if (isLoadMore) {
                        // Notifies only the new rows. Example: 18 existing items plus 18 received
                        // gives size 36, so the insert starts at 36 - 18 = 18 with a count of 18.
                        adapter.notifyItemRangeInserted(releaseBeanList.size() - list.size(), list.size());
                    } else {
                        adapter.setNewData(releaseBeanList);
                    }
                } else {
                    // An empty page during load-more marks the footer as having no more data; an
                    // empty refresh clears the grid.
                    if (isLoadMore) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        releaseBeanList.clear();
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                }
                // Shows the empty page only when nothing at all is loaded.
                if (releaseBeanList == null || releaseBeanList.size() == 0) {
                    emptyView.setStatus(1);
                }
                skeletonScreen.hide();
                break;
            case R.id.modifyImUser:
                // Only a 200 code applies the profile; any other code only shows the message.
                if (code == 200) {
                    upDateUi((UserInfoBean) dataObject);
                } else {
                    showToast(message);
                }
                break;
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                // Shows the success tip only when the server returns true.
                boolean isSuccess = (boolean) dataObject;
                if (isSuccess) {
                    SuccessTipsDialog dialog = new SuccessTipsDialog(PersonalCenterActivity.this);
                    dialog.show();
                }
                break;
        }
    }

    //获取自己发布的动态
    private void getAloneMoments(String userId, long id) {
        // Without a target user no request is sent, so no response follows either.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The body combines the target id, the cursor id (0 or the last moment's id), a fixed "18"
        // argument and the current page.
        String userDetailJson = userLogic.getAloneMoments(userId, id, "18", page);
        RequestUtils.getInstance().postExecute(R.id.getAloneMoments, "https://api.chatapp.example/moments/getAloneMoments", userDetailJson, this,
                new CommonCallback<List<AloneMomentListItem<FollowDynamicBean>>>(this) {
                    @Override
                    public void onResponse(List<AloneMomentListItem<FollowDynamicBean>> response, int id) {
                        // The response code goes to doFailByErrorCode before the list is forwarded
                        // to onSuccess.
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 matches both remark-editing launches; a blank returned name falls back to the
        // profile's user name.
        if (requestCode == 1111) {
            if (data != null) {
                tvUserName.setText(TextUtils.isEmpty(data.getStringExtra("name")) ? userInfoBean.getUserName() : data.getStringExtra("name"));
            }
        }
    }

    /**
     * Sends the current user's id with the target id; the response comes back under the
     * modifyImUser id and reaches upDateUi when its code is 200.
     */
    private void loadUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String modifyImUser = userLogic.modifyImUser(getUserId_2(), userId);
        RequestUtils.getInstance().postExecute(R.id.modifyImUser, "https://api.chatapp.example/imUser/modifyImUser", modifyImUser, this,
                new CommonCallback<UserInfoBean>(this) {
                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

    /**
     * Stores the profile for later actions and fills the header from it; a null response changes
     * nothing.
     */
    private void upDateUi(UserInfoBean response) {
        if (response != null) {
            userInfoBean = response;
            tvTitle.setText(response.getUserName());
            // The name shown prefers the nick name and falls back to the user name, while the
            // toolbar title always uses the user name.
            userName = TextUtils.isEmpty(response.getNickName()) ? response.getUserName() : response.getNickName();
            tvUserName.setText(userName);
            tvUserAccount.setText("账号：" + response.getAccount());
            // Kept as a string so it can be passed when opening a private chat.
            userType = response.getUserType() + "";
            String sex = response.getSex();
            // Any sex value other than "0", "1" or "2" leaves the icon as it is.
            if ("0".equals(sex)) {
                ivSex.setImageResource(R.mipmap.sex);
            } else if ("1".equals(sex)) {
                ivSex.setImageResource(R.mipmap.boy);
            } else if ("2".equals(sex)) {
                ivSex.setImageResource(R.mipmap.girl);
            }
            if (TextUtils.isEmpty(response.getBirthday())) {
                tvBirthday.setText("星座");
            } else {
                tvBirthday.setText(CommonUtils.getConstellations(response.getBirthday()) + "");
            }
            String address = response.getAddress();
            String s[];
            // Empty, the literal "null" or a single space show a placeholder; otherwise only the
            // first space-separated part is shown, so "A B" becomes "A".
            if (TextUtils.isEmpty(address) || "null".equals(address) || " ".equals(address)) {
                tvAddress.setText("城市");
            } else {
                s = address.split(" ");
                if (s.length > 0) {
                    tvAddress.setText(s[0]);
                }
            }
            if (!response.getIsFriend()) {
                imRenickname.setVisibility(View.GONE);
            } else {
                imRenickname.setVisibility(View.VISIBLE);
            }
            // Counts arrive as strings; an empty value is shown as "0".
            if (TextUtils.isEmpty(response.getFollowings())) {
                tvLeftNum.setText("0");
            } else {
                tvLeftNum.setText(response.getFollowings());
            }
            if (TextUtils.isEmpty(response.getFollowerAgreeNum())) {
                tvRightNum.setText("0");
            } else {
                tvRightNum.setText(response.getFollowerAgreeNum());
            }
            changeState(response.getIsFriend(), response.getIsFollow());
            // User type 4 hides the menu, follow button, counts and remark editing, recolours the
            // name with an icon, and re-margins the message button and middle block.
            if (response.getUserType() == 4) {
                more.setVisibility(View.GONE);
                tvUserName.setTextColor(getmColor(R.color.color_00A1AE));
                tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                tvUserName.setCompoundDrawablePadding(15);
                countNumberLiner.setVisibility(View.INVISIBLE);//隐藏粉丝与关注
                llMyNews.setVisibility(View.GONE);
                imRenickname.setVisibility(View.INVISIBLE);
                llRenickname.setEnabled(false);
                tvFollow.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvSendMessage.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMiddle.getLayoutParams();
                params.setMargins(0, ScreenUtil.dip2px(this, 40), 0, 0);
            } else if (response.getUserType() == 5) {
                ivStarSign.setVisibility(View.VISIBLE);

            }
            userportrait = response.getPortrait();
            // Loads the portrait with the default head image as both placeholder and error image.
            GlideUtil.load(this, userportrait, ivUserHeader, R.mipmap.ic_default_head, R.mipmap.ic_default_head, 0.1f, true, userId, true);
            // Updates the chat library's cache so conversations show the same name and portrait as
            // this page.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo("" + response.getId(), userName, Uri.parse(userportrait)));
        }
    }

    /**
     * Three states, checked in this priority: friend (message button and remark shown), followed
     * only (both hidden), and not followed (plain "关注" label).
     */
    private void changeState(boolean isFriend, boolean isFollow) {
        if (isFriend) {
            //已经关注，可以发消息
            tvFollow.setText("已关注");
            tvSendMessage.setVisibility(View.VISIBLE);
            imRenickname.setVisibility(View.VISIBLE);
            tvSendMessage.setText("发消息");
            tvFollow.setText("");//已经关注(双方)
            Drawable drawable = getResources().getDrawable(R.mipmap.followed_person);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvFollow.setPadding(ScreenUtil.dip2px(PersonalCenterActivity.this, 20), tvFollow.getPaddingTop(), ScreenUtil.dip2px(PersonalCenterActivity.this, 20), tvFollow.getPaddingBottom());
            tvFollow.setSelected(true);
        } else if (isFollow) {
            //单方关注，不能发消息
            tvFollow.setText("已关注");
            imRenickname.setVisibility(View.GONE);
            tvSendMessage.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.mipmap.followed_person);
            tvFollow.setCompoundDrawablePadding(10);
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvFollow.setTextColor(ContextCompat.getColor(PersonalCenterActivity.this, R.color.color_9A9A9A));
            tvFollow.setPadding(ScreenUtil.dip2px(PersonalCenterActivity.this, 22), tvFollow.getPaddingTop(), ScreenUtil.dip2px(PersonalCenterActivity.this, 22), tvFollow.getPaddingBottom());
            tvFollow.setSelected(true);
        } else {
            tvFollow.setText("关注");
            // Removes any icon left from a followed state.
            tvFollow.setCompoundDrawables(null, null, null, null);
            tvFollow.setCompoundDrawablePadding(0);
            tvFollow.setTextColor(ContextCompat.getColor(PersonalCenterActivity.this, R.color.color_2A2A2A));
            imRenickname.setVisibility(View.GONE);
            tvSendMessage.setVisibility(View.GONE);
            tvFollow.setPadding(ScreenUtil.dip2px(PersonalCenterActivity.this, 45), tvFollow.getPaddingTop(), ScreenUtil.dip2px(PersonalCenterActivity.this, 45), tvFollow.getPaddingBottom());
            tvFollow.setSelected(false);//未关注
        }
    }

    /**
     * Guards against a null refreshLayout, since responses can arrive at any time after the
     * request was sent.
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

    @Override
    protected void onDestroy() {
        // Detaches the refresh listener before the base class tears the activity down.
        if (refreshLayout != null) {
            refreshLayout.setOnMultiPurposeListener(null);
        }
        super.onDestroy();
    }
}
