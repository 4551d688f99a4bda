/*
 * Binds a feed of moment cards in three layouts (one or two stacked images for TYPE_AB, a
 * swipeable picture pager for TYPE_IMG, a video player for TYPE_VIDEO) and handles taps on them.
 * onCreateViewHolder links related views through view tags once per holder. convert fills each
 * card, and the click, long-click and onOptClick handlers later follow those tags to reach the
 * like button, like count and liker faces of the same card. Shared adapter state is isWhiteUi
 * (light or dark theme), followIdList (users followed in this session), the double-tap counters
 * for video covers and the optional refresh callback. Like, follow and navigation actions go to
 * optListener, ApiUtils or activities, and the bean and the views change only after the server
 * call succeeds.
 */
package com.example.android.lschatting.home.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.adapter.CommentAdapter;
import com.example.android.lschatting.adapter.FollowItemMultiPicAdapter;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.ImAgreeUserVo;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.customview.InstaDotView;
import com.example.android.lschatting.customview.SpannableFoldTextView;
import com.example.android.lschatting.customview.showviews.ShowItemView;
import com.example.android.lschatting.frame.supportview.SupportNewView;
import com.example.android.lschatting.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.lschatting.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.lschatting.frame.view.recycleview.MyHorizontalRecycleview;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.home.publish.FabulousActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.MediaFileUtil;
import com.example.android.lschatting.utils.MyRongyunUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推荐列表
 */
public class ViewDynamicDetailAdapter extends BaseMultiItemQuickAdapter<FollowDynamicBean, BaseViewHolder> implements View.OnClickListener, View.OnLongClickListener, OptListener {

    private static final int PAGE_RECOMMEND_SIZE = 10;
    /**
     * Item view types read from each bean's getItemType(). TYPE_AB is 0, which is also the value
     * written below for a missing neighbour, so a child at either end of the list sees the same
     * value as one next to an AB card.
     */
    public static final int TYPE_AB = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO_IMG = 2;
    public static final int TYPE_VIDEO = 3;
    private Context context;
    private OptListener optListener;
    /**
     * One pool shared by every card's comment list, so comment rows can be recycled from one card
     * into another instead of being inflated again per card.
     */
    private RecyclerView.RecycledViewPool viewCommentPool;
    /**
     * One pool shared by the horizontal picture pagers of all TYPE_IMG cards.
     */
    private RecyclerView.RecycledViewPool viewMultiPicPool;
    private ShowItemView.RefreshNoity mRefreshNoity;
    /**
     * Screen width in pixels. Every media container is this wide, and its height is derived from
     * it in convert.
     */
    private int vW;

    /**
     * Empties the session follow list, so care buttons come back for users who were followed in
     * this session unless their bean reports isFollow().
     */
    public void clearFollowIdList() {
        if (followIdList != null) {
            followIdList.clear();
        }
    }

    /**
     * User ids (as strings) followed from this adapter since the last clear. isFollowed reads it
     * so a care button stays hidden even though the bean itself was never marked as followed.
     */
    private List<String> followIdList = new ArrayList<>();

    /**
     * Registers a layout for TYPE_AB, TYPE_IMG and TYPE_VIDEO and reads the screen width once. The
     * two pools are created here so that every holder made later shares them.
     */
    public ViewDynamicDetailAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(data);
        this.context = context;
        this.optListener = optListener;
        viewCommentPool = new RecyclerView.RecycledViewPool();

        viewMultiPicPool = new RecyclerView.RecycledViewPool();

        addItemType(TYPE_AB, R.layout.follow_dynamic_type_one_item);
        addItemType(TYPE_IMG, R.layout.follow_dynamic_type_two_item);
        addItemType(TYPE_VIDEO, R.layout.follow_dynamic_type_three_item);

