/*
 * Runs the signed-in user's own profile screen: a collapsing header with the profile, and a
 * three-column grid of the user's posts below it with pull-to-refresh and paging. The profile is
 * drawn first from the stored UserInfoBean and then re-fetched. Posts come from the local GreenDao
 * cache when present, otherwise from the network, and later pages are requested as the scroll view
 * nears its bottom. All network results return through onSuccess/onFail, keyed by request id, and
 * the shared fields page, isLoadMore and canRelyLoad are set before each getAloneMoments call and
 * read when its result arrives. Avatar changes arrive as crop results or event-bus messages, are
 * uploaded, and are followed by a profile reload.
 */
package com.example.android.lschatting.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseHorizontalActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.active.InvitationCodeBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.camera.AlbumActivity;
import com.example.android.lschatting.chat.followfans.FansActivity;
import com.example.android.lschatting.chat.followfans.FollowActivity;
import com.example.android.lschatting.chat.logic.UserLogic;
import com.example.android.lschatting.customview.EmptyView;
import com.example.android.lschatting.dialog.ViewPortraitDialog;
import com.example.android.lschatting.home.publish.PublishABActivity;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.followdynamic.FollowCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.oss.service.OssService;
import com.example.android.lschatting.thread.ThreadPoolFactory;
import com.example.android.lschatting.user.adapter.MyDynamicAdapter;
import com.example.android.lschatting.user.invitation.InvitationCodeActivity;
import com.example.android.lschatting.user.set.SetActivity;
import com.example.android.lschatting.utils.CommonUtils;
import com.example.android.lschatting.utils.MediaFileUtil;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.GlideUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yalantis.ucrop.UCrop;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心  (我的)
 */
