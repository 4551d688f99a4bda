/*
 * Builds a pager from the fragments allowed by the login state, then keeps the tab labels and
 * pager position in step through selectTab, which initView, onNewIntent and the tab clicks all
 * use. pages is filled once in initView, so a logged-out start holds only the hot feed, and tab 1
 * then maps to page 0. onResume refreshes the activity entry's data and the unread badge each time
 * the screen returns; the stored active object is what a later tap on the activity entry reads.
 * Actions that need an account send a logged-out user to SplashActivity instead.
 */
package com.example.android.lschatting.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.chat.ChatActivity;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.config.Action;
import com.example.android.lschatting.url.DomainUrl;
import com.example.android.lschatting.frame.view.ForbiddenEdgesSlideViewPager;
import com.example.android.lschatting.frame.view.MyMenuImageButton;
import com.example.android.lschatting.frame.view.bgview.BGABadgeTextView;
import com.example.android.lschatting.home.view.FullScreenVideoView;
import com.example.android.lschatting.home.follow.FollowDynamicFragment;
import com.example.android.lschatting.home.publish.PublishABActivity;
import com.example.android.lschatting.home.recommend.uploadFileUtils.MyHotDynamicFragment;
import com.example.android.lschatting.home.view.MyBanner;
import com.example.android.lschatting.user.MyPersonalCenterActivity;
import com.example.android.lschatting.user.PunckClockWebActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The main screen: the following and hot tabs over one pager (the following feed needs a signed-in
 * user, the hot feed shows to anyone), the user's avatar leading to his profile, the chat entry with its unread badge, the
 * activity entry leading to the current activity's page, and the publish button with its menu.
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.banner)
    MyBanner banner;
    @BindView(R.id.videoView)
    FullScreenVideoView videoView;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R.id.iv_active)
    ImageView ivActive;
    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;
    @BindView(R.id.iv_chat_message)
    ImageView ivChatMessage;
    @BindView(R.id.bbg_tv_message_num)
    BGABadgeTextView bbgTvMessageNum;
    @BindView(R.id.rl_chat_message)
    RelativeLayout rlChatMessage;
    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.rl_user_header)
    RelativeLayout rlUserHeader;
    @BindView(R.id.menu)
    RelativeLayout menu;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.viewPager)
    ForbiddenEdgesSlideViewPager viewPager;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.ib_one)
    ImageButton ibOne;
    @BindView(R.id.ib_two)
    ImageButton ibTwo;
    @BindView(R.id.menuView)
    MyMenuImageButton menuView;
    @BindView(R.id.fl_bottom)
    RelativeLayout flBottom;
    @BindView(R.id.tv_tips_one)
    TextView tvTipsOne;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.iv_down_arrow)
    ImageView ivDownArrow;
    @BindView(R.id.iv_close_tips)
    ImageView ivCloseTips;
    /**
     * Pages in pager order. The adapter reads this list, so it is filled before setAdapter in
     * initView and not changed afterwards.
     */
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * Stays null when the screen was created without a login, so every use checks it first.
     */
    private FollowDynamicFragment followFragment;
    private MyHotDynamicFragment hotFragment;
    /**
     * The last payload from the activity-icon request. It is null until the first response
     * arrives, and a tap on the activity entry before then does nothing.
     */
    private JSONObject active;

    public static void start(android.content.Context context) {
        context.startActivity(new android.content.Intent(context, HomeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, menu);
        // Each tap flips the menu between open and closed.
        menuView.setOnClickListener(v -> showPublishMenu(!menuView.isOpen()));
        // The login state is read once here, so logging in later does not add the following feed
        // to this instance's pager.
        if (ApiUtils.isLogin()) {
            followFragment = FollowDynamicFragment.newInstance();
            pages.add(followFragment);
        }
        hotFragment = MyHotDynamicFragment.newInstance();
        pages.add(hotFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // The "selected" extra chooses the starting tab. Without it, a logged-in user lands on the
        // following feed (0) and anyone else on the hot feed (1).
        selectTab(getIntent().getIntExtra("selected", ApiUtils.isLogin() ? 0 : 1));
    }

    /** Brought back (it is singleTask), by the activity page's bridge too: the tab it names. */
    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("selected")) {
            selectTab(intent.getIntExtra("selected", 0));
        }
    }

    @Override
    public void initData() {
        LoadingImageUtils.loadHeaderRoundImg(this, ApplicationData.getInstance().getPortrait(), ivUserHeader, 1f);
    }

    /**
     * The current activity (its icon on the activity entry, whether the user has joined it), and
     * the chat entry: the unread notices on its badge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs for every user, logged in or not, on each resume, so the entry's icon and the
        // stored active object follow the server's current activity.
        CommonApiProvider.getPostCommon(DomainUrl.GET_ACTIVE_ICON, Action.GET_ACTIVE_ICON, null,
                new CommonResponse<BaseResultBean<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseResultBean<JSONObject> result) {
                        active = result.getData();
                        LoadingImageUtils.loadRectangleImg(HomeActivity.this, active.getString("icon"), ivActive, R.drawable.icon_activity);
                    }
                }, this);
        // Unread notices are fetched only for a logged-in user; a logged-out user's badge is left
        // as it was.
        if (!ApiUtils.isLogin()) {
            return;
        }
        JSONObject body = new JSONObject();
        body.put("userId", getUserId_2());
        CommonApiProvider.getPostCommon(DomainUrl.UNREAD_NOTICE_NUMS_NEW, Action.UNREAD_NOTICE_NUMS_NEW,
                body.toJSONString(), new CommonResponse<BaseResultBean<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseResultBean<JSONObject> result) {
                        // The badge shows the sum of every value in the data object, each cast to
                        // Number; for example, values 2, 0 and 5 give "7".
                        int unread = 0;
                        for (Object count : result.getData().values()) {
                            unread += ((Number) count).intValue();
                        }
                        // A sum of 0 hides the badge rather than showing "0".
                        if (unread > 0) {
                            bbgTvMessageNum.showTextBadge(String.valueOf(unread));
                        } else {
                            bbgTvMessageNum.hiddenBadge();
                        }
                    }
                }, this);
    }

    /**
     * Tab 0 is the following feed, tab 1 the hot feed.
     */
    private void selectTab(int index) {
        // The chosen tab's label turns black and the other grey. Any index other than 0 or 1 greys
        // both labels and still shows the hot feed.
        tvFollow.setTextColor(getResources().getColor(index == 0 ? R.color.black : R.color.color_9A9A9A));
        tvHot.setTextColor(getResources().getColor(index == 1 ? R.color.black : R.color.color_9A9A9A));
        // Tab indexes are not page indexes. With no login, pages holds only hotFragment, so tab 1
        // maps to page 0 through indexOf. Tab 0 then finds a null fragment that is not in the
        // list, so the pager stays where it was.
        Fragment page = index == 0 ? followFragment : hotFragment;
        if (viewPager.getAdapter() != null && pages.contains(page)) {
            // Passing false switches pages without the scroll animation.
            viewPager.setCurrentItem(pages.indexOf(page), false);
        }
        // Playback is started only on a fragment that is already resumed.
        if (index == 0 && followFragment != null && followFragment.isResumed()) {
            followFragment.autoPlayVideo();
        }
        if (index == 1 && hotFragment.isResumed()) {
            hotFragment.detelayedPlay();
        }
    }

    private void showPublishMenu(boolean open) {
        // The button's open state and the three overlay views change together; a tap on vBg closes
        // the menu again.
        menuView.setOpen(open);
        vBg.setVisibility(open ? View.VISIBLE : View.GONE);
        ibOne.setVisibility(open ? View.VISIBLE : View.GONE);
        ibTwo.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_follow, R.id.tv_hot, R.id.rl_activity, R.id.rl_chat_message, R.id.rl_user_header, R.id.v_bg, R.id.ib_one, R.id.ib_two})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                // The following tab needs an account, so a logged-out tap opens SplashActivity and
                // leaves the tab unchanged.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(this);
                    return;
                }
                selectTab(0);
                break;
            case R.id.tv_hot:
                selectTab(1);
                break;
            case R.id.v_bg:
                showPublishMenu(false);
                break;
            case R.id.rl_activity:
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(this);
                } else if (active != null) {
                    android.content.Intent page = new android.content.Intent(this, PunckClockWebActivity.class);
                    page.putExtra("title", active.getString("title"));
                    page.putExtra("load_url", String.format(DomainUrl.ACTIVE_URL, getUserId_2(),
                            active.getString("activeId"), active.getIntValue("isJoinActive")));
                    startActivity(page);
                }
                break;
            case R.id.rl_user_header:
                if (ApiUtils.isLogin()) {
                    MyPersonalCenterActivity.start(this);
                } else {
                    SplashActivity.start(this);
                }
                break;
            case R.id.rl_chat_message:
                if (ApiUtils.isLogin()) {
                    startActivity(ChatActivity.class);
                } else {
                    SplashActivity.start(this);
                }
                break;
            // Each publish choice closes the menu first, so it is not still open when the user
            // returns.
            case R.id.ib_one:
                showPublishMenu(false);
                startActivity(PublishABActivity.class);
                break;
            case R.id.ib_two:
                showPublishMenu(false);
                startActivity(com.example.android.lschatting.home.publish.PublishAlbumActivity.class);
                break;
            default:
                break;
        }
    }

    /** The moment detail, opened from the feed for a result, hands the moment back to the feed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from DetailActivity arrives at the activity rather than the fragment when it
        // was started through the activity's startActivityForResult, as DetailActivity's helpers
        // do, so it is forwarded by hand. Without a following feed there is nothing to forward to.
        if (requestCode == DetailActivity.REQUEST_CODE && followFragment != null) {
            followFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
