/*
 * Runs the detail screen for one moment. initView wires the listeners and the share and more
 * board. initData then takes the moment from the intent, fetches it by a notice's moment id, or
 * closes the screen when it has neither. showMoment draws the header, topics, media pager, likes
 * and counts from the shared data field, and loadComments pages comments into commentList. Likes,
 * comments, follows and removals go to the server; on success they change data in place and redraw
 * the part they affect. Whenever a moment is loaded, finish returns data and position so the
 * caller can update that entry.
 */
package com.example.android.lschatting.home.follow.followdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.CommentItemAdapter;
import com.example.android.lschatting.adapter.FollowDynamicAdapter;
import com.example.android.lschatting.adapter.FollowItemMultiPicAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.NoticeBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.ImAgreeUserVo;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;
import com.example.android.lschatting.frame.supportview.SupportNewView;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.home.publish.FabulousActivity;
import com.example.android.lschatting.url.DomainUrl;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.network.config.Action;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * One moment with its comments: the author, the media, the text, topics, likes with the likers'
 * faces, and the comment list (20 a page) with a bar for writing a comment. The moment comes in
 * the extra "Detail_bean"; closing hands it back (with "Position") as RESULT_OK.
 */
public class FollowDetailActivity extends BaseActivity implements FollowDynamicAdapter.onCommentSupportClick {
    protected static final String EXTRA_BEAN = "Detail_bean";
    protected static final String EXTRA_POSITION = "Position";
    /**
     * This boolean extra, when true, opens the comment box as soon as the moment is shown.
     */
    protected static final String EXTRA_TO_COMMENTS = "toComments";
    /**
     * This LeafCommentVo extra, when present, opens the comment box as a reply to that comment.
     */
    protected static final String EXTRA_REPLY = "replyComment";
    /**
     * This is the page size sent to the server. A page with fewer items than this marks the end of
     * the list.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.face_two)
    ImageView faceTwo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.state_two)
    ImageView stateTwo;
    @BindView(R.id.send_two)
    TextView sendTwo;
    @BindView(R.id.edit_liner_two)
    LinearLayout editLinerTwo;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.userface)
    ImageView userface;
    @BindView(R.id.iv_star_sign)
    ImageView ivStarSign;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.care)
    TextView care;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.iv_bg_six)
    ImageView ivBgSix;
    @BindView(R.id.iv_head_six)
    ImageView ivHeadSix;
    @BindView(R.id.iv_star_sign_six)
    ImageView ivStarSignSix;
    @BindView(R.id.iv_bg_five)
    ImageView ivBgFive;
    @BindView(R.id.iv_head_five)
    ImageView ivHeadFive;
    @BindView(R.id.iv_star_sign_five)
    ImageView ivStarSignFive;
    @BindView(R.id.iv_bg_four)
    ImageView ivBgFour;
    @BindView(R.id.iv_head_four)
    ImageView ivHeadFour;
    @BindView(R.id.iv_star_sign_four)
    ImageView ivStarSignFour;
    @BindView(R.id.iv_bg_three)
    ImageView ivBgThree;
    @BindView(R.id.iv_head_three)
    ImageView ivHeadThree;
    @BindView(R.id.iv_star_sign_three)
    ImageView ivStarSignThree;
    @BindView(R.id.iv_bg_two)
    ImageView ivBgTwo;
    @BindView(R.id.iv_head_two)
    ImageView ivHeadTwo;
    @BindView(R.id.iv_star_sign_two)
    ImageView ivStarSignTwo;
    @BindView(R.id.iv_bg_one)
    ImageView ivBgOne;
    @BindView(R.id.iv_head_one)
    ImageView ivHeadOne;
    @BindView(R.id.iv_star_sign_one)
    ImageView ivStarSignOne;
    @BindView(R.id.supportCount)
    TextView supportCount;
    @BindView(R.id.support)
    ImageView support;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.gr_tv_comment_num)
    TextView grTvCommentNum;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.total_comment)
    TextView totalComment;
    @BindView(R.id.comments)
    RecyclerView comments;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.constraint_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.flip_scrollview)
    RelativeLayout flipScrollview;
    @BindView(R.id.topic_group)
    FlowViewGroup flowViewGroup;
    @BindView(R.id.view_support)
    SupportNewView supportNewView;

    /**
     * data is set from the intent or from the notice fetch, changed in place by likes, comments
     * and follows, and returned by finish.
     */
    protected FollowDynamicBean data;
    /**
     * position is -1 when the caller gave none, and is reset to -1 after the moment is deleted or
     * shielded.
     */
    private int position;
    /**
     * The adapter receives this list on every redraw. Loading page 1 replaces its contents, and
     * later pages append to it.
     */
    private final List<LeafCommentVo> commentList = new ArrayList<>();
    private CommentItemAdapter commentAdapter;
    /**
     * This controls only the anonymous flag of comments sent later. stateTwo flips it, and nothing
     * here reads it from the server.
     */
    private boolean anonymous;
    /**
     * page holds the last comment page that loaded successfully.
     */
    private int page = 1;
    private ShowItemViewUtils board;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_detail;
    }

    @Override
    public void initView() {
        // data is null when the extra is missing; initData handles that case.
        data = (FollowDynamicBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        comments.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the comment list moves with the surrounding
        // NestedScrollView instead of scrolling on its own.
        comments.setNestedScrollingEnabled(false);
        refreshLayout.setOnRefreshListener(layout -> loadComments(1));
        // Load more asks for the page after the last one that loaded. page moves forward only when
        // that request succeeds, so a failed load asks for the same page again.
        refreshLayout.setOnLoadMoreListener(layout -> loadComments(page + 1));
        sendTwo.setOnClickListener(v -> openCommentInput(null));
        // 分享 and 更多 open the moment's share and more menu, as on the feed's cards; its 删除,
        // 屏蔽动态 and 屏蔽用户 go to the server as there (dropMoment).
        board = new ShowItemViewUtils(this);
        board.setOnDelectMomment(args -> dropMoment(DomainUrl.DELETE_ALONE_MOMENT, Action.DELETE_ALONE_MOMENT,
                new JSONObject().fluentPut("userId", ApplicationData.getInstance().getUserId()).fluentPut("momentsId", data.getAloneMomentsId()).toJSONString()));
        board.setOnShieldDynamic(args -> dropMoment(DomainUrl.SHIELD_MOMENT_BY_ID, Action.SHIELD_MOMENT_BY_ID,
                new DynamicLogic().shieldDynamic(data.getAloneMomentsId() + "")));
        board.setOnShieldUser(args -> dropMoment(DomainUrl.SHIELD_USER_BY_ID, Action.SHIELD_USER_BY_ID,
                new DynamicLogic().sheildUser(data.getUserId() + "")));
        more.setOnClickListener(v -> board.onMoreClick(v, data, position, true));
        // The selected state of the switch mirrors the flag, so the icon shows whether the next
        // comment will be anonymous.
        stateTwo.setOnClickListener(v -> {
            anonymous = !anonymous;
            stateTwo.setSelected(anonymous);
        });
        LoadingImageUtils.loadHeaderRoundImg(this, ApplicationData.getInstance().getPortrait(), faceTwo, 1f);
    }

    @Override
    public void initData() {
        NoticeBean notice = (NoticeBean) getIntent().getSerializableExtra("notify_bean");
        // With a notice but no moment object, the moment is fetched. showMoment and loadComments
        // run in that callback, and the reply and toComments extras are not acted on in this path.
        if (data == null && notice != null) {
            loadNoticeMoment(notice.getMomentsId());
            return;
        }
        // Without a moment or a notice there is nothing to show. finish then sets no result,
        // because data is null.
        if (data == null) {
            finish();
            return;
        }
        showMoment();
        loadComments(1);
        LeafCommentVo reply = (LeafCommentVo) getIntent().getSerializableExtra(EXTRA_REPLY);
        // A reply target opens the box addressed to that comment; the toComments extra alone opens
        // a plain comment box.
        if (reply != null || getIntent().getBooleanExtra(EXTRA_TO_COMMENTS, false)) {
            openCommentInput(reply);
        }
    }

    /** The moment a notice is about, fetched by its id. */
    private void loadNoticeMoment(long momentsId) {
        JSONObject body = new JSONObject();
        body.put("momentsId", momentsId);
        CommonApiProvider.getPostCommon("https://release.app.example/hotMoments/findMomentsById", "findMomentsById",
                body.toJSONString(), new CommonResponse<BaseResultBean<FollowDynamicBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<FollowDynamicBean> result) {
                        data = result.getData();
                        showMoment();
                        loadComments(1);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // On failure data stays null, so closing here sets no result.
                        showToast(errorMsg);
                        finish();
                    }
                }, this);
    }

    /** Fills the screen from the moment. */
    protected void showMoment() {
        // An anonymous moment (anonymous == 1) hides its author's name and face. Otherwise the
        // nickname is shown, or the user name when the nickname is empty.
        boolean anonymousMoment = data.getAnonymous() == 1;
        userName.setText(anonymousMoment ? "匿名用户" : (TextUtils.isEmpty(data.getNickName()) ? data.getUserName() : data.getNickName()));
        if (anonymousMoment) {
            userface.setImageResource(R.mipmap.ic_anonymous_head);
        } else {
            LoadingImageUtils.loadHeaderRoundImg(this, data.getUserPortrait(), userface, 1f);
        }
        // The star badge appears only for userType 5.
        ivStarSign.setVisibility(data.getUserType() == 5 ? View.VISIBLE : View.GONE);
        boolean mine = ApplicationData.getInstance().isMySelf(data.getUserId() + "");
        // The follow button is hidden for your own moments, for anonymous ones, and for authors
        // you already follow.
        care.setVisibility(mine || anonymousMoment || data.isFollow() ? View.GONE : View.VISIBLE);
        content.setText(data.getMomentsInfo());
        content.setVisibility(TextUtils.isEmpty(data.getMomentsInfo()) ? View.GONE : View.VISIBLE);
        // createTime is parsed with DATE_PATTERN and shown relative to the current time.
        time.setText(DateUtils.getStringTime(DateUtils.getDate(data.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
        showTopics();
        showMedia();
        showSupport();
        showCommentCount();
    }

    private void showTopics() {
        // The old chips are cleared first, so calling showMoment again does not duplicate them.
        flowViewGroup.removeAllViews();
        if (TextUtils.isEmpty(data.getMomentSubject())) {
            return;
        }
        // For example, "#travel#food#" splits into "", "travel" and "food". The blank piece is
        // skipped, which gives the chips #travel and #food.
        for (String topic : data.getMomentSubject().split("#")) {
            if (!TextUtils.isEmpty(topic.trim())) {
                TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_topic_cardview, flowViewGroup, false);
                chip.setText("#" + topic.trim());
                flowViewGroup.addView(chip);
            }
        }
    }

    private void showMedia() {
        // The previous pager is removed before a new one is built, so each call leaves exactly
        // one.
        container.removeAllViews();
        if (data.getMomentsFileList() == null || data.getMomentsFileList().isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        int width = ScreenUtil.getScreenWidth(this);
        double ratio = 1;
        if (data.getStatMomentVo() != null) {
            long showType = data.getStatMomentVo().getShowType();
            // showType 1 gives width to height 9:7 and showType 2 gives 7:9. Otherwise a positive
            // showRatio is used, or 1 (square) when it is not positive. For example, a 1080-wide
            // screen with type 1 gives a height of 1080 / (9/7) = 840.
            ratio = showType == 1 ? 9f / 7f : showType == 2 ? 7f / 9f : data.getStatMomentVo().getShowRatio() > 0 ? data.getStatMomentVo().getShowRatio() : 1;
        }
        int height = (int) (width / ratio);
        RecyclerView pages = new RecyclerView(this);
        pages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper makes each swipe settle on a single media item, the way a pager does.
        new PagerSnapHelper().attachToRecyclerView(pages);
        // The last argument calls likeByDoubleTap; the adapter also receives supportNewView, which
        // that method animates.
        FollowItemMultiPicAdapter adapter = new FollowItemMultiPicAdapter(this, R.layout.gsy_video_image_view, true,
                supportNewView, (v, args) -> likeByDoubleTap());
        adapter.setvW(width);
        adapter.setvH(height);
        adapter.setThumb(data.isLoadThumb());
        adapter.bindToRecyclerView(pages);
        adapter.setNewData(data.getMomentsFileList());
        container.setVisibility(View.VISIBLE);
        container.addView(pages, new FrameLayout.LayoutParams(width, height));
    }

    private void showSupport() {
        support.setSelected(data.isAgree());
        // A count of 0, or missing stats, shows the plain label "赞"; a count of 3 shows "3人赞过".
        int count = data.getStatMomentVo() == null ? 0 : data.getStatMomentVo().getLeafAgreeNum();
        supportCount.setText(count > 0 ? count + "人赞过" : "赞");
        ImageView[] heads = {ivHeadOne, ivHeadTwo, ivHeadThree, ivHeadFour, ivHeadFive, ivHeadSix};
        ImageView[] rings = {ivBgOne, ivBgTwo, ivBgThree, ivBgFour, ivBgFive, ivBgSix};
        ImageView[] stars = {ivStarSignOne, ivStarSignTwo, ivStarSignThree, ivStarSignFour, ivStarSignFive, ivStarSignSix};
        List<ImAgreeUserVo> likers = data.getImAgreeUserList();
        // Slot i shows the i-th liker. Slots past the end of the list are hidden, and so are all
        // six when the list is null; for example, 2 likers leave slots 3 to 6 hidden.
        for (int i = 0; i < heads.length; i++) {
            ImAgreeUserVo liker = likers != null && i < likers.size() ? likers.get(i) : null;
            int visibility = liker == null ? View.GONE : View.VISIBLE;
            heads[i].setVisibility(visibility);
            rings[i].setVisibility(visibility);
            stars[i].setVisibility(liker != null && liker.getUserType() == 5 ? View.VISIBLE : View.GONE);
            if (liker != null) {
                LoadingImageUtils.loadHeaderRoundImg(this, liker.getPortrait(), heads[i], 1f);
            }
        }
    }

    private void showCommentCount() {
        int count = data.getLeafCommentNum();
        grTvCommentNum.setText(String.valueOf(count));
        totalComment.setText("共" + count + "条评论");
        // The empty view follows the comments actually loaded, not the server's comment count.
        layoutEmpty.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Likes (or takes back the like of) the moment; the state and count come back from the server. */
    private void toggleSupport() {
        if (!ApiUtils.isLogin()) {
            showToast("请先登录");
            return;
        }
        // The wanted state is computed before the request and applied only in the success
        // callback. A failure does nothing, so the screen keeps showing the old state.
        final boolean agree = !data.isAgree();
        ApiUtils.support(data.getAloneMomentsId() + "", data.getUserId() + "", agree, new onSupportCallBack() {
            @Override
            public void onSupportSucess() {
                applySupport(agree);
            }

            @Override
            public void onSupportFail() {
            }
        });
    }

    private void likeByDoubleTap() {
        // The animation plays on every call, even when the moment is already liked; only the
        // request is skipped then.
        supportNewView.setVisibility(View.VISIBLE);
        supportNewView.bringToFront();
        supportNewView.start();
        if (!data.isAgree()) {
            toggleSupport();
        }
    }

    private void applySupport(boolean agree) {
        // When the state already matches, nothing is applied, so one state change never moves the
        // count twice.
        if (data.isAgree() == agree) {
            return;
        }
        data.setAgree(agree);
        if (data.getStatMomentVo() != null) {
            // The count is clamped at 0, so unliking when the count is 0 leaves it at 0.
            data.getStatMomentVo().setLeafAgreeNum(Math.max(0, data.getStatMomentVo().getLeafAgreeNum() + (agree ? 1 : -1)));
        }
        // A null list is replaced by a new one, which is stored back into data further down.
        List<ImAgreeUserVo> likers = data.getImAgreeUserList() == null ? new ArrayList<>() : data.getImAgreeUserList();
        String me = ApplicationData.getInstance().getUserId();
        // The loop walks backwards so that removing an entry does not skip the one after it. Any
        // entry whose id, as a string, equals your own user id is removed.
        for (int i = likers.size() - 1; i >= 0; i--) {
            if (String.valueOf(likers.get(i).getId()).equals(me)) {
                likers.remove(i);
            }
        }
        // On a like, your own entry goes first so your face fills the first slot. The user id must
        // be numeric here for parseLong.
        if (agree && me != null) {
            ImAgreeUserVo self = new ImAgreeUserVo();
            self.setId(Long.parseLong(me));
            self.setUserName(ApplicationData.getInstance().getUserName());
            self.setPortrait(ApplicationData.getInstance().getPortrait());
            self.setUserType(ApplicationData.getInstance().getUserType());
            likers.add(0, self);
        }
        data.setImAgreeUserList(likers);
        showSupport();
    }

    private void loadComments(final int page) {
        JSONObject body = new JSONObject();
        body.put("momentsId", data.getAloneMomentsId());
        body.put("page", page);
        body.put("pageSize", PAGE_SIZE);
        CommonApiProvider.getPostCommon("https://release.api.example/leafComments/findComments", "findComments",
                body.toJSONString(), new CommonResponse<BaseResultBean<List<LeafCommentVo>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<LeafCommentVo>> result) {
                        super.onSuccess(result);
                        // A null data field is treated as an empty page.
                        List<LeafCommentVo> list = result.getData() == null ? new ArrayList<>() : result.getData();
                        // Page 1 is a refresh and replaces the list; any other page is appended.
                        if (page == 1) {
                            commentList.clear();
                        }
                        commentList.addAll(list);
                        FollowDetailActivity.this.page = page;
                        showComments();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A page with fewer than 20 items ends loading more. A page of exactly 20
                        // allows one more request, which may come back empty.
                        refreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        // Passing false ends the refresh and load-more indicators as failed
                        // instead of successful.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                }, this);
    }

    private void showComments() {
        // The adapter is created on the first result and bound once. Later calls only pass it the
        // list again.
        if (commentAdapter == null) {
            // Tapping a comment item opens the box as a reply to that item.
            commentAdapter = new CommentItemAdapter(this, data, this, (bean, item) -> openCommentInput(item));
            commentAdapter.bindToRecyclerView(comments);
        }
        commentAdapter.setNewData(commentList);
        showCommentCount();
    }

    /** The comment box; a reply names the comment's author. */
    private void openCommentInput(LeafCommentVo replyTo) {
        // A user who is not logged in gets a toast and no box.
        if (!ApiUtils.isLogin()) {
            showToast("请先登录");
            return;
        }
        final EditText input = new EditText(this);
        input.setHint(replyTo == null ? "说点什么..." : "回复 " + replyTo.getUserName());
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton("发送", (dialog, which) -> sendComment(input.getText().toString().trim(), replyTo))
                .setNegativeButton("取消", null)
                .show();
    }

    private void sendComment(String text, LeafCommentVo replyTo) {
        if (TextUtils.isEmpty(text)) {
            showToast("评论内容不能为空");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("aloneMomentsId", data.getAloneMomentsId());
        body.put("aloneMomentsUserId", data.getUserId());
        body.put("aloneMomentsUserName", data.getUserName());
        body.put("aloneMomentsUserPortrait", data.getUserPortrait());
        // Sent as 1 or 0, taken from the stateTwo switch.
        body.put("anonymous", anonymous ? 1 : 0);
        body.put("commentInfo", text);
        // commentId is added only for replies; a top-level comment is sent without it.
        if (replyTo != null) {
            body.put("commentId", replyTo.getCommentId());
        }
        body.put("userId", ApplicationData.getInstance().getUserId());
        body.put("userName", ApplicationData.getInstance().getUserName());
        body.put("userPortrait", ApplicationData.getInstance().getPortrait());
        CommonApiProvider.getPostCommon("https://release.api.example/leafComments/sendComments", "sendComments",
                body.toJSONString(), new CommonResponse<BaseResultBean<LeafCommentVo>>() {
                    @Override
                    public void onSuccess(BaseResultBean<LeafCommentVo> result) {
                        super.onSuccess(result);
                        showToast("评论成功");
                        // The new comment goes to the top of the screen's list and into the
                        // moment's own comment list, and the count rises by one, so the moment
                        // that finish returns carries it.
                        commentList.add(0, result.getData());
                        data.setLeafCommentNum(data.getLeafCommentNum() + 1);
                        data.getCommentList().add(result.getData());
                        showComments();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        super.onFail(errorCode, errorMsg);
                        showToast(errorMsg);
                    }
                }, this);
    }

    /**
     * 删除, 屏蔽动态 or 屏蔽用户 from the board: once the server took it, the feed reloads without
     * the moment (1001) and the screen closes, handing back no position to put it in again.
     */
    private void dropMoment(String url, String action, String body) {
        CommonApiProvider.getPostCommon(url, action, body, new CommonResponse<String>() {
            @Override
            public void onSuccess(String result) {
                MsgBean reload = new MsgBean();
                reload.setFlag(1001);
                getEventBus().post(reload);
                position = -1;
                finish();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        }, this);
    }

    @OnClick({R.id.face_two, R.id.tv_content, R.id.iv_back, R.id.userface, R.id.userName, R.id.care,
            R.id.iv_head_three, R.id.iv_head_two, R.id.iv_head_one, R.id.supportCount, R.id.support, R.id.comment, R.id.share})
    void onViewClicked(View view) {
        // The face, text and comment controls open a plain comment box. The support control likes
        // or unlikes. The first three liker faces and the count open the liker list. The author's
        // face and name open the profile, and care follows the author.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_content:
            case R.id.face_two:
            case R.id.comment:
                openCommentInput(null);
                break;
            case R.id.support:
                toggleSupport();
                break;
            case R.id.iv_head_one:
            case R.id.iv_head_two:
            case R.id.iv_head_three:
            case R.id.supportCount:
                // The liker list opens only when the like count is positive; a count of 0 does
                // nothing.
                if (data.getStatMomentVo() != null && data.getStatMomentVo().getLeafAgreeNum() > 0) {
                    Intent intent = new Intent(this, FabulousActivity.class);
                    intent.putExtra("dynamicId", data.getAloneMomentsId() + "");
                    intent.putExtra("followUserId", data.getUserId() + "");
                    startActivity(intent);
                }
                break;
            case R.id.userface:
            case R.id.userName:
                onPersonalDetailClick(data.getAnonymous(), data.getUserId() + "");
                break;
            case R.id.care:
                // On success the moment is marked as followed, which finish returns, and the
                // follow button is hidden.
                ApiUtils.userCare(data.getUserId() + "", () -> {
                    data.setFollow(true);
                    care.setVisibility(View.GONE);
                    showToast("关注成功");
                });
                break;
            case R.id.share:
                board.onShareClick(data, position, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommentSupportItemClick(long momentId, long momentUserId, long commentId, boolean state, onSupportCallBack callBack) {
        // The request goes out with the comment's ids and the wanted state, and the result reaches
        // the adapter through callBack.
        ApiUtils.updateCommentAgreeNum(this, momentUserId, commentId, momentId, state, callBack);
    }

    @Override
    public void onPersonalDetailClick(int anonymous, String userId) {
        // As the feed's avatars: the user's profile, none for an anonymous one.
        if (anonymous != 1) {
            PersonalCenterActivity.start(this, userId);
        }
    }

    @Override
    public void onToDetailActivity(android.content.Context context, FollowDynamicBean data, LeafCommentVo commentItem) {
        // This screen is already the detail view, so the request opens the reply box for that
        // comment here.
        openCommentInput(commentItem);
    }

    @Override
    public void finish() {
        // A result is set only when a moment is loaded: RESULT_OK with the moment and its
        // position. After a delete or shield, that position is -1.
        if (data != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_BEAN, data);
            result.putExtra(EXTRA_POSITION, position);
            setResult(Activity.RESULT_OK, result);
        }
        super.finish();
    }
}