public class MyPersonalCenterActivity extends BaseHorizontalActivity implements RequestCallBack {

    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_account)
    TextView tvUserAccount;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_personal_data)
    TextView tvPersonalData;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_left_num)
    TextView tvLeftNum;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_right_num)
    TextView tvRightNum;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.iv_punch_clock)
    ImageView ivPunchClock;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingtoolbarlayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.iv_star_sign)
    ImageView ivStarSign;
    @BindView(R.id.count_number_liner)
    LinearLayout countNumberLiner;
    @BindView(R.id.ll_my_news)
    LinearLayout llMyNews;

    private MyDynamicAdapter adapter;
    private EmptyView emptyView;
    /**
     * True while the pending posts request is appending a further page, false when it replaces the
     * list from page 1. onSuccess and onFail use it to choose between append and replace, and
     * between rolling back page or not.
     */
    private boolean isLoadMore = false;
    /**
     * Whether a picked or uploaded picture is for the avatar (true) or the background (false).
     * handlerMeg flag 30 sets it, the avatar click sets it to true, and flag 29 uploads only while
     * it is true.
     */
    private boolean isHeadImage = true;
    private int mOffset = 0;
    private int mScrollY = 0;

    /**
     * Avatar URL with the 360 px resize suffix, built in upDateUi. It is shown by the portrait
     * dialog and pushed to RongIM in refreshHeaderOrBg.
     */
    private String userportrait;
    private String userBg;            //用户背景
    private UserLogic userLogic;
    /**
     * Backing list for the grid. The adapter is given this same instance through setNewData, so
     * onSuccess can append to it and only notify the inserted range. Item clicks index into it
     * directly.
     */
    private ArrayList<FollowDynamicBean> releaseBeanList = new ArrayList<FollowDynamicBean>();
    /**
     * 1-based page number sent with each posts request. Refresh resets it to 1, each load-more
     * increments it before the call, and a failed load-more decrements it so the same page is
     * asked for again.
     */
    private int page = 1;
    private RequestManager glideRequestManger;
    /**
     * Set to false as a load starts (pull refresh, load-more, scroll trigger) and back to true
     * only when a getAloneMoments result or failure arrives. This keeps at most one paging request
     * from those paths in flight at a time.
     */
    private boolean canRelyLoad = true; //避免过快请求

    /**
     * Static launcher. It builds a plain explicit intent with no extras, because the screen reads
     * the user id from getUserId_2() rather than from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyPersonalCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("Range")
    public void initView() {
        //空页面
        emptyView = new EmptyView(this);
        // Reload from the empty or error page does the same as a pull refresh: profile plus page 1
        // of posts. Status 4 is set first, the same value used when the view is created.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                emptyView.setStatus(4);
                isLoadMore = false;
                loadUserInfo();
                page = 1;
                getAloneMoments(0L);
            }
        });
        LayoutInflater inflater = LayoutInflater.from(MyPersonalCenterActivity.this);
        // Custom empty layout for "no posts yet". The generic image is hidden, and the camera icon
        // and both text lines all open the publish screen.
        View view = inflater.inflate(R.layout.conversation_list_empty_layout, null);
        ImageView iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        ImageView iv_publish = (ImageView) view.findViewById(R.id.iv_publish);
        TextView tv_empty1 = (TextView) view.findViewById(R.id.tv_empty1);
        TextView tv_empty2 = (TextView) view.findViewById(R.id.tv_empty2);
        iv_empty.setVisibility(View.GONE);
        tv_empty1.setVisibility(View.VISIBLE);
        tv_empty2.setVisibility(View.VISIBLE);
        iv_publish.setVisibility(View.VISIBLE);
        iv_publish.setBackgroundResource(R.mipmap.icon_camera);
        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PublishABActivity.class);
            }
        });
        tv_empty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PublishABActivity.class);
            }
        });
        tv_empty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PublishABActivity.class);
            }
        });
        emptyView.setEmptyPage(view);
        emptyView.setStatus(4);

        // Records the collapsing toolbar's measured height before every draw into height[0]. This
        // is the only place that array is written.
        collapsingtoolbarlayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                height[0] = collapsingtoolbarlayout.getMeasuredHeight();
                return true;
            }
        });
        // Immersive status bar. Padding is added to the top bar and the detail block so their
        // content sits below the status bar.
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, linearBg);
        StatusBarUtil.setPaddingSmart(this, rlDetail);
        ivBack.setImageResource(R.mipmap.back_black);

        glideRequestManger = Glide.with(this);
        adapter = new MyDynamicAdapter(MyPersonalCenterActivity.this, glideRequestManger);
        // Three columns per row, and the adapter is bound so that setEmptyView and item clicks
        // work on this RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyPersonalCenterActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests are paused while the grid is moving and resumed once it is idle,
                // so flings do not start loads for rows that pass by.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //开启加载图片
                    glideRequestManger.resumeRequests();
                } else {
                    //暂停加载
                    glideRequestManger.pauseRequests();
                }
            }
        });
        // Nested scrolling is off, so scroll gestures are handled by the NestedScrollView. Its
        // listener below drives header fading and automatic paging.
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull refresh: canRelyLoad is blocked until the result arrives, then the profile
                // and page 1 of posts are reloaded with replace semantics.
                canRelyLoad = false;
                isLoadMore = false;
                loadUserInfo();
                page = 1;
                getAloneMoments(0L);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is refused while nothing is listed yet, or while another posts request
                // is pending. The footer spinner is closed at once so it does not hang.
                if (releaseBeanList.size() == 0 || !canRelyLoad) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                canRelyLoad = false;
                isLoadMore = true;
                page++;
                getAloneMoments(0L);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Fades the top bar out as the refresh header is pulled. For example, percent 0.5
                // gives alpha 0.5, and any percent of 1 or more gives 0 (fully hidden).
                mOffset = offset / 2;
                linearBg.setAlpha(1 - Math.min(percent, 1));
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            private int lastScrollY = 0;
            // White with its alpha byte cleared. Only the RGB bits are kept, so a computed alpha
            // can be OR-ed into the top 8 bits.
            private int color = ContextCompat.getColor(MyPersonalCenterActivity.this, R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView view, int l, int t, int oldl, int oldt) {
                // Fade distance is 160 dp. Example at density 3: h = 480 and t = 240 give alpha
                // 255*240/480 = 127, a half-opaque white bar. t is clamped to h, so alpha never
                // passes 255. The bar is only updated while the previous offset was below h.
                int h = DensityUtil.dp2px(160);
                if (lastScrollY < h) {
                    t = Math.min(h, t);
                    mScrollY = t > h ? h : t;
                    linearBg.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                }
                // Past 243 px the title is shown. mScrollY is never above h, so h/mScrollY is at
                // least 1 and the title is fully opaque. Scrolling back up across 243 px hides it
                // again.
                if (t > 243) {
                    tvTitle.setAlpha(1.0f * h / mScrollY);
                }
                if (oldt > 243) {
                    if (oldt > t) {
                        if (t < 243) {
                            tvTitle.setAlpha(0);
                        }
                    }
                }
                // The back icon is the same in both ranges. Only clickability changes: the top bar
                // is clickable up to 280 px of scroll and not beyond.
                if (t <= 280) {
                    ivBack.setImageResource(R.mipmap.back_black);
                    linearBg.setClickable(true);
                } else {
                    ivBack.setImageResource(R.mipmap.back_black);
                    linearBg.setClickable(false);
                }
                lastScrollY = t;
                // Automatic paging when scrolling down. The distance left to the bottom is child
                // height minus viewport height minus t. Example: 5000 − 2000 − 2100 = 900, which
                // is under 1000, so page + 1 is requested if no paging request is pending.
                if (t > oldt) {
                    if (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight() - t < 1000 && canRelyLoad) {
                        canRelyLoad = false;
                        isLoadMore = true;
                        page++;
                        getAloneMoments(0L);
                    }
                }
            }
        });

        tvTitle.setAlpha(0);
        linearBg.setBackgroundColor(0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the whole list, the tapped position and the user
                // id. The position is valid only because the adapter shows releaseBeanList itself.
                FollowDynamicBean followDynamicBean = releaseBeanList.get(position);
                Intent intent = new Intent(MyPersonalCenterActivity.this, UserDynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("userId", getUserId_2());
                bundle.putSerializable("user_dynamic_bean", releaseBeanList);
                intent.putExtra("user_dynamic", bundle);
                startActivity(intent);
            }
        });

        adapter.setEmptyView(emptyView);
        // Touches on the top bar are forwarded to the refresh layout, so a pull started on the bar
        // still drives pull-to-refresh.
        linearBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return findViewById(R.id.refreshLayout).dispatchTouchEvent(event);
            }
        });
        // The skeleton placeholder rows stay up until the first posts result. They are hidden on a
        // cache hit in initData and in both getAloneMoments result paths.
        skeletonLoading();
        showGuidePersonalGrowUp();
    }

    RecyclerViewSkeletonScreen skeletonScreen;

    private void skeletonLoading() {
        // Shows five shimmering placeholder items from the loading layout over the grid. The
        // adapter is swapped back in when hide() is called.
        skeletonScreen = Skeleton.bind(recyclerView).adapter(adapter).shimmer(true).angle(20).frozen(false).duration(0).count(5).load(R.layout.fragment_released_item_loading).show();
    }

    private final int[] height = {0};

    @Override
    public void initData() {
        // Stored profile first, then a network reload. Long.parseLong needs getUserId_2() to be a
        // numeric id, because it throws NumberFormatException otherwise.
        userLogic = new UserLogic();
        initMySelf();
        upDateUi(getUserInfo());
        loadUserInfo();
        List<FollowDynamicListBean> followDynamicListBean;
        followDynamicListBean = GreenDaoUtils.searchFollowDynamicListBeanById(Long.parseLong(getUserId_2()),2);
        // Cached posts (dynamic type 2) are shown without a network request. Only an empty or
        // missing cache triggers the first page fetch. Newer posts then arrive through refresh or
        // event flag 1001.
        if(followDynamicListBean != null && followDynamicListBean.size() > 0){
            for (FollowDynamicListBean followDynamicListBeans : followDynamicListBean) {
                releaseBeanList.add((FollowDynamicBean) followDynamicListBeans.getDataItem());
            }
            adapter.setNewData(releaseBeanList);
            if(skeletonScreen != null){
                skeletonScreen.hide();
            }
        }else{
            getAloneMoments(0L);
        }
    }

    @OnClick({2131362391, 2131362469, 2131362484, 2131363301, 2131362365, 2131362935, 2131362443, 2131362943,
            2131363307, 2131362302, 2131362359, 2131362370})
    public void onViewClicked(View view) {
        // Dispatches by view id. Ids that match no case are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_user_header:
                // Marks the next picture as an avatar before opening the portrait dialog with the
                // current resized avatar URL.
                isHeadImage = true;
                new ViewPortraitDialog(MyPersonalCenterActivity.this, glideRequestManger, userportrait, true).show();
                break;
            case R.id.tv_personal_data:
                startActivity(EditPersonalDetailActivity.class);
                break;
            case R.id.ll_left:
                startActivity(FollowActivity.class);
                break;
            case R.id.ll_right:
                // The fans screen receives the user's own id as visitorId. The follow screen gets
                // no extras.
                Intent intent = new Intent(MyPersonalCenterActivity.this, FansActivity.class);
                intent.putExtra("visitorId", getUserId_2());
                startActivity(intent);
                break;
            case R.id.iv_set:
                startActivity(SetActivity.class);
                break;

            case R.id.iv_punch_clock:
                // Opens the check-in web page, passing the user id as a query parameter. The
                // guide's highlight click opens the same page with the same extras.
                Intent intent1 = new Intent(MyPersonalCenterActivity.this, PunckClockWebActivity.class);
                intent1.putExtra("title", "打卡中心");
                intent1.putExtra("load_url", "http://tool.chatapp-tools.example/daka/chengzhang.php?userid=" + getUserId_2());
                startActivity(intent1);

                break;

            case R.id.iv_share_invitation:
                InvitationCodeActivity.start(MyPersonalCenterActivity.this,false);
                break;
        }
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        int flag = msgBean.getFlag();
        // Flags 101 and 27 only reload the profile. Flag 29 carries a local image path and uploads
        // it only when the avatar is the target. Flag 30 carries a Boolean that sets that target.
        // Flag 1001 reloads page 1 of posts with replace semantics, without touching canRelyLoad.
        if (flag == 101) {
            loadUserInfo();
        } else if (flag == 27) {
            loadUserInfo();
        } else if (flag == 29 && isHeadImage) {       //上传头像 (a background is not an avatar)
            String headurl = (String) msgBean.getObject();
            upDateHead(headurl);
        } else if (flag == 30) {       //选择的图片是否用于头像
            isHeadImage = (boolean) msgBean.getObject();
        } else if (flag == 1001) {
            isLoadMore = false;
            page = 1;
            getAloneMoments(0L);
        }
    }

    private void initMySelf() {
        // Fixed labels for the own-profile variant: right counter title, edit-profile button and
        // section title.
        tvRight.setText("粉丝");
        tvPersonalData.setText("编辑资料");
        tvRelease.setText("我的发布");
    }

    private void upDateUi(UserInfoBean infoBean) {
        // A null bean leaves the header unchanged. Otherwise the name and id are also written into
        // ApplicationData.
        if (infoBean != null) {
            ApplicationData.getInstance().setUserName(infoBean.getUserName());
            ApplicationData.getInstance().setUserId(infoBean.getId()+"");
            tvTitle.setText(infoBean.getUserName());
            tvUserName.setText(infoBean.getUserName());
            tvUserAccount.setText("账号：" + infoBean.getAccount());
            // User type 4 gets a colored name with a trailing badge, hidden counters and news
            // section, and a 40 dp top margin on the middle block. Type 5 only shows the star-sign
            // icon. Other types change nothing here.
            if (infoBean.getUserType() == 4) {
                tvUserName.setTextColor(getmColor(R.color.color_00A1AE));
                tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                tvUserName.setCompoundDrawablePadding(15);
                countNumberLiner.setVisibility(View.INVISIBLE);
                llMyNews.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlMiddle.getLayoutParams();
                layoutParams.setMargins(0, ScreenUtil.dip2px(this,40), 0, 0);
            }else if (infoBean.getUserType() == 5){
                ivStarSign.setVisibility(View.VISIBLE);
            }

            String sex = infoBean.getSex();
            // Sex codes "0", "1" and "2" pick an icon. Any other value keeps whatever icon was set
            // before.
            if ("0".equals(sex)) {
                ivSex.setImageResource(R.mipmap.sex);
            } else if ("1".equals(sex)) {
                ivSex.setImageResource(R.mipmap.boy);
            } else if ("2".equals(sex)) {
                ivSex.setImageResource(R.mipmap.girl);
            }
            String birthday = infoBean.getBirthday();
            if (TextUtils.isEmpty(birthday)) {
                tvBirthday.setText("星座");
            } else {
                // A non-empty birthday is turned into a star sign by
                // CommonUtils.getConstellations. An empty one shows the placeholder label.
                tvBirthday.setText(CommonUtils.getConstellations(birthday) + "");
            }
            String address = infoBean.getAddress();
            if (TextUtils.isEmpty(address) || "null".equals(address)) {
                tvAddress.setText("城市");
            } else {
                // The address is split on single spaces and the second part is shown when there is
                // one. Example: "Guangdong Shenzhen" shows "Shenzhen", and a single word is shown
                // as is. The literal string "null" is treated as empty.
                String[] split = address.split(" ");
                if(split.length > 1){
                    tvAddress.setText(split[1]);
                }else if(split.length > 0){
                    tvAddress.setText(split[0]);
                }
            }
            // Followers go to the left number and followings to the right. A null count shows "0".
            if (infoBean.getFollowers() == null) {
                tvLeftNum.setText("0");
            } else {
                tvLeftNum.setText(infoBean.getFollowers());
            }
            if (infoBean.getFollowings() == null) {
                tvRightNum.setText("0");
            } else {
                tvRightNum.setText(infoBean.getFollowings());
            }
            // The resize suffix asks the storage service for a 360 px wide version. The result is
            // loaded into the header image by two helpers, with the default head image as
            // placeholder and error image.
            userportrait = infoBean.getPortrait()+"?x-oss-process=image/resize,w_360";
            LoadingImageUtils.loadHeaderRoundImg(MyPersonalCenterActivity.this, userportrait, ivUserHeader, infoBean.getId() + "", 0.5f);
            GlideUtil.load(MyPersonalCenterActivity.this, userportrait, ivUserHeader, R.mipmap.ic_default_head, R.mipmap.ic_default_head,0.1f,true,getUserId_2(),true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful UCrop result uploads the cropped file's path. A crop error only shows a
        // toast. Any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            String path = resultUri.getPath();
            upDateHead(path);
            return;
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "裁切图片失败", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    private void refreshHeaderOrBg() {
        // Only for avatar changes: reloads the header image and updates RongIM's current user so
        // chat shows the name and avatar. userportrait is still the URL from the last profile load
        // at this point.
        if (isHeadImage) {
            GlideUtil.load(MyPersonalCenterActivity.this, userportrait, ivUserHeader, R.mipmap.ic_default_head, R.mipmap.ic_default_head,0.1f,true,getUserId_2(),true);
            RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + getUserId_2(), ApplicationData.getInstance().getUserName(), Uri.parse(userportrait)));
        }
    }

    @Override
    public void onFail(int id, int code, String info) {
        // Failures are matched by request id. Only the posts request changes state.
        switch (id) {
            case R.id.invitationCode:  //获取邀请码
                showToast(info);
                break;
            case R.id.getAloneMoments:
                // Re-allows paging and stops both spinners. On page 1 the empty view shows status
                // 2. A failed load-more gives its page number back, so the next attempt asks for
                // the same page again.
                canRelyLoad = true;
                showToast(info);
                finishLoadMore();
                finishRefresh();
                if(page == 1){
                    emptyView.setStatus(2);
                }
                if (page > 1 && isLoadMore) {
                    page--;
                }
                skeletonScreen.hide();
                break;
            case R.id.modifyImUser:
                showToast(info);
                break;
        }
    }

    @Override
    public void onSuccess(int id, int code, String msg, Object object) {
        switch (id) {
            case R.id.modifyImUser:
                // Only code 200 is applied: header refreshed, the shared bean replaced (cleared to
                // null first, then set), and the bean saved locally. Other codes show the server
                // message.
                if (code == 200) {
                    UserInfoBean infoBean = (UserInfoBean) object;
                    upDateUi(infoBean);
                    ApplicationData.getInstance().setUserInfoBean(null);
                    ApplicationData.getInstance().setUserInfoBean(infoBean);
                    GreenDaoUtils.insertUserInfo(infoBean);
                } else {
                    showToast(msg);
                }
                break;
            case R.id.upLoadPortrait://上传头像、或者背景
                // Runs after the portrait upload request succeeds.
                refreshHeaderOrBg();
                // the new avatar's address comes with the profile
                loadUserInfo();
                break;
            case R.id.getAloneMoments://获取个人动态
                canRelyLoad = true;
                List<FollowDynamicListBean> dataBeans = (List<FollowDynamicListBean>) object;
                // A non-empty page on refresh clears the list and stops the refresh spinner. The
                // load-more spinner is always stopped.
                if (dataBeans != null && dataBeans.size() > 0) {
                    if (!isLoadMore) {
                        releaseBeanList.clear();
                        finishRefresh();
                    }
                    finishLoadMore();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        FollowDynamicBean dataBeanbean = (FollowDynamicBean) dataBeans.get(i).getDataItem();
                        releaseBeanList.add(dataBeanbean);
                    }
                    // Load-more only notifies the appended range. Example: 18 rows plus 18 new
                    // ones make size 36, so the insert starts at 36 − 18 = 18 with count 18. A
                    // refresh rebinds the whole list and also rewrites the cache.
                    if (isLoadMore) {
                        adapter.notifyItemRangeInserted(releaseBeanList.size() - dataBeans.size(), dataBeans.size());
                    } else {
                        adapter.setNewData(releaseBeanList);
                        //线程缓存数据
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(getUserId_2())) {
                                    List<FollowDynamicListBean> followDynamicListBeans = GreenDaoUtils.searchFollowDynamicListBeanById(Long.parseLong(getUserId_2()), 2);
                                    GreenDaoUtils.deleteMyDynamic(followDynamicListBeans);
                                }
                                for (FollowDynamicListBean followDynamicListBeans : dataBeans) {
                                    followDynamicListBeans.setDyNamicType(2);
                                    GreenDaoUtils.insertDynamicData(followDynamicListBeans);
                                    FollowDynamicBean dataItem = (FollowDynamicBean) followDynamicListBeans.getDataItem();
                                    if (dataItem == null)
                                        continue;
                                    List<MomentsFileBean> list = dataItem.getMomentsFileList();
                                    // Posts without files are cached but get no preload.
                                    if(list == null || list.size() == 0){
                                        continue;
                                    }
                                    // Moments type 0 preloads up to two images. Type 1 preloads
                                    // the first image. Type 2 preloads a video frame snapshot or
                                    // an image depending on the file type. Type 3 always preloads
                                    // a video frame. Other types preload nothing.
                                    switch (dataItem.getMomentsType()) {
                                        case 0:
                                            if (list == null) {
                                                break;
                                            }
                                            if (list.size() > 1) {
                                                if (!TextUtils.isEmpty(list.get(0).getFileUrl())) {
                                                    LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this, list.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                                }
                                                if (!TextUtils.isEmpty(list.get(1).getFileUrl())) {
                                                    LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this, list.get(1).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                                }
                                            } else {
                                                if (list.size() > 0) {
                                                    LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this, list.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                                }
                                            }
                                            break;
                                        case 1:
                                            LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this, list.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                            break;
                                        case 2:
                                            if (MediaFileUtil.isVideoFileType(list.get(0).getFileUrl())) {
                                                LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this, list.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", 360, 360);
                                            } else {
                                                LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this, list.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", 360, 360);
                                            }
                                            break;
                                        case 3:
                                            LoadingImageUtils.preloadRectangleImg(MyPersonalCenterActivity.this, list.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", 360, 360);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // An empty page marks the footer as having no more data when loading more, or
                    // clears the grid when refreshing. page is not rolled back in the load-more
                    // case.
                    if (isLoadMore) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        releaseBeanList.clear();
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                }
                // Any path that leaves the list empty switches the empty view to status 1. The
                // skeleton is hidden in every case.
                if (releaseBeanList == null || releaseBeanList.size() == 0) {
                    emptyView.setStatus(1);
                }
                skeletonScreen.hide();
                break;
        }
    }

    //拉取个人信息
    private void loadUserInfo() {
        // Posts the user id to the profile endpoint under request id modifyImUser. The callback
        // calls doFailByErrorCode with the response code, then forwards the bean, code and message
        // to this activity's onSuccess.
        String paramsjson = userLogic.modifyImUser(getUserId_2(), "");
        RequestUtils.getInstance().postExecute(R.id.modifyImUser, "https://release.chatapp.example/imUser/modifyImUser", paramsjson, this, new CommonCallback<UserInfoBean>(this) {
            @Override
            public void onResponse(UserInfoBean response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    //获取个人动态
    private void getAloneMoments(long month) {
        // Requests 18 posts per page for the current page. Every call site passes month 0. The
        // response is handled by FollowCallback and arrives in onSuccess as a list of
        // FollowDynamicListBean.
        String userId = getUserId_2();
        String s = userLogic.getAloneMoments(userId, month, "18", page);
        RequestUtils.getInstance().postExecute(R.id.getAloneMoments, "https://release.chatapp.example/moments/getAloneMoments", s, this, new FollowCallback(this,2));
    }

    //上传头像
    private void upDateHead(String path) {
        // Sends the single file at path as a multipart upload under request id upLoadPortrait.
        // Success is forwarded to onSuccess, which refreshes the header and reloads the profile.
        List<File> fileParams = new ArrayList<>();
        File file1 = new File(path);
        fileParams.add(file1);
        RequestUtils.getInstance().postFile(R.id.upLoadPortrait, "https://release.chatapp.example/leafMomentsFile/uploadPortrait", null, fileParams, this, new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
                getCode();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);

            }
        });
    }

    //邀请码
    private void InvitationCode() {
        String code = "";
        RequestUtils.getInstance().postExecute(R.id.invitationCode, "https://release.chatapp.example/imUser/share", code, this, new CommonCallback<InvitationCodeBean>(this) {
            @Override
            public void onResponse(InvitationCodeBean response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }

        });
    }

    private void upLoadPic(String path) {
        showCommonProgressDialog();
        String key = isHeadImage ? getUserId_2() + ".png" : getUserId_2() + "background.png";
        OssService ossService = new OssService(this, "app-im-portrait");
        ossService.setOnUploadFile(new OssService.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String file) {
                dismissCommonPregressDialog();
                MsgBean msgBean = new MsgBean();
                msgBean.setFlag(22);
                getEventBus().post(msgBean);
                refreshHeaderOrBg();
            }

            @Override
            public void onUploadFileFailed(String errorMessage) {
                dismissCommonPregressDialog();
                showToast(errorMessage);
            }
        });
        ossService.asyncPutImage("portrait/" + key, path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_personal_center;
    }

    /**
     * Null-guarded so result callbacks do not touch a missing refresh layout.
     */
    private void finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    private void finishLoadMore() {
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Removes the refresh listener before the base teardown, so refresh and header-move
        // callbacks no longer reach this activity.
        if (refreshLayout != null) {
            refreshLayout.setOnMultiPurposeListener(null);
        }
        super.onDestroy();
    }

    //更换背景对话框
    private void showBgDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.dialog_change_pic, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setView(contentView)
                .create();
        TextView tv_change = (TextView) contentView.findViewById(R.id.tv_change);
        tv_change.setText("更 换 背 景");
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isHeadImage = false;
                Intent intent = new Intent(MyPersonalCenterActivity.this, AlbumActivity.class);
                intent.putExtra("title", "更换背景");
                intent.putExtra("type", 2);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * 新手指引   一个
     */
    private void showGuidePersonalGrowUp() {

        // Guide text is placed below the highlighted punch-clock icon, 10 px away, and shifted 400
        // px to the left of its computed position.
        RelativeGuide relativeGuide = new RelativeGuide(R.layout.home_guilde_personal_grow_up_two, Gravity.BOTTOM, 10) {
            @Override
            protected void onLayoutInflated(View view, Controller controller) {
                super.onLayoutInflated(view, controller);

                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content.setText("立即领取15经验");
            }

            @Override
            protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
                super.offsetMargin(marginInfo, viewGroup, view);
                marginInfo.leftMargin = marginInfo.leftMargin - 400;
            }
        };

        //设置镂空区域参数
        HighlightOptions options = new HighlightOptions.Builder()
                //设置镂空区域点击监听
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the highlighted area opens the same check-in page as the icon.
                        // The guide is removed if the clicked view is its layout.
                        Intent intent = new Intent(MyPersonalCenterActivity.this, PunckClockWebActivity.class);
                        intent.putExtra("title", "打卡中心");
                        intent.putExtra("load_url", "http://tool.chatapp-tools.example/daka/chengzhang.php?userid=" + getUserId_2());
                        startActivity(intent);
                        if (v instanceof GuideLayout) {
                            ((GuideLayout) v).remove();
                        }
                    }
                })
                //设置高亮布局样式
                .setRelativeGuide(relativeGuide)
                .build();

        //初始化引导页
        NewbieGuide.with(this)
                //设置引导页标识
                .setLabel("guide_personal_grow_up_two")
                //设置只显示一次
                .setShowCounts(1)
                //不总是显示
                .alwaysShow(false)
                //添加引导页
                .addGuidePage(GuidePage.newInstance()
                        //添加镂空区域
                        .addHighLightWithOptions(ivPunchClock, HighLight.Shape.RECTANGLE, options)
                        //设置页面背景颜色（近乎全透明）
                        .setBackgroundColor(0x01000000))
                //设置监听
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    // Shown once under this label, because the show count is 1 and alwaysShow is
                    // false. The backdrop is almost fully transparent, and the show and remove
                    // callbacks do nothing.
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .show();

    }

}