        vW = ScreenUtil.getScreenWidth(this.context);

    }

    /**
     * Does one-time setup per new holder, so binds do not repeat it. The comment list gets a
     * vertical layout manager, the shared pool, no item animations and no nested scrolling. A
     * chain of view tags lets handlers that only receive one view find its siblings. TYPE_IMG also
     * gets a horizontal pager that snaps one page at a time.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

        if (viewType == TYPE_IMG || viewType == TYPE_AB || viewType == TYPE_VIDEO) {
            RecyclerView commentRecyclerView = holder.getView(R.id.comments);

            commentRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            commentRecyclerView.setRecycledViewPool(viewCommentPool);
            commentRecyclerView.setItemAnimator(null);
            commentRecyclerView.setNestedScrollingEnabled(false);

            // Links each liker head to its ring background (tag target_key), and the background to
            // its star badge (plain tag). updateSupportHead follows head → background → badge, so
            // any holder it touches must have passed through this setup.
            ImageView iv_bg_one = holder.getView(R.id.iv_bg_one);
            ImageView face_iv_header_one = holder.getView(R.id.iv_head_one);
            ImageView iv_star_sign_one = holder.getView(R.id.iv_star_sign_one);

            ImageView iv_bg_two = holder.getView(R.id.iv_bg_two);
            ImageView face_iv_header_two = holder.getView(R.id.iv_head_two);
            ImageView iv_star_sign_two = holder.getView(R.id.iv_star_sign_two);

            ImageView iv_bg_three = holder.getView(R.id.iv_bg_three);
            ImageView face_iv_header_three = holder.getView(R.id.iv_head_three);
            ImageView iv_star_sign_three = holder.getView(R.id.iv_star_sign_three);

            face_iv_header_one.setTag(R.id.target_key, iv_bg_one);
            iv_bg_one.setTag(iv_star_sign_one);

            face_iv_header_two.setTag(R.id.target_key, iv_bg_two);
            iv_bg_two.setTag(iv_star_sign_two);

            face_iv_header_three.setTag(R.id.target_key, iv_bg_three);
            iv_bg_three.setTag(iv_star_sign_three);


            //存储关注按钮
            TextView careView = holder.getView(R.id.care);
            // The care button holds the paired dio view, so a successful follow in onClick can
            // hide both.
            TextView clickView = holder.getView(R.id.dio);
            careView.setTag(R.id.dio, clickView);

            //存储支持按钮和人点赞数量
            TextView supportCountView = holder.getView(R.id.supportCount);
            // Chain used after a like: like button → count text → the three liker heads. onClick
            // and onOptClick walk it to update the count and faces without access to the holder.
            ImageView supportView = holder.getView(R.id.support);
            supportView.setTag(R.id.supportCount, supportCountView);
            supportCountView.setTag(R.id.iv_head_one, face_iv_header_one);
            supportCountView.setTag(R.id.iv_head_two, face_iv_header_two);
            supportCountView.setTag(R.id.iv_head_three, face_iv_header_three);

            // Only the picture and video layouts have the double-tap heart view. It stores the
            // like button so onOptClick can go from the heart to the like button and then to the
            // count.
            if (viewType == TYPE_IMG || viewType == TYPE_VIDEO) {
                SupportNewView view_support = holder.getView(R.id.view_support);
                view_support.setTag(R.id.support, supportView);
            }

            if (viewType == TYPE_IMG) {
                RecyclerView recycleView = holder.getView(R.id.recycle_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycleView.setLayoutManager(linearLayoutManager);
                recycleView.setRecycledViewPool(viewMultiPicPool);
                recycleView.setItemAnimator(null);
                recycleView.setNestedScrollingEnabled(false);
                // PagerSnapHelper makes the picture pager stop on one full picture per swipe, and
                // the page index used by the dots and the "n/total" label depends on that.
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(recycleView);
            }
        }

        return holder;
    }


    /**
     * The moment's id, for lists that turn stable ids on.
     */
    @Override
    public long getItemId(int position) {
        // Layout positions include header views, so the header count is subtracted before reading
        // the data list. A position with no item gives NO_ID.
        FollowDynamicBean item = getItem(position - getHeaderLayoutCount());
        return item == null ? RecyclerView.NO_ID : item.getAloneMomentsId();
    }

    /**
     * The theme flag is read during binding, so only rows bound after the change pick it up.
     * Comment and picture adapters keep the flag value they saw when their holder was first bound.
     */
    public void setWhiteUi(boolean whiteUi) {
        isWhiteUi = whiteUi;
    }

    /**
     * Defaults to the light theme. In the dark theme, liker faces are skipped and the count text
     * says plays instead of views.
     */
    private boolean isWhiteUi = true;


    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        // Square by default: when the bean has no stat object, the container stays vW × vW.
        int vH = vW;
        FollowDynamicBean followDynamicBean = item;
        List<MomentsFileBean> momentsFileList = followDynamicBean.getMomentsFileList();
        ImageView faceView = helper.getView(R.id.userface);
        TextView userNameView = helper.getView(R.id.userName);
        TextView careView = helper.getView(R.id.care);
        ImageView moreView = helper.getView(R.id.more);
        TextView supportCount = helper.getView(R.id.supportCount);

        ImageView shareView = helper.getView(R.id.share);
        ImageView commentView = helper.getView(R.id.comment);
        ImageView supportView = helper.getView(R.id.support);

        SpannableFoldTextView contentView = helper.getView(R.id.content);
        TextView timeView = helper.getView(R.id.time);
        TextView totalCommentView = helper.getView(R.id.total_comment);
        RecyclerView commentsRecycleView = helper.getView(R.id.comments);

        ImageView iv_star_sign = helper.getView(R.id.iv_star_sign);
        TextView gr_tv_comment_num = helper.getView(R.id.gr_tv_comment_num);

        CardView cardView = helper.getView(R.id.card_view);
        SupportNewView view_support = helper.getView(R.id.view_support);

        RelativeLayout container = helper.getView(R.id.container);

        ImageView iv_bg_one = helper.getView(R.id.iv_bg_one);
        ImageView iv_bg_two = helper.getView(R.id.iv_bg_two);
        ImageView iv_bg_three = helper.getView(R.id.iv_bg_three);
        ImageView face_iv_header_one = helper.getView(R.id.iv_head_one);
        ImageView face_iv_header_two = helper.getView(R.id.iv_head_two);
        ImageView face_iv_header_three = helper.getView(R.id.iv_head_three);

        // Rewires every tappable view on each bind, so each view's position tag always matches the
        // row it currently shows, even after it is recycled.
        blindListener(careView, moreView, shareView, commentView, supportView, faceView, userNameView, supportCount, face_iv_header_one, face_iv_header_two, face_iv_header_three, helper.getLayoutPosition());

        //是否展现白色界面
        cardView.setCardBackgroundColor(isWhiteUi ? Color.WHITE : Color.parseColor("#303030"));
        // Each themed property is set on every bind in both branches, because a recycled holder
        // keeps whatever the previous row left.
        userNameView.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        moreView.setImageResource(isWhiteUi ? R.mipmap.icon_more : R.mipmap.icon_gray_more1);
        shareView.setImageResource(isWhiteUi ? R.mipmap.icon_share_card : R.mipmap.share_w);
        supportView.setImageResource(isWhiteUi ? R.drawable.dynamic_support_selector : R.drawable.dynamic_support_video_selector);

        timeView.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.color_9A9A9A) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        totalCommentView.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.color_9A9A9A) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        contentView.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        supportCount.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.color_919191) : ContextCompat.getColor(context, R.color.whiteOnBlack));
        gr_tv_comment_num.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.color_919191) : ContextCompat.getColor(context, R.color.whiteOnBlack));

        iv_bg_one.setBackgroundResource(isWhiteUi ? R.drawable.support_user_face_shape : R.drawable.support_user_face_video_shape);
        iv_bg_two.setBackgroundResource(isWhiteUi ? R.drawable.support_user_face_shape : R.drawable.support_user_face_video_shape);
        iv_bg_three.setBackgroundResource(isWhiteUi ? R.drawable.support_user_face_shape : R.drawable.support_user_face_video_shape);

        // The comment adapter is created once per holder and bound to its list. Later binds only
        // swap its data with setNewData. Both branches construct it with the same callback that
        // ignores comment events.
        if (commentsRecycleView.getAdapter() == null) {
            CommentAdapter commentAdapter = isWhiteUi ?
                    new CommentAdapter(this.context, optListener, followDynamicBean, new CommentAdapter.onCommentCallBack() {
                        @Override
                        public void onComment(FollowDynamicBean item, LeafCommentVo leafCommentVo) {

                        }
                    }) :
                    new CommentAdapter(this.context, optListener, followDynamicBean, new CommentAdapter.onCommentCallBack() {
                        @Override
                        public void onComment(FollowDynamicBean item, LeafCommentVo leafCommentVo) {

                        }
                    });

            commentAdapter.bindToRecyclerView(commentsRecycleView);
        }

        if (followDynamicBean != null) {
            //user face
            if (followDynamicBean.getAnonymous() == 1) {
                // Anonymous moments show a fixed head icon and the literal name text instead of
                // loading the user's portrait and name.
                faceView.setImageResource(isWhiteUi ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                userNameView.setText("匿名用户");
            } else {

                // Loads the poster's portrait with a resize query appended to the URL, using the
                // user id as the extra key passed to the loader.
                LoadingImageUtils.loadHeaderRoundImg(context,
                        followDynamicBean.getUserPortrait() + "?x-oss-process=image/resize,w_360",
                        faceView, followDynamicBean.getUserId() + "", 0.1f);

                userNameView.setVisibility(View.VISIBLE);
                userNameView.setText(followDynamicBean.getUserName());
            }

            // userType 4 gets a teal 18sp name with a badge on its right. userType 5 gets the star
            // sign only when the moment is not anonymous. The remaining branches reset colour,
            // size, drawables and padding so a recycled row does not keep a badge.
            if (followDynamicBean.getUserType() == 4) {
                userNameView.setTextColor(ContextCompat.getColor(context, R.color.color_00A1AE));
                userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userNameView.setCompoundDrawablePadding(10);

                iv_star_sign.setVisibility(View.GONE);
            } else if (followDynamicBean.getUserType() == 5 && followDynamicBean.getAnonymous() != 1) {
                iv_star_sign.setVisibility(View.VISIBLE);
                userNameView.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.whiteOnBlack));
                userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                userNameView.setCompoundDrawablePadding(0);
            } else {
                iv_star_sign.setVisibility(View.GONE);

                userNameView.setTextColor(isWhiteUi ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.whiteOnBlack));
                userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                userNameView.setCompoundDrawablePadding(0);
            }

            //文本信息
            String content = followDynamicBean.getMomentsInfo();
            //内容
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                // Folds the text back each bind, so a row recycled from an expanded post does not
                // open expanded.
                contentView.setExpand(false);
                contentView.setText(content);
            }

            // The care button is hidden for the viewer's own posts, for authors the bean marks as
            // followed, and for authors followed earlier in this session through followIdList.
            if (ApplicationData.getInstance().isMySelf(followDynamicBean.getUserId() + "")
                    || followDynamicBean.isFollow()) {
                careView.setVisibility(View.GONE);
            } else {
                if (isFollowed(followDynamicBean.getUserId() + "")) {
                    careView.setVisibility(View.GONE);
                } else {
                    careView.setVisibility(View.VISIBLE);
                    careView.setSelected(false);
                }
            }

            if (!TextUtils.isEmpty(followDynamicBean.getCreateTime())) {
                // Turns the stored creation time, parsed with DATE_PATTERN, into text relative to
                // the current time.
                timeView.setText(DateUtils.getStringTime(DateUtils.getDate(followDynamicBean.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
            }

            // With zero comments the total line is hidden. Otherwise it shows the count, for
            // example 7 gives "共7条评论".
            if (followDynamicBean.getLeafCommentNum() != 0) {
                totalCommentView.setVisibility(View.VISIBLE);
                totalCommentView.setText("共" + followDynamicBean.getLeafCommentNum() + "条评论");
            } else {
                totalCommentView.setVisibility(View.GONE);
            }

            ((BaseQuickAdapter) commentsRecycleView.getAdapter()).setNewData(followDynamicBean.getCommentList());

            // Redraws the up to three liker faces and moves the count text's margin before the
            // count text itself is set.
            updateSupportHead(followDynamicBean, supportCount, face_iv_header_one, face_iv_header_two, face_iv_header_three);

            if (followDynamicBean.isAgree()) {
                supportView.setSelected(true);
            } else {
                supportView.setSelected(false);
            }

            // Text priority: the like count when above zero (e.g. "12人点赞"). Otherwise the read
            // count with "人浏览" in the light theme or "次播放" in the dark one (e.g. 30 → "30次播放").
            // Empty when neither is positive or there is no stat object.
            if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafAgreeNum() > 0) {
                supportCount.setText(followDynamicBean.getStatMomentVo().getLeafAgreeNum() + "人点赞");
            } else {
                if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafReadNum() > 0) {
                    supportCount.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + (isWhiteUi ? "人浏览" : "次播放"));
                } else {
                    supportCount.setText("");
                }
            }

            // Zero comments clears the number beside the comment icon. In the dark theme the icon
            // also switches to its numbered variant.
            if (followDynamicBean.getLeafCommentNum() == 0) {
                commentView.setImageResource(isWhiteUi ? R.mipmap.icon_comment_card : R.mipmap.comment_w);
                gr_tv_comment_num.setText("");
            } else {
                commentView.setImageResource(isWhiteUi ? R.mipmap.icon_comment_card : R.mipmap.comment_w_num);
                gr_tv_comment_num.setText(followDynamicBean.getLeafCommentNum() + "");
            }

            //设置容器布局大小
            if (followDynamicBean.getStatMomentVo() != null) {
                // scale is width divided by height. showType -1 takes the ratio from the server, 1
                // and 2 use fixed ratios, and any other type is square.
                double scale = 1;
                if (followDynamicBean.getStatMomentVo().getShowType() == -1) {
                    scale = followDynamicBean.getStatMomentVo().getShowRatio();
                } else if (followDynamicBean.getStatMomentVo().getShowType() == 1) {
                    //宽高比 9:7
                    scale = 1.2857143f;
                } else if (followDynamicBean.getStatMomentVo().getShowType() == 2) {
                    //宽高比 7:9
                    scale = 0.7777778f;
                } else {
                    scale = 1;
                }

                // Height is width divided by scale, truncated. With vW 1080: type 1 gives 1080 /
                // 1.2857143 = 840, type 2 gives 1080 / 0.7777778 ≈ 1388.57, stored as 1388.
                vH = (int) (vW / scale);
            }

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            // Layout params are only reassigned when the height changed, which avoids a layout
            // request on rows that keep the same size.
            if (layoutParams.height != vH) {
                layoutParams.width = vW;
                layoutParams.height = vH;
                container.setLayoutParams(layoutParams);
            }
        }

        // Type-specific binding. It uses vW and vH as finally computed above.
        switch (helper.getItemViewType()) {
            case TYPE_AB:
                //AB
                final ImageView imageView_iv_switch_a = helper.getView(R.id.iv_switch_a);
                final ImageView imageView_iv_switch_b = helper.getView(R.id.iv_switch_b);

                final ImageView imageViewA = helper.getView(R.id.imageA);
                final ImageView imageViewB = helper.getView(R.id.imageB);

                // With two or more files the first two go to imageA and imageB. An empty URL for a
                // file leaves that view's visibility as it was. When the bean asks for thumbnails,
                // the first image loads its thumbnail URL first and then the 1080-wide version.
                if (momentsFileList.size() > 1) {
                    if (!TextUtils.isEmpty(momentsFileList.get(0).getFileUrl())) {
                        imageViewA.setVisibility(View.VISIBLE);

                        if (followDynamicBean.isLoadThumb()) {
                            LoadingImageUtils.loadImageThumbnailRequest(context,
                                    momentsFileList.get(0).getFileUrl() +
                                            momentsFileList.get(0).getThumbImageUrl(),
                                    momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080",
                                    imageViewA,
                                    momentsFileList.get(0).getThumbWidth(),
                                    momentsFileList.get(0).getThumbHeight());
                        } else {
                            LoadingImageUtils.loadRectangleImg(context,
                                    momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080",
                                    imageViewA, vW, vH);
                        }
                    }
                    // The second image always loads the 1080-wide version directly, without a
                    // thumbnail step.
                    if (!TextUtils.isEmpty(momentsFileList.get(1).getFileUrl())) {
                        imageViewB.setVisibility(View.VISIBLE);
                        LoadingImageUtils.loadRectangleImg(context,
                                momentsFileList.get(1).getFileUrl() +
                                        "?x-oss-process=image/resize,w_1080", imageViewB, vW, vH);
                    }
                } else if (momentsFileList.size() > 0) {
                    // With exactly one file only imageA is shown. With none, neither view is
                    // touched and both keep their previous state.
                    imageViewA.setVisibility(View.VISIBLE);
                    imageViewB.setVisibility(View.GONE);
                    if (followDynamicBean.isLoadThumb()) {

                        LoadingImageUtils.loadImageThumbnailRequest(context,
                                momentsFileList.get(0).getFileUrl() +
                                        momentsFileList.get(0).getThumbImageUrl(),
                                momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080",
                                imageViewA,
                                momentsFileList.get(0).getThumbWidth(),
                                momentsFileList.get(0).getThumbHeight());

                    } else {
                        LoadingImageUtils.loadRectangleImg(context,
                                momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_1080",
                                imageViewA, vW, vH);
                    }
                }

                // Tapping image A reports both images and both switch icons to optListener, which
                // decides what switching means.
                imageViewA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, imageView_iv_switch_a, imageViewB, imageView_iv_switch_b);
                    }
                });

                break;
            case TYPE_IMG:
                // The dots and the "n/total" label track the pager's current page.
                final InstaDotView dotView = helper.getView(R.id.dotView);
                final TextView numberText = helper.getView(R.id.numberText);

                MyHorizontalRecycleview recycler = helper.getView(R.id.recycle_view);
                FollowItemMultiPicAdapter followItemMultiPicAdapter;
                // The picture adapter and its scroll listener are created only for a new holder.
                // Adding the listener on every bind would stack one more listener each time the
                // holder is reused.
                if (recycler.getAdapter() == null) {
                    followItemMultiPicAdapter =
                            new FollowItemMultiPicAdapter(this.context, R.layout.gsy_video_image_view,
                                    isWhiteUi, helper.getView(R.id.view_support), this::onOptClick);
                    followItemMultiPicAdapter.bindToRecyclerView(recycler);

                    final FollowItemMultiPicAdapter followItemMultiPicAdapterTemp = followItemMultiPicAdapter;
                    recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // 0 is the idle scroll state and 2 the settling state. The first
                            // visible item is the page shown, so page index 1 of 5 reads "2/5".
                            // Landing on a page whose URL is not a video releases all playing
                            // videos.
                            if (newState == 0 || newState == 2) {
                                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                dotView.onPageChange(position);
                                numberText.setText(position + 1 + "/" + followItemMultiPicAdapterTemp.getData().size());
                                if (!MediaFileUtil.isVideoFileType(followItemMultiPicAdapterTemp.getData().get(position).getFileUrl())) {
                                    GSYVideoManager.releaseAllVideos();
                                }
                            }
                        }
                    });

                } else {
                    followItemMultiPicAdapter = (FollowItemMultiPicAdapter) recycler.getAdapter();
                }

                // Index into the data list, with header rows removed.
                int childPosition = helper.getLayoutPosition() - getHeaderLayoutCount();

                int lastOneType = 0;
                if (childPosition - 1 >= 0) {
                    // A neighbour counts as TYPE_VIDEO only if it is a video card. Any other
                    // neighbour, picture cards included, is reported as TYPE_AB, and a missing
                    // neighbour as 0.
                    lastOneType = getData().get(childPosition - 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB;
                } else {
                    lastOneType = 0;
                }

                int nextOneType = 0;
                if (childPosition + 1 < getData().size()) {
                    nextOneType = getData().get(childPosition + 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB;
                } else {
                    nextOneType = 0;
                }

                // Sizes, neighbour types, list position and the thumbnail flag are given to the
                // child adapter before setNewData, so the pages it binds see the current row's
                // values.
                followItemMultiPicAdapter.setLastOneType(lastOneType);
                followItemMultiPicAdapter.setNextOneType(nextOneType);
                followItemMultiPicAdapter.setvH(vH);
                followItemMultiPicAdapter.setvW(vW);

                followItemMultiPicAdapter.setListPosition(helper.getLayoutPosition());
                followItemMultiPicAdapter.setThumb(followDynamicBean.isLoadThumb());

                // New data resets the pager to page 1: the dots, the scroll position and the label
                // ("1/total") all start over.
                followItemMultiPicAdapter.setNewData(momentsFileList);
                dotView.onPageChange(0);
                dotView.setNoOfPages(followItemMultiPicAdapter.getData().size());
                recycler.scrollToPosition(0);
                numberText.setText("1/" + followItemMultiPicAdapter.getData().size());

                // A single picture or none hides the counter and calls setIntercept(true) on the
                // pager. Two or more show the counter and call setIntercept(false).
                if (momentsFileList == null || momentsFileList.size() < 2) {
                    numberText.setVisibility(View.GONE);
                    recycler.setIntercept(true);
                } else {
                    recycler.setIntercept(false);
                    numberText.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_VIDEO:
                final SampleCoverVideo videoPlayer = helper.getView(R.id.video);

                // Neighbour types for a video card are stored as view tags on the player, using
                // the same mapping as the picture case: video stays TYPE_VIDEO, anything else
                // becomes TYPE_AB, and an edge is 0.
                int childPositionTemp = helper.getLayoutPosition() - getHeaderLayoutCount();
                if (childPositionTemp - 1 >= 0) {
                    videoPlayer.setTag(R.id.lastOneType, getData().get(childPositionTemp - 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB);
                } else {
                    videoPlayer.setTag(R.id.lastOneType, 0);
                }

                if (childPositionTemp + 1 < getData().size()) {
                    videoPlayer.setTag(R.id.nextOneType, getData().get(childPositionTemp + 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB);
                } else {
                    videoPlayer.setTag(R.id.nextOneType, 0);
                }

                // In the light theme only the no-network text colour changes. In the dark theme
                // only the play icon is replaced.
                videoPlayer.setCoverVedioPic(TYPE_VIDEO);
                if (isWhiteUi) {
                    videoPlayer.setNoNetWorkTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                } else {
                    videoPlayer.setIconPlayer(R.mipmap.btn_plays, false);
                }

                //是否显示音量按钮
                videoPlayer.setShowVolume(true);

                // Detects a double tap on the cover using the shared counters declared after this
                // method. A double tap reports the cover, the heart view and the row position to
                // optListener.
                videoPlayer.getmCoverImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (v != lastCoverView) {
                            count = 0;
                            lastCoverView = v;
                        }

                        count++;

                        // The first tap records its time. On the second, a gap under totalTime
                        // fires and resets. Otherwise the second tap becomes the new first: taps
                        // at 0 and 400 ms fire, taps at 0 and 1500 ms restart with count 1 at
                        // 1500.
                        if (1 == count) {

                            firstClick = System.currentTimeMillis();

                        } else if (2 == count) {

                            secondClick = System.currentTimeMillis();

                            if (secondClick - firstClick < totalTime) {
                                optListener.onOptClick(v, helper.getView(R.id.view_support), helper.getLayoutPosition());
                                count = 0;
                                firstClick = 0;
                            } else {
                                firstClick = secondClick;
                                count = 1;
                            }

                            secondClick = 0;

                        }
                    }
                });

                // The cover comes from the first file, with a dark placeholder, sized to the
                // container, and uses the video thumbnail when the bean asks for thumbnails.
                videoPlayer.loadCoverImage(
                        momentsFileList.get(0).getFileUrl(),
                        R.drawable.default_dark, vW, vH,
                        followDynamicBean.isLoadThumb(),
                        momentsFileList.get(0).getThumbUrlVideoUrl(),
                        momentsFileList.get(0).getThumbWidth(),
                        momentsFileList.get(0).getThumbHeight());


                // Lazy setup records the first file's URL with caching on, so a video is opened
                // only when playback starts.
                videoPlayer.setUpLazy(momentsFileList.get(0).getFileUrl(),
                        true, null, null, "");

                //隐藏标题
                videoPlayer.getTitleTextView().setVisibility(View.GONE);
                //隐藏返回键
                videoPlayer.getBackButton().setVisibility(View.GONE);
                //隐藏全屏按键
                videoPlayer.getFullscreenButton().setVisibility(View.GONE);
                //关闭自动旋转
                videoPlayer.setRotateViewAuto(false);
                //失去音频焦点时不释放
                videoPlayer.setReleaseWhenLossAudio(false);
                //关闭滑动手势
                videoPlayer.setIsTouchWiget(false);
                videoPlayer.setNeedLockFull(false);
                // The player keeps the row's layout position, so playback can be tied to the row.
                videoPlayer.setPlayPosition(helper.getLayoutPosition());

                // The saved mute preference (false when absent) is copied into ApplicationData on
                // every video bind. The player and the volume icon then follow that value.
                boolean isMute = ShareLocalUtils.getShare("is_need_mute", false);
                ApplicationData.getInstance().setVolumeMute(isMute);

                if (ApplicationData.getInstance().isVolumeMute()) {
                    GSYVideoManager.instance().setNeedMute(true);
                    videoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_off);
                } else {
                    GSYVideoManager.instance().setNeedMute(false);
                    videoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_on);
                }

                // onPrepared applies the mute state again once a video is ready, so a mute toggled
                // elsewhere takes effect before playback. A double tap on the playing video
                // triggers the same like path as a double tap on the cover.
                videoPlayer.setVideoAllCallBack(new MyGSYSampleCallBack() {

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);

                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                    }

                    @Override
                    public void onVideoClick() {
                        super.onVideoClick();
                    }

                    @Override
                    public void onVideoDoubleClick() {
                        super.onVideoDoubleClick();
                        optListener.onOptClick(videoPlayer, helper.getView(R.id.view_support), helper.getLayoutPosition());
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        if (ApplicationData.getInstance().isVolumeMute()) {
                            GSYVideoManager.instance().setNeedMute(true);
                            videoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_off);
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);
                            videoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_on);
                        }

                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        super.onClickBlank(url, objects);
                    }

                });


                break;
        }
    }

    /**
     * Double-tap state for video covers. These are adapter fields shared by every video row; a tap
     * on a different cover than the last one starts a new count.
     */
    private View lastCoverView;
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;
    /**
     * Largest gap in milliseconds between two cover taps that still counts as a double tap.
     */
    private final int totalTime = 1000;


    /**
     * Shows up to three liker faces and moves the count text. The careView parameter receives the
     * like-count view. Faces are only shown in the light theme, so in the dark theme all three
     * slots are cleared.
     */
    private void updateSupportHead(FollowDynamicBean item, TextView careView,
                                   ImageView face_iv_header_one,
                                   ImageView face_iv_header_two, ImageView face_iv_header_three) {
        int supportFaceCount = 0;
        if (item.getImAgreeUserList() != null && item.getImAgreeUserList().size() > 0 && isWhiteUi) {
            supportFaceCount = item.getImAgreeUserList().size();
        }

        // goneLeftMargin is the left margin ConstraintLayout applies when the view's constrained
        // neighbour is gone: 20dp with no faces, 26dp with some.
        if (supportFaceCount == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) careView.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(context, 20);
            careView.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) careView.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(context, 26);
            careView.setLayoutParams(layoutParams);
        }

        List<ImageView> viewList = new ArrayList<>();
        viewList.add(face_iv_header_one);
        viewList.add(face_iv_header_two);
        viewList.add(face_iv_header_three);

        for (int i = 0; i < 3; i++) {
            ImageView face_iv_header = viewList.get(i);
            // Relies on the tag chain set in onCreateViewHolder: head → ring background → star
            // badge.
            ImageView target_key = (ImageView) face_iv_header.getTag(R.id.target_key);
            ImageView iv_star_sign = (ImageView) target_key.getTag();

            // Slot i is filled when the list has more than i likers, so two likers fill slots 0
            // and 1 and clear slot 2. The badge shows for userType 5.
            if (supportFaceCount > i) {
                ImAgreeUserVo imAgreeUserVo = item.getImAgreeUserList().get(i);
                face_iv_header.setVisibility(View.VISIBLE);
                target_key.setVisibility(View.VISIBLE);

                LoadingImageUtils.loadHeaderRoundImg(context, imAgreeUserVo.getPortrait() + "?x-oss-process=image/resize,w_360",
                        face_iv_header, imAgreeUserVo.getId() + "", 0.1f);

                if (imAgreeUserVo != null && imAgreeUserVo.getUserType() == 5) {
                    iv_star_sign.setVisibility(View.VISIBLE);
                } else {
                    iv_star_sign.setVisibility(View.GONE);
                }
            } else {
                // A hidden slot also drops its bitmap, so a recycled row never flashes a previous
                // row's face.
                face_iv_header.setImageBitmap(null);
                face_iv_header.setVisibility(View.GONE);
                target_key.setVisibility(View.GONE);
                iv_star_sign.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear scan of the ids followed this session. Ids are compared as strings.
     */
    private boolean isFollowed(String userId) {
        if (followIdList == null) {
            return false;
        }

        for (String follow : followIdList) {
            if (follow.equals(userId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Registers this adapter as the click listener of each tappable view in the row, and stores
     * the row's layout position under R.id.position so the handlers can find the bean. Only the
     * poster's head also gets a long-click.
     */
    private void blindListener(TextView care, ImageView more, ImageView share, ImageView comment,
                               ImageView support, ImageView face_iv_header, TextView userName,
                               TextView supportCount,
                               ImageView face_iv_header_one,
                               ImageView face_iv_header_two, ImageView face_iv_header_three,
                               int position) {
        care.setOnClickListener(this);
        care.setTag(R.id.position, position);
        more.setOnClickListener(this);
        more.setTag(R.id.position, position);
        share.setOnClickListener(this);
        share.setTag(R.id.position, position);
        comment.setOnClickListener(this);
        comment.setTag(R.id.position, position);
        support.setOnClickListener(this);
        support.setTag(R.id.position, position);
        face_iv_header.setOnClickListener(this);
        face_iv_header.setOnLongClickListener(this);
        face_iv_header.setTag(R.id.position, position);

        userName.setOnClickListener(this);
        userName.setTag(R.id.position, position);
        supportCount.setOnClickListener(this);
        supportCount.setTag(R.id.position, position);

        face_iv_header_one.setOnClickListener(this);
        face_iv_header_one.setTag(R.id.position, position);
        face_iv_header_two.setOnClickListener(this);
        face_iv_header_two.setTag(R.id.position, position);
        face_iv_header_three.setOnClickListener(this);
        face_iv_header_three.setTag(R.id.position, position);
    }

    /**
     * Every view routed here carries a position tag from blindListener, which is used as the index
     * into getData().
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.position);
        FollowDynamicBean followDynamicBean = getData().get(position);
        switch (v.getId()) {
            case R.id.userName:
            case R.id.userface:

                if (followDynamicBean.getAnonymous() == 1) {
                    return;
                }

                // Tapping an anonymous author's name or face does nothing. Otherwise the author id
                // goes to optListener.
                optListener.onOptClick(v, followDynamicBean.getUserId() + "");
                break;
            case R.id.more:
            case R.id.share:
                // More and share pass the bean, the position and the theme. Comment passes only
                // the bean and position.
                optListener.onOptClick(v, followDynamicBean, position, isWhiteUi);
                break;
            case R.id.comment:
                optListener.onOptClick(v, followDynamicBean, position);
                break;
            case R.id.support:

                // Sends the opposite of the current like state. The bean, the button and the
                // counts change only in the success callback, so a failed request leaves the card
                // as it was.
                ApiUtils.support(followDynamicBean.getAloneMomentsId() + "",
                        followDynamicBean.getUserId() + "",
                        !followDynamicBean.isAgree(),
                        new onSupportCallBack() {
                            @Override
                            public void onSupportSucess() {

                                // On success the local state flips: unliking lowers the count and,
                                // in the light theme, removes the viewer's face. Liking does the
                                // reverse. Everything is reached through the tag chain from the
                                // tapped button.
                                if (followDynamicBean.isAgree()) {
                                    //取消点赞
                                    followDynamicBean.setAgree(false);
                                    v.setSelected(false);

                                    TextView supportCountView = (TextView) v.getTag(R.id.supportCount);
                                    refreshCount(false, followDynamicBean, isWhiteUi, supportCountView);

                                    if (isWhiteUi) {
                                        ImageView face_iv_header_one = (ImageView) supportCountView.getTag(R.id.iv_head_one);
                                        ImageView face_iv_header_two = (ImageView) supportCountView.getTag(R.id.iv_head_two);
                                        ImageView face_iv_header_three = (ImageView) supportCountView.getTag(R.id.iv_head_three);
                                        hideSupportUserFaca(followDynamicBean, supportCountView, face_iv_header_one, face_iv_header_two, face_iv_header_three);
                                    }
                                } else {
                                    //添加点赞
                                    followDynamicBean.setAgree(true);
                                    v.setSelected(true);

                                    TextView supportCountView = (TextView) v.getTag(R.id.supportCount);
                                    refreshCount(true, followDynamicBean, isWhiteUi, supportCountView);

                                    if (isWhiteUi) {
                                        ImageView face_iv_header_one = (ImageView) supportCountView.getTag(R.id.iv_head_one);
                                        ImageView face_iv_header_two = (ImageView) supportCountView.getTag(R.id.iv_head_two);
                                        ImageView face_iv_header_three = (ImageView) supportCountView.getTag(R.id.iv_head_three);
                                        showSupportUserFace(followDynamicBean, supportCountView, face_iv_header_one, face_iv_header_two, face_iv_header_three);
                                    }
                                }
                            }

                            @Override
                            public void onSupportFail() {

                            }
                        });
                break;
            case R.id.care:
                // Logged-out users are sent to SplashActivity instead of following. Logged-in
                // users follow or unfollow depending on the bean's current isFollow().
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;

                } else {
                    FollowDynamicUserItem.onUserCareResultCallBack careResultCallBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {

                            // After an unfollow only the flag is cleared. After a follow, the
                            // button and its paired view are hidden, the id is recorded for
                            // isFollowed, and the refresh callback runs if one is set. In both
                            // cases the button's selected state is toggled.
                            if (followDynamicBean.isFollow()) {
                                followDynamicBean.setFollow(false);
                            } else {
                                v.setVisibility(View.GONE);
                                View dio = (View) v.getTag(R.id.dio);
                                dio.setVisibility(View.GONE);

                                if (followIdList != null) {
                                    followIdList.add(followDynamicBean.getUserId() + "");
                                    if (mRefreshNoity != null) {
                                        mRefreshNoity.noity();
                                    }
                                }

                            }

                            v.setSelected(!v.isSelected());
                        }
                    };
                    if (followDynamicBean.isFollow()) {
                        ApiUtils.userCancelCare(followDynamicBean.getUserId() + "", careResultCallBack);
                    } else {
                        ApiUtils.userCare(followDynamicBean.getUserId() + "", careResultCallBack);
                    }
                }
                break;

            case R.id.supportCount:
            case R.id.iv_head_one:
            case R.id.iv_head_two:
            case R.id.iv_head_three:
            case R.id.iv_head_four:
            case R.id.iv_head_five:
            case R.id.iv_head_six:
                // The likers list opens only in the light theme and only when the like count is at
                // least 1. It receives the moment id and the author id.
                if (!isWhiteUi) {
                    return;
                }

                if (followDynamicBean.getStatMomentVo() == null || followDynamicBean.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }

                Intent intent = new Intent(context, FabulousActivity.class);
                intent.putExtra("dynamicId", followDynamicBean.getAloneMomentsId() + "");
                intent.putExtra("followUserId", followDynamicBean.getUserId() + "");
                context.startActivity(intent);

                break;
        }
    }

    /**
     * Always returns true, so a long press never also fires a click.
     */
    @Override
    public boolean onLongClick(View v) {

        int position = (int) v.getTag(R.id.position);
        FollowDynamicBean followDynamicBean = getData().get(position);

        switch (v.getId()) {
            case R.id.userface:
                if (followDynamicBean.getAnonymous() == 1) {
                    return true;
                }

                // A private chat starts only for a non-anonymous author the bean marks as
                // followed, when the viewer is logged in and is not the author. Each failed check
                // just consumes the press.
                if (!followDynamicBean.isFollowing()) {
                    return true;
                }

                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return true;
                }

                if ((followDynamicBean.getUserId() + "").equals(ApiUtils.getUserId(context) + "")) {
                    return true;
                }

                MyRongyunUtils.startPrivate(context, followDynamicBean.getUserId() + "", followDynamicBean.getUserName(), followDynamicBean.getUserPortrait(), followDynamicBean.getUserType() + "");
                break;
        }
        return true;
    }


    /**
     * Handles double-tap likes from picture pages and video views. objects[0] is the heart view
     * and objects[1] the row position in the data list. The heart view must be the one tagged in
     * onCreateViewHolder, since the like button and count are reached through its tags.
     */
    @Override
    public void onOptClick(View v, Object... objects) {

        switch (v.getId()) {
            case R.id.image:
            case R.id.video:
                SupportNewView supportNewView = (SupportNewView) objects[0];
                ImageView support = (ImageView) supportNewView.getTag(R.id.support);
                TextView supportCount = (TextView) support.getTag(R.id.supportCount);

                FollowDynamicBean followDynamicBean = getData().get((int) objects[1]);

                // The heart animation plays on every double tap, even when the moment is already
                // liked.
                supportNewView.setVisibility(View.VISIBLE);
                supportNewView.bringToFront();
                supportNewView.start();

                // A double tap only adds a like and never removes one, so it sends true and skips
                // the request when the moment is already liked.
                if (!followDynamicBean.isAgree()) {
                    ApiUtils.support(followDynamicBean.getAloneMomentsId() + "",
                            followDynamicBean.getUserId() + "",
                            !followDynamicBean.isAgree(),
                            new onSupportCallBack() {
                                @Override
                                public void onSupportSucess() {
                                    // Checks the state again on success, so a like that was
                                    // recorded in the meantime is not counted twice.
                                    if (!followDynamicBean.isAgree()) {
                                        //添加点赞
                                        followDynamicBean.setAgree(true);
                                        support.setSelected(true);

                                        refreshCount(true, followDynamicBean, isWhiteUi, supportCount);

                                        if (isWhiteUi) {
                                            ImageView face_iv_header_one = (ImageView) supportCount.getTag(R.id.iv_head_one);
                                            ImageView face_iv_header_two = (ImageView) supportCount.getTag(R.id.iv_head_two);
                                            ImageView face_iv_header_three = (ImageView) supportCount.getTag(R.id.iv_head_three);
                                            showSupportUserFace(followDynamicBean, supportCount, face_iv_header_one, face_iv_header_two, face_iv_header_three);
                                        }
                                    }
                                }

                                @Override
                                public void onSupportFail() {

                                }
                            });
                }
                break;
        }
    }

    /**
     * Appends the current user as a liker only while the list is null or holds fewer than 6
     * entries, then redraws the three slots. A null list is replaced with a new one holding just
     * this user.
     */
    private void showSupportUserFace(FollowDynamicBean item, TextView careView,
                                     ImageView face_iv_header_one,
                                     ImageView face_iv_header_two, ImageView face_iv_header_three) {

        if (item.getImAgreeUserList() == null || item.getImAgreeUserList().size() < 6) {
            List<ImAgreeUserVo> imAgreeUserVos = item.getImAgreeUserList();
            if (imAgreeUserVos == null) {
                imAgreeUserVos = new ArrayList<>();
            }

            ImAgreeUserVo agreeUserVo = new ImAgreeUserVo();
            agreeUserVo.setUserName(ApplicationData.getInstance().getUserName());
            agreeUserVo.setPortrait(ApplicationData.getInstance().getPortrait());
            // The current user's id string is parsed as a long to fill the liker entry.
            agreeUserVo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            agreeUserVo.setUserType(ApplicationData.getApplication().getUserType());
            imAgreeUserVos.add(agreeUserVo);

            item.setImAgreeUserList(imAgreeUserVos);
            updateSupportHead(item, careView, face_iv_header_one, face_iv_header_two, face_iv_header_three);
        }
    }

    /**
     * Removes the first liker entry whose id is the current user and redraws. A null or empty
     * list, or a list without the user, leaves everything unchanged.
     */
    private void hideSupportUserFaca(FollowDynamicBean item, TextView careView,
                                     ImageView face_iv_header_one,
                                     ImageView face_iv_header_two, ImageView face_iv_header_three) {
        if (item.getImAgreeUserList() != null && item.getImAgreeUserList().size() > 0) {
            ImAgreeUserVo agreeUserVo = null;
            for (ImAgreeUserVo agree : item.getImAgreeUserList()) {
                if (ApplicationData.getInstance().isMySelf(agree.getId() + "")) {
                    agreeUserVo = agree;
                    break;
                }
            }

            if (agreeUserVo == null) {
                return;
            }

            item.getImAgreeUserList().remove(agreeUserVo);
            updateSupportHead(item, careView, face_iv_header_one, face_iv_header_two, face_iv_header_three);
        }
    }

    /**
     * Adjusts the stored like count by one and rewrites the count text. For example, 1 like then
     * an unlike gives 0, so the text falls back to the read count, such as "25人浏览" in the light
     * theme. With no stat object the text is cleared.
     */
    private void refreshCount(boolean isAgree, FollowDynamicBean item, boolean isWhiteUi, TextView supportCount) {
        if (item != null && item.getStatMomentVo() != null) {
            int leafAgreeNum = 0;
            if (item.getStatMomentVo() != null) {
                leafAgreeNum = item.getStatMomentVo().getLeafAgreeNum();
            }

            if (isAgree) {
                leafAgreeNum += 1;
            } else {
                leafAgreeNum -= 1;
            }

            item.getStatMomentVo().setLeafAgreeNum(leafAgreeNum);
            if (leafAgreeNum > 0) {
                supportCount.setText(leafAgreeNum + "人点赞");
            } else {
                supportCount.setText(item.getStatMomentVo().getLeafReadNum() + (isWhiteUi ? "人浏览" : "次播放"));
            }
        } else {
            supportCount.setText("");
        }
    }

    /**
     * Sets the callback run after a successful follow from a care button. Null disables it.
     */
    public void setmRefreshNoity(ShowItemView.RefreshNoity mRefreshNoity) {
        this.mRefreshNoity = mRefreshNoity;
    }
}
