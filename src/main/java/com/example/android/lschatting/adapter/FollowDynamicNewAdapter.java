/*
 * Binds a feed of posts and a recommended-users row into RecyclerView holders. The layout is
 * picked by item type: an image pair, a swipeable multi-picture strip, a video, or a strip of user
 * cards. onCreateViewHolder sets up nested lists and chains of view tags (like icon to count text
 * to liker heads) so click handlers can reach sibling views without the holder. convert fills a
 * row on every bind and stamps its layout position on clickable views; onClick, onLongClick and
 * onOptClick read it back, less the header rows, to find the post in getData(). Likes change the
 * bean and views at once, are sent with ApiUtils.support and are undone on failure. The theme
 * flag, locally followed ids, recommended-user paging and double-tap timing are adapter fields
 * shared by every row.
 */
package com.example.android.lschatting.adapter;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.lschatting.bean.showbeans.ImAgreeUserVo;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.customview.InstaDotView;
import com.example.android.lschatting.customview.SpannableFoldTextView;
import com.example.android.lschatting.frame.supportview.SupportNewView;
import com.example.android.lschatting.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.lschatting.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.lschatting.frame.view.recycleview.MyHorizontalRecycleview;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.home.publish.FabulousActivity;
import com.example.android.lschatting.home.topic.TopicDetailActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.MediaFileUtil;
import com.example.android.lschatting.utils.MyRongyunUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FollowDynamicNewAdapter extends BaseMultiItemQuickAdapter<FollowDynamicListBean, BaseViewHolder> implements View.OnClickListener, View.OnLongClickListener, OptListener {
    /**
     * Item type codes that the constructor maps to layouts with addItemType. The same values are
     * reused as neighbour flags for players, where any row that is not a video is reported as
     * TYPE_AB.
     */
    public static final int TYPE_AB = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO_IMG = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_RECOMMEND_USER = 4;
    private Context context;
    private OptListener optListener;
    /**
     * Each pool is shared by every holder's nested list, so comment rows and picture pages of
     * recycled posts are reused rather than inflated again for each post.
     */
    private RecyclerView.RecycledViewPool viewCommentPool, viewMultiPicPool;
    /**
     * User ids followed through a row's care button while this adapter lives. A successful follow
     * does not set the bean's follow flag, so isFollowed checks this list to keep the button
     * hidden on rebinds and on other posts by the same author.
     */
    private List<String> followIdList = new ArrayList<>();
    /**
     * Page size of the recommended-users strip; changeRecommendUser shows at most this many cards
     * at a time.
     */
    private static final int PAGE_RECOMMEND_SIZE = 10;
    /**
     * Screen width in pixels, read once. Every media box is this wide, and convert derives its
     * height from it.
     */
    private int vW;

    /**
     * Paging cursor and the count of full pages for the recommended-users strip, with
     * currentShowUser holding the page handed to the strip's adapter. Being adapter fields, they
     * are shared by every recommended-users row.
     */
    int currentSize = 0;
    int changeSize = 0;
    List<FollowDynamicRecommendUserBean> currentShowUser = new ArrayList<>();

    /**
     * After clearing, care buttons depend only on isMySelf and each bean's follow flag.
     */
    public void clearFollowIdList() {
        if (this.followIdList != null) {
            this.followIdList.clear();
        }
    }

    /**
     * Only later binds read the flag, so rows already on screen keep their colours until they are
     * bound again.
     */
    public void setWhiteUi(boolean whiteUi) {
        isWhiteUi = whiteUi;
    }

    //是否为白色界面
    private boolean isWhiteUi = true;

    /**
     * Four of the item types get a layout here. The two pools are created before any holder exists
     * because onCreateViewHolder attaches them.
     */
    public FollowDynamicNewAdapter(Context context, List<FollowDynamicListBean> data,
                                   OptListener optListener) {
        super(data);
        this.context = context;
        this.optListener = optListener;
        //为holder中的RecyclerView添加共用的RecycledViewPool
        viewCommentPool = new RecyclerView.RecycledViewPool();
        viewMultiPicPool = new RecyclerView.RecycledViewPool();
        addItemType(FollowDynamicNewAdapter.TYPE_AB, R.layout.follow_dynamic_type_one_item);
        addItemType(FollowDynamicNewAdapter.TYPE_IMG, R.layout.follow_dynamic_type_two_item);
        addItemType(FollowDynamicNewAdapter.TYPE_VIDEO, R.layout.follow_dynamic_type_three_item);
        addItemType(FollowDynamicNewAdapter.TYPE_RECOMMEND_USER, R.layout.follow_dynamic_item_user);

        vW = ScreenUtil.getScreenWidth(context);
    }

    /**
     * The moment's id, as the feed turns stable ids on (the recommended-users row has none).
     */
    @Override
    public long getItemId(int position) {
        // Adapter positions include header rows, so the header count is removed before the lookup.
        // A position without an item, or the recommended-users row whose data is a list rather
        // than a post, yields NO_ID.
        FollowDynamicListBean item = getItem(position - getHeaderLayoutCount());
        return item != null && item.getDataItem() instanceof FollowDynamicBean ? ((FollowDynamicBean) item.getDataItem()).getAloneMomentsId() : RecyclerView.NO_ID;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class inflates the layout registered for the type; the wiring below runs once
        // per holder, not on each bind.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewType == TYPE_IMG || viewType == TYPE_AB || viewType == TYPE_VIDEO) {
            //评论区域
            RecyclerView recyclerView = baseViewHolder.getView(R.id.comments);
            // Vertical comment list on the shared pool. There is no item animator, so replacing
            // rows on each bind is not animated, and nested scrolling is off so drags go to the
            // outer feed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setRecycledViewPool(viewCommentPool);
            recyclerView.setItemAnimator(null);
            recyclerView.setNestedScrollingEnabled(false);
            //三个支持头像
            ImageView bgOneView = baseViewHolder.getView(R.id.iv_bg_one);
            ImageView bgHeadOne = baseViewHolder.getView(R.id.iv_head_one);
            ImageView ivStarSignOne = baseViewHolder.getView(R.id.iv_star_sign_one);

            ImageView bgTwoView = baseViewHolder.getView(R.id.iv_bg_two);
            ImageView bgHeadTwo = baseViewHolder.getView(R.id.iv_head_two);
            ImageView ivStarSignTwo = baseViewHolder.getView(R.id.iv_star_sign_two);

            ImageView bgThreeView = baseViewHolder.getView(R.id.iv_bg_three);
            ImageView bgHeadThree = baseViewHolder.getView(R.id.iv_head_three);
            ImageView ivStarSignThree = baseViewHolder.getView(R.id.iv_star_sign_three);

            // Tag chain read later without the holder: each liker head points under target_key to
            // its background ring, and each ring's plain tag is its star badge. updateSupportHead
            // walks head, then ring, then badge.
            bgHeadOne.setTag(R.id.target_key, bgOneView);
            bgOneView.setTag(ivStarSignOne);
            bgHeadTwo.setTag(R.id.target_key, bgTwoView);
            bgTwoView.setTag(ivStarSignTwo);
            bgHeadThree.setTag(R.id.target_key, bgThreeView);
            bgThreeView.setTag(ivStarSignThree);


            TextView supportCount = baseViewHolder.getView(R.id.supportCount);
            ImageView support = baseViewHolder.getView(R.id.support);
            // Like icon points to the count text, the count text to the three heads, and the like
            // animation view to the like icon. onClick and onOptClick follow this chain from
            // whichever view fired to every view they must refresh.
            support.setTag(R.id.supportCount, supportCount);
            supportCount.setTag(R.id.iv_head_one, bgHeadOne);
            supportCount.setTag(R.id.iv_head_two, bgHeadTwo);
            supportCount.setTag(R.id.iv_head_three, bgHeadThree);
            SupportNewView supportNewView = baseViewHolder.getView(R.id.view_support);
            supportNewView.setTag(R.id.support, support);

            // Only multi-picture rows get the horizontal strip; the PagerSnapHelper makes each
            // fling settle on exactly one page.
            if (viewType == TYPE_IMG) {
                RecyclerView multiPicRecycler = baseViewHolder.getView(R.id.recycle_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                multiPicRecycler.setLayoutManager(linearLayoutManager);
                multiPicRecycler.setRecycledViewPool(viewMultiPicPool);
                multiPicRecycler.setItemAnimator(null);
                multiPicRecycler.setNestedScrollingEnabled(false);
                PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
                pagerSnapHelper.attachToRecyclerView(multiPicRecycler);
            }
        }
        return baseViewHolder;
    }

    /**
     * Runs on every bind of a recycled holder. Shared post parts are drawn first, then a switch
     * fills the media area or the recommended-users strip. Each view is set in both directions,
     * because a holder keeps whatever an earlier row left on it.
     */
    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicListBean item) {
        // The media box starts as a square of the screen width; the post's show type may change
        // the height further down.
        int viewW = vW;
        int viewH = vW;
        FollowDynamicBean followDynamicBean = null;
        String url = "";
        String thumbImage = "";
        String thumbVideo = "";
        int thumbWidth = 0;
        int thumbHeight = 0;
        List<MomentsFileBean> momentsFileList = null;
        // The recommended-users row holds a list, not a post. For that row the post variables stay
        // null or empty and only its case in the switch runs.
        if (helper.getItemViewType() != TYPE_RECOMMEND_USER) {
            followDynamicBean = (FollowDynamicBean) item.getDataItem();
            momentsFileList = followDynamicBean.getMomentsFileList();
            // Only the first file feeds the URL, thumbnail and size fields. A null or empty file
            // list leaves the strings empty and the sizes at 0.
            url = momentsFileList != null && momentsFileList.size() != 0 ? momentsFileList.get(0).getFileUrl() : "";
            thumbImage = momentsFileList != null && momentsFileList.size() != 0 ? momentsFileList.get(0).getThumbImageUrl() : "";
            thumbVideo = momentsFileList != null && momentsFileList.size() != 0 ? momentsFileList.get(0).getThumbUrlVideoUrl() : "";
            thumbWidth = momentsFileList != null && momentsFileList.size() != 0 ? momentsFileList.get(0).getThumbWidth() : 0;
            thumbHeight = momentsFileList != null && momentsFileList.size() != 0 ? momentsFileList.get(0).getThumbHeight() : 0;


            ImageView userface = helper.getView(R.id.userface);
            TextView userName = helper.getView(R.id.userName);
            TextView care = helper.getView(R.id.care);
            ImageView more = helper.getView(R.id.more);
            TextView supportCount = helper.getView(R.id.supportCount);
            ImageView share = helper.getView(R.id.share);
            ImageView comment = helper.getView(R.id.comment);
            ImageView support = helper.getView(R.id.support);
            SpannableFoldTextView content = helper.getView(R.id.content);
            TextView time = helper.getView(R.id.time);
            TextView totalComment = helper.getView(R.id.total_comment);
            RecyclerView recyclerView = helper.getView(R.id.comments);
            //头像区域
            ImageView ivStarSignOne = helper.getView(R.id.iv_star_sign);
            TextView commentSize = helper.getView(R.id.gr_tv_comment_num);
            CardView cardView = helper.getView(R.id.card_view);
            SupportNewView supportOneView = helper.getView(R.id.view_support);
            RelativeLayout container = helper.getView(R.id.container);
            //三个点赞的背景圈
            ImageView bgOneView = helper.getView(R.id.iv_bg_one);
            ImageView bgTwoView = helper.getView(R.id.iv_bg_two);
            ImageView bgThreeView = helper.getView(R.id.iv_bg_three);
            //三个点赞人头像
            ImageView bgHeadOne = helper.getView(R.id.iv_head_one);
            ImageView bgHeadTwo = helper.getView(R.id.iv_head_two);
            ImageView bgHeadThree = helper.getView(R.id.iv_head_three);
            //显示有关键字的Topic
            FlowViewGroup topicGroup = helper.getView(R.id.topic_group);


            content.setParentClick(false);
            content.setTipClickable(false);

            // Layout position, refreshed on every bind. The click handlers index getData() with
            // it less the header rows (the upload row).
            int adapterPosition = helper.getLayoutPosition();
            // Sets this adapter as listener on each clickable view and writes this bind's layout
            // position into their tags. Rebinding a recycled holder overwrites the tags, so a
            // click reports the row that was bound last.
            blindListener(content, totalComment, care, more, share, comment, support, userface, userName, supportCount, bgHeadOne, bgHeadTwo, bgHeadThree, adapterPosition);
            // Colours and icons for both themes are applied on every bind because a recycled
            // holder keeps the previous row's look; the dark card uses a fixed grey.
            cardView.setCardBackgroundColor(isWhiteUi ? Color.WHITE : Color.parseColor("#303030"));
            userName.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
            more.setImageResource(!isWhiteUi ? R.mipmap.icon_gray_more1 : R.mipmap.icon_more);
            share.setImageResource(!isWhiteUi ? R.mipmap.share_w : R.mipmap.icon_share_card);
            support.setImageResource(!isWhiteUi ? R.drawable.dynamic_support_video_selector : R.drawable.dynamic_support_selector);
            time.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_9A9A9A));
            totalComment.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_9A9A9A));
            content.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
            supportCount.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_919191));
            commentSize.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.color_919191));

            bgOneView.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
            bgTwoView.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
            bgThreeView.setBackgroundResource(!isWhiteUi ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
            //获取CommentAdapter对象
            if (recyclerView.getAdapter() == null) {
                FollowDynamicBean followDynamicBean1 = (FollowDynamicBean) item.getDataItem();
                final CommentAdapter childAdapter = new CommentAdapter(context, optListener, followDynamicBean1, new CommentAdapter.onCommentCallBack() {
                    @Override
                    public void onComment(FollowDynamicBean followDynamicBean, LeafCommentVo leafCommentVo) {
                        //点击评论
                        ImageView view = helper.getView(R.id.support);
                        // The position is read from the like icon's tag, not captured, so a reused
                        // holder reports the row it shows now.
                        int layoutPosition = (int) view.getTag(R.id.position);
                        optListener.onOptClick(view, followDynamicBean, leafCommentVo, layoutPosition);
                    }
                });
                childAdapter.bindToRecyclerView(recyclerView);
            }

            if (followDynamicBean != null) {
                String momentSubject = followDynamicBean.getMomentSubject();
                List<String> keyWord = null;
                if (!TextUtils.isEmpty(momentSubject)) {
                    // Splits the subject on '#'. "travel#food" gives two topics, while "#travel"
                    // gives an empty first piece and then "travel".
                    String[] strings = momentSubject.split("\\#");
                    keyWord = new ArrayList<>(strings.length);
                    Collections.addAll(keyWord, strings);
                }

                // The group belongs to a recycled holder, so the earlier row's topics are removed
                // first.
                topicGroup.removeAllViews();
                if (keyWord != null) {
                    for (int i = 0; i < keyWord.size(); i++) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_topic_cardview, topicGroup, false);
                        final String text = keyWord.get(i).trim();
                        // Every piece adds an inflated view. Only pieces that are not blank get
                        // the "#text" label and a click that opens that topic's detail page.
                        if (!TextUtils.isEmpty(text)) {
                            textView.setText("#" + text + "  ");
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TopicDetailActivity.start(context, text);
                                }
                            });
                        }
                        topicGroup.addView(textView);
                    }
                }
                // Anonymous posts show the placeholder head in both themes and a fixed label
                // instead of the nickname. Clicks on the face and name are ignored for them in
                // onClick.
                if (followDynamicBean.getAnonymous() == 1) {
                    userface.setImageResource(isWhiteUi ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                    userName.setVisibility(View.VISIBLE);
                    userName.setText("匿名用户");
                } else {
                    // The appended query asks the image service for a 360-pixel-wide copy of the
                    // portrait; the user id is passed along with it.
                    LoadingImageUtils.loadHeaderRoundImg(context, followDynamicBean.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, "" + followDynamicBean.getUserId(), 0.1f);
                    userName.setVisibility(View.VISIBLE);
                    userName.setText(followDynamicBean.getNickName());
                }
                //认证用户
                if (followDynamicBean.getUserType() == 4) {//含有官方认证的标志
                    // User type 4 gets a teal 18sp name with a badge drawn after it and no star
                    // sign. Type 5, when not anonymous, shows the star sign at normal size.
                    userName.setTextColor(ContextCompat.getColor(context, R.color.color_00A1AE));
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                    userName.setCompoundDrawablePadding(10);
                    ivStarSignOne.setVisibility(View.GONE);
                } else if (followDynamicBean.getUserType() == 5 && followDynamicBean.getAnonymous() != 1) {
                    //大V
                    ivStarSignOne.setVisibility(View.VISIBLE);
                    userName.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    userName.setCompoundDrawablePadding(0);
                } else {
                    // Every other case resets size, end drawable and padding, which a recycled
                    // view may still carry from a type-4 row.
                    ivStarSignOne.setVisibility(View.GONE);
                    userName.setTextColor(!isWhiteUi ? ContextCompat.getColor(context, R.color.whiteOnBlack) : ContextCompat.getColor(context, R.color.black));
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    userName.setCompoundDrawablePadding(0);
                }
                String momentsInfo = followDynamicBean.getMomentsInfo();

                // Empty text hides the foldable view. Otherwise it is collapsed again, since an
                // earlier row may have left it expanded.
                if (TextUtils.isEmpty(momentsInfo)) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                    content.setExpand(false);
                    content.setText(momentsInfo);
                    
                }

                // Care is hidden for the viewer's own posts, for authors the bean marks as
                // followed, and for authors followed locally through followIdList. In every other
                // case it shows unselected.
                if (ApplicationData.getInstance().isMySelf(followDynamicBean.getUserId() + "")
                        || followDynamicBean.isFollow()) {//我自己或已关注
                    care.setVisibility(View.GONE);
                } else if (isFollowed(followDynamicBean.getUserId() + "")) {
                    care.setVisibility(View.GONE);
                } else {
                    care.setVisibility(View.VISIBLE);
                    care.setSelected(false);
                }
                if (!TextUtils.isEmpty(followDynamicBean.getCreateTime()))
                    time.setText(DateUtils.getStringTime(DateUtils.getDate(followDynamicBean.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));

                // The comment total line appears only for a non-zero count, with the count placed
                // inside the fixed Chinese wording.
                if (followDynamicBean.getLeafCommentNum() != 0) {
                    totalComment.setVisibility(View.VISIBLE);
                    totalComment.setText("共" + followDynamicBean.getLeafCommentNum() + "条评论");
                } else {
                    totalComment.setVisibility(View.GONE);
                }
                // Points the reused comment adapter at this post before its rows are replaced with
                // the post's comment list.
                if (recyclerView.getAdapter() instanceof CommentAdapter) {
                    ((CommentAdapter) recyclerView.getAdapter()).setFollowDynamicBean(followDynamicBean);
                }
                ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(followDynamicBean.getCommentList());
                // Liker heads and the like icon come from the bean, so likes already stored on it
                // by a click survive rebinding.
                updateSupportHead(followDynamicBean, supportCount, bgHeadOne, bgHeadTwo, bgHeadThree);
                if (followDynamicBean.isAgree()) {
                    support.setSelected(true);
                } else {
                    support.setSelected(false);
                }
                // The count text takes the like count first, then the read count ("次播放" in the
                // dark theme, "人浏览" in white), and is blank if both are zero or there are no
                // stats. For example, 0 likes and 35 reads in white shows "35人浏览".
                if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafAgreeNum() > 0) {
                    supportCount.setText(followDynamicBean.getStatMomentVo().getLeafAgreeNum() + "人点赞");
                } else if (followDynamicBean.getStatMomentVo() != null && followDynamicBean.getStatMomentVo().getLeafReadNum() > 0) {
                    supportCount.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + (!isWhiteUi ? "次播放" : "人浏览"));
                } else {
                    supportCount.setText("");
                }
                // With no comments the plain icon shows with no number. Otherwise the number is
                // shown, and in the dark theme the icon switches to its numbered variant.
                if (followDynamicBean.getLeafCommentNum() == 0) {
                    comment.setImageResource(!isWhiteUi ? R.mipmap.comment_w : R.mipmap.icon_comment_card);
                    commentSize.setText("");
                } else {
                    comment.setImageResource(!isWhiteUi ? R.mipmap.comment_w_num : R.mipmap.icon_comment_card);
                    commentSize.setText(followDynamicBean.getLeafCommentNum() + "");
                }
                //根据展示类型动态调整高度

                if (followDynamicBean.getStatMomentVo() != null) {
                    // Height is the width divided by a ratio: show type -1 uses the server's
                    // ratio, 1 uses 9/7, 2 uses 7/9, and anything else keeps a square. With width
                    // 1080, type 1 gives 840 and type 2 gives 1388 after the int cast.
                    long showType = followDynamicBean.getStatMomentVo().getShowType();
                    double dSize = 1;
                    if (showType == -1){
                        dSize = followDynamicBean.getStatMomentVo().getShowRatio();
                    }else if (showType == 1) {
                        dSize = 9f / 7f;
                    } else if (showType == 2) {
                        dSize = 7f / 9f;
                    }
                    viewH = (int) (viewW / dSize);
                }

                // The params are replaced only when the height differs, which avoids a layout pass
                // when the recycled container already has this size.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                if (layoutParams.height != viewH) {
                    layoutParams.width = viewW;
                    layoutParams.height = viewH;
                    container.setLayoutParams(layoutParams);
                }
            }
        }
        //区域
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case TYPE_AB:
                ImageView imageA = helper.getView(R.id.imageA);
                ImageView imageB = helper.getView(R.id.imageB);
                ImageView switchA = helper.getView(R.id.iv_switch_a);
                ImageView switchB = helper.getView(R.id.iv_switch_b);
                // B is hidden first so it stays hidden unless the second file has a URL.
                imageB.setVisibility(View.GONE);
                // Two or more files fill A from the first file and B from the second; a single
                // file fills only A. In thumbnail mode A gets the URL with the thumbnail suffix as
                // the quick image and the 1080-wide copy as the full one.
                if (momentsFileList != null && momentsFileList.size() > 1) {
                    if (!TextUtils.isEmpty(url)) {
                        imageA.setVisibility(View.VISIBLE);
                        if (followDynamicBean.isLoadThumb()) {
                            LoadingImageUtils.loadImageThumbnailRequest(context, url + thumbImage, url + "?x-oss-process=image/resize,w_1080", imageA, thumbWidth, thumbHeight);
                        } else {
                            LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=image/resize,w_1080",
                                    imageA, viewW, viewH);
                        }
                    }
                    if (!TextUtils.isEmpty(momentsFileList.get(1).getFileUrl())) {
                        imageB.setVisibility(View.VISIBLE);
                        LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(1).getFileUrl() + "?x-oss-process=image/resize,w_1080",
                                imageB, viewW, viewH);
                    }
                } else if (momentsFileList != null && momentsFileList.size() > 0) {
                    imageA.setVisibility(View.VISIBLE);
                    if (followDynamicBean.isLoadThumb()) {
                        LoadingImageUtils.loadImageThumbnailRequest(context, url + thumbImage, url + "?x-oss-process=image/resize,w_1080",
                                imageA, thumbWidth, thumbHeight);
                    } else {
                        LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=image/resize,w_1080",
                                imageA, viewW, viewH);
                    }
                }

                //设置指定区域弹出图片
                imageA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping A hands both switch icons and image B to the outer listener,
                        // which decides what to show.
                        optListener.onOptClick(v, switchA, imageB, switchB);
                    }
                });


                break;
            case TYPE_IMG:
                InstaDotView dotView = helper.getView(R.id.dotView);
                TextView numberText = helper.getView(R.id.numberText);

                MyHorizontalRecycleview multiPicRecycler = helper.getView(R.id.recycle_view);
                FollowItemMultiPicAdapter followItemMultiPicAdapter;
                // The strip adapter and its scroll listener are created once per holder. The
                // listener keeps this adapter, and later binds reuse it through getAdapter.
                if (multiPicRecycler.getAdapter() == null) {
                    followItemMultiPicAdapter = new FollowItemMultiPicAdapter(context, R.layout.gsy_video_image_view,
                            isWhiteUi,
                            helper.getView(R.id.view_support), this::onOptClick);
                    followItemMultiPicAdapter.bindToRecyclerView(multiPicRecycler);
                    FollowItemMultiPicAdapter finalFollowItemMultiPicAdapter = followItemMultiPicAdapter;
                    multiPicRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            // When a swipe settles, the first visible page drives the dots and the
                            // "n/total" counter. A page whose URL is not a video stops every
                            // player. A video page starts the first child whose video view is
                            // visible, then stops looking.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int position = layoutManager.findFirstVisibleItemPosition();
                                dotView.onPageChange(position);
                                numberText.setText((position + 1) + "/" + finalFollowItemMultiPicAdapter.getData().size());
                                if (!MediaFileUtil.isVideoFileType(finalFollowItemMultiPicAdapter.getData().get(position).getFileUrl())) {
                                    GSYVideoManager.releaseAllVideos();
                                } else {
                                    //重新自动播放
                                    for (int i = 0; i < layoutManager.getChildCount(); i++) {
                                        if (layoutManager.getChildAt(i) != null) {
                                            SampleCoverVideo video = layoutManager.getChildAt(i).findViewById(R.id.video);
                                            if (video.getVisibility() == View.VISIBLE) {
                                                video.startPlayLogic();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    followItemMultiPicAdapter = (FollowItemMultiPicAdapter) multiPicRecycler.getAdapter();
                }
                // Tells the strip whether the neighbouring posts are videos, by data index. For
                // example, with one header row and layout position 4 the post is index 3, so
                // indices 2 and 4 are checked; a missing neighbour counts as TYPE_AB.
                followItemMultiPicAdapter.setLastOneType(((helper.getLayoutPosition() - getHeaderLayoutCount()) - 1) >= 0 && getData().get((helper.getLayoutPosition() - getHeaderLayoutCount()) - 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB);
                followItemMultiPicAdapter.setNextOneType((helper.getLayoutPosition() - getHeaderLayoutCount()) + 1 < getData().size() && getData().get((helper.getLayoutPosition() - getHeaderLayoutCount()) + 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB);
                followItemMultiPicAdapter.setvH(viewH);
                followItemMultiPicAdapter.setvW(viewW);
                followItemMultiPicAdapter.setListPosition(helper.getLayoutPosition());
                followItemMultiPicAdapter.setThumb(followDynamicBean.isLoadThumb());
                // New data resets the strip, so the dots, counter and scroll position go back to
                // the first page below.
                followItemMultiPicAdapter.setNewData(momentsFileList);
                dotView.onPageChange(0);
                dotView.setNoOfPages(followItemMultiPicAdapter.getData().size());
                multiPicRecycler.scrollToPosition(0);
                numberText.setText("1" + "/" + followItemMultiPicAdapter.getData().size());
                // With one page or none, the counter is hidden and setIntercept gets true; with
                // two or more, the counter shows and setIntercept gets false.
                if (momentsFileList == null || momentsFileList.size() < 2) {
                    numberText.setVisibility(View.GONE);
                    multiPicRecycler.setIntercept(true);
                } else {
                    multiPicRecycler.setIntercept(false);
                    numberText.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_VIDEO:
                SampleCoverVideo video = helper.getView(R.id.video);
                int adapterPosition1 = helper.getLayoutPosition() - getHeaderLayoutCount();
                // Same neighbour flags as the picture strip, stored as tags on the player. A
                // previous index below 0 or a next index past the end counts as TYPE_AB.
                video.setTag(R.id.lastOneType, adapterPosition1 - 1 >= 0 ? (getData().get(adapterPosition1 - 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB) : TYPE_AB);
                if (adapterPosition1 + 1 < getData().size())
                    video.setTag(R.id.nextOneType, getData().get(adapterPosition1 + 1).getItemType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB);
                else {
                    video.setTag(R.id.nextOneType, TYPE_AB);
                }
                video.setCoverVedioPic(TYPE_VIDEO);
                // The dark theme swaps the play icon; the white theme only recolours the
                // no-network text.
                if (!isWhiteUi) {
                    video.setIconPlayer(R.mipmap.btn_plays, isWhiteUi);
                } else {
                    video.setNoNetWorkTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                }
                video.setShowVolume(true);
                // A double tap on the cover likes the post. count, firstClick and secondClick are
                // adapter fields, so taps on covers of different rows share one counter. Example:
                // taps at 0 ms and 600 ms are under 1000 apart, so onOptClick runs and the state
                // resets.
                video.getmCoverImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 双击封面点赞
                        count++;
                        //记录第一次点击的时间
                        if (1 == count) {
                            firstClick = System.currentTimeMillis();
                        } else if (2 == count) {
                            //计算第一次点击到第二次点击时间间隔
                            secondClick = System.currentTimeMillis();
                            //判断第一次点击和第二次点击时间间隔是否满足双击
                            if (secondClick - firstClick < 1000) {
                                //双击事件
                                onOptClick(v, helper.getView(R.id.view_support), helper.getLayoutPosition());
                                //清空数据
                                count = 0;
                                firstClick = 0;
                            } else {
                                // A slow second tap, for example 1500 ms after the first, becomes
                                // the first tap of a new pair rather than being dropped.
                                firstClick = secondClick;
                                count = 1;
                            }
                            secondClick = 0;
                        }
                    }
                });
                //加载封面
                video.loadCoverImage(url
                        , R.drawable.default_dark,
                        viewW,
                        viewH,
                        followDynamicBean.isLoadThumb(),
                        thumbVideo, thumbWidth, thumbHeight);
                //设置播放URL
                video.setUpLazy(url, true, null, null, "");
                //隐藏title
                video.getTitleTextView().setVisibility(View.GONE);
                //隐藏返回键
                video.getBackButton().setVisibility(View.GONE);
                //隐藏全屏按键
                video.getFullscreenButton().setVisibility(View.GONE);
                //设置旋转
                video.setRotateViewAuto(false);
                video.setReleaseWhenLossAudio(false);
                video.setIsTouchWiget(false);
                video.setNeedLockFull(false);
                video.setPlayPosition(helper.getLayoutPosition());

                // The mute preference is read on every bind and copied into ApplicationData. It is
                // then applied to the single GSYVideoManager instance that every player shares,
                // and the volume icon mirrors it.
                boolean isNeedMute = ShareLocalUtils.getShare("is_need_mute", false);
                ApplicationData.getInstance().setVolumeMute(isNeedMute);
                //设置静音按钮是否需要静音
                if (ApplicationData.getInstance().isVolumeMute()) {
                    GSYVideoManager.instance().setNeedMute(true);
                    video.getVolume().setImageResource(R.mipmap.icon_sound_off);
                } else {
                    GSYVideoManager.instance().setNeedMute(false);
                    video.getVolume().setImageResource(R.mipmap.icon_sound_on);
                }


                // Most overrides only call super. A double tap on the playing video likes the post
                // the way the cover does, and onPrepared applies the current mute state again just
                // before playback, because the shared manager may have been changed by another row
                // since this bind.
                video.setVideoAllCallBack(new MyGSYSampleCallBack() {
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
                        // Passes the player, this holder's like animation view and the current
                        // layout position: the same arguments the cover double tap sends.
                        onOptClick(video, helper.getView(R.id.view_support), helper.getLayoutPosition());
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        //设置静音按钮是否需要静音
                        if (ApplicationData.getInstance().isVolumeMute()) {
                            GSYVideoManager.instance().setNeedMute(true);
                            video.getVolume().setImageResource(R.mipmap.icon_sound_off);
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);
                            video.getVolume().setImageResource(R.mipmap.icon_sound_on);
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
            case TYPE_VIDEO_IMG:

                break;
            case TYPE_RECOMMEND_USER:
                // For this row type the item's data is the list of recommended users, not a post.
                List<FollowDynamicRecommendUserBean> followDynamicRecommendUserBeans = (List<FollowDynamicRecommendUserBean>) item.getDataItem();
                TextView title = helper.getView(R.id.title);
                TextView change = helper.getView(R.id.change);
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                }
                // Number of full pages; for example, 25 users give 2.
                changeSize = followDynamicRecommendUserBeans.size() / PAGE_RECOMMEND_SIZE;
                FollowDynamicRecommendUserAdapter childAdapter;
                // The child adapter is created once per holder. setFollowDynamicListBean points it
                // at this row's bean on each bind.
                if (recyclerView.getAdapter() == null) {
                    childAdapter = new FollowDynamicRecommendUserAdapter(context, item, this::onOptClick);
                    childAdapter.bindToRecyclerView(recyclerView);
                } else {
                    childAdapter = (FollowDynamicRecommendUserAdapter) recyclerView.getAdapter();
                }
                childAdapter.setFollowDynamicListBean(item);
                // Each bind moves the shared paging cursor, so binding this row again shows the
                // next page; the change button does the same on tap.
                changeRecommendUser(followDynamicRecommendUserBeans, recyclerView, (BaseQuickAdapter) recyclerView.getAdapter());
                title.setText(item.getRecommendUser());
                change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeRecommendUser(followDynamicRecommendUserBeans, recyclerView, (BaseQuickAdapter) recyclerView.getAdapter());
                    }
                });
                break;

        }
    }

    /**
     * Pages through recommended users ten at a time. With 25 users, successive calls show 0–9,
     * then 10–19, then 20–24, and the third call resets the cursor. With exactly 20, the third
     * call resets and shows 0–9 at once. Every call ends by handing the page to the strip's
     * adapter and scrolling it back to the start.
     */
    private void changeRecommendUser(List<FollowDynamicRecommendUserBean> followDynamicRecommendUserBeans,
                                     RecyclerView recyclerView, BaseQuickAdapter recommendUserAdapter) {
        changeSize = followDynamicRecommendUserBeans.size() / PAGE_RECOMMEND_SIZE;
        List<FollowDynamicRecommendUserBean> followDynamicRecommendUserBeanList = followDynamicRecommendUserBeans;
        // While the cursor is below the number of full pages, the next ten users are copied into a
        // fresh page, stopping early if the list runs out.
        if (currentSize < changeSize) {
            currentShowUser.clear();
            for (int i = currentSize * PAGE_RECOMMEND_SIZE,
                 maxSize = currentSize * PAGE_RECOMMEND_SIZE + PAGE_RECOMMEND_SIZE; i < maxSize; i++) {
                if (currentShowUser.size() == PAGE_RECOMMEND_SIZE) {

                } else if (followDynamicRecommendUserBeanList.size() > i) {
                    currentShowUser.add(followDynamicRecommendUserBeanList.get(i));
                } else {
                    break;
                }
            }
            currentSize++;
        } else {
            if (currentSize > 0) {
                // When there is no partial last page, the cursor wraps to 0 and one recursive call
                // shows the first page.
                if (changeSize * PAGE_RECOMMEND_SIZE >= followDynamicRecommendUserBeanList.size()) {
                    currentSize = 0;
                    changeRecommendUser(followDynamicRecommendUserBeanList, recyclerView, recommendUserAdapter);
                    return;
                }
                currentShowUser.clear();
                for (int i = changeSize * PAGE_RECOMMEND_SIZE; i < followDynamicRecommendUserBeanList.size(); i++) {
                    currentShowUser.add(followDynamicRecommendUserBeanList.get(i));
                }
                currentSize = 0;
            } else {
                // With fewer users than one page and the cursor at 0, the page becomes the
                // caller's list object itself, not a copy.
                currentShowUser = followDynamicRecommendUserBeanList;
            }

        }
        recommendUserAdapter.setNewData(currentShowUser);
        recyclerView.smoothScrollToPosition(0);

    }

    /**
     * Shows up to three liker heads in list order, each with its ring, and a star badge for user
     * type 5; unused slots are cleared and hidden. The count text's gone-margin is 12 dp with no
     * likers and 38 dp with some. ConstraintLayout applies that margin when the view the text is
     * tied to is GONE.
     */
    private void updateSupportHead(FollowDynamicBean followDynamicBean, TextView supportCount, ImageView bgHeadOne, ImageView bgHeadTwo, ImageView bgHeadThree) {
        int userSize = followDynamicBean.getImAgreeUserList() != null && followDynamicBean.getImAgreeUserList().size() > 0 ? followDynamicBean.getImAgreeUserList().size() : 0;
        if (userSize == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(context, 12);
            supportCount.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(context, 38);
            supportCount.setLayoutParams(layoutParams);
        }
        List<ImageView> list = new ArrayList<>();
        list.add(bgHeadOne);
        list.add(bgHeadTwo);
        list.add(bgHeadThree);
        for (int i = 0; i < 3; i++) {
            ImageView imageView = list.get(i);
            // The ring and badge are reached through the tag chain set in onCreateViewHolder, not
            // through the holder.
            ImageView targetView = (ImageView) imageView.getTag(R.id.target_key);
            ImageView markView = (ImageView) targetView.getTag();
            if (userSize > i) {
                ImAgreeUserVo imAgreeUserVo = followDynamicBean.getImAgreeUserList().get(i);
                imageView.setVisibility(View.VISIBLE);
                targetView.setVisibility(View.VISIBLE);

                LoadingImageUtils.loadHeaderRoundImg(context, imAgreeUserVo.getPortrait() + "?x-oss-process=image/resize,w_360", imageView, imAgreeUserVo.getId() + "", 0.1f);

                if (imAgreeUserVo != null && imAgreeUserVo.getUserType() == 5) {
                    markView.setVisibility(View.VISIBLE);
                } else {
                    markView.setVisibility(View.GONE);
                }
            } else {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
                targetView.setVisibility(View.GONE);
                markView.setVisibility(View.GONE);
            }
            if (userSize == 0) {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
                targetView.setVisibility(View.GONE);
                markView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Linear scan by string equality over the locally followed ids; a null list means not
     * followed.
     */
    private boolean isFollowed(String userId) {
        if (followIdList == null)
            return false;
        for (String str : followIdList
                ) {
            if (str.equals(userId))
                return true;
        }
        return false;
    }

    /**
     * Every view gets this adapter as click listener and the layout position under R.id.position.
     * The face also gets the long-click listener, and the like icon's tag is read by the comment
     * adapter's callback.
     */
    private void blindListener(SpannableFoldTextView content, TextView totalComment, TextView care,
                               ImageView more, ImageView share, ImageView comment, ImageView support,
                               ImageView userface, TextView userName, TextView supportCount, ImageView headOne, ImageView headTwo, ImageView headThree,
                               int layoutPosition) {
        content.setOnClickListener(this);
        content.setTag(R.id.position, layoutPosition);
        totalComment.setOnClickListener(this);
        totalComment.setTag(R.id.position, layoutPosition);
        care.setOnClickListener(this);
        care.setTag(R.id.position, layoutPosition);
        more.setOnClickListener(this);
        more.setTag(R.id.position, layoutPosition);
        share.setOnClickListener(this);
        share.setTag(R.id.position, layoutPosition);
        comment.setOnClickListener(this);
        comment.setTag(R.id.position, layoutPosition);
        support.setOnClickListener(this);
        userface.setOnLongClickListener(this);
        support.setTag(R.id.position, layoutPosition);
        userface.setOnClickListener(this);
        userface.setTag(R.id.position, layoutPosition);
        userName.setOnClickListener(this);
        userName.setTag(R.id.position, layoutPosition);
        supportCount.setOnClickListener(this);
        supportCount.setTag(R.id.position, layoutPosition);
        headOne.setOnClickListener(this);
        headOne.setTag(R.id.position, layoutPosition);
        headTwo.setOnClickListener(this);
        headTwo.setTag(R.id.position, layoutPosition);
        headThree.setOnClickListener(this);
        headThree.setTag(R.id.position, layoutPosition);
    }

    private long defaultType = 0;

    /**
     * Dispatches by view id after turning the tagged layout position into the post.
     */
    @Override
    public void onClick(View v) {
        // The position comes from the tag set at bind time: a layout position, so the header rows
        // are taken off to index getData().
        int adapterPosition = (int) v.getTag(R.id.position);
        final FollowDynamicBean followDynamicBean = (FollowDynamicBean) getData().get(adapterPosition - getHeaderLayoutCount()).getDataItem();
        switch (v.getId()) {

            // Content, comment-total and comment taps go to the outer listener with the post and
            // layout position; share and more also pass the theme flag.
            case R.id.content:
            case R.id.total_comment:
            case R.id.comment:
                optListener.onOptClick(v, followDynamicBean, adapterPosition);
                break;
            case R.id.share:
            case R.id.more:
                optListener.onOptClick(v, followDynamicBean, adapterPosition, isWhiteUi);
                break;
            case R.id.support:
                // The like is applied at once: the bean and icon flip, and the count and, in the
                // white theme only, the liker heads are updated. The new state is then sent to the
                // server.
                if (followDynamicBean.isAgree()) {
                    followDynamicBean.setAgree(false);
                    v.setSelected(false);
                } else {
                    followDynamicBean.setAgree(true);
                    v.setSelected(true);
                }
                TextView supportCount = (TextView) v.getTag(R.id.supportCount);
                refreshCount(followDynamicBean.isAgree(), followDynamicBean, isWhiteUi, supportCount);
                if (isWhiteUi) {
                    if (followDynamicBean.isAgree()) {
                        ImageView headOne = (ImageView) supportCount.getTag(R.id.iv_head_one);
                        ImageView headTwo = (ImageView) supportCount.getTag(R.id.iv_head_two);
                        ImageView headThree = (ImageView) supportCount.getTag(R.id.iv_head_three);
                        showSupportUserFace(followDynamicBean, supportCount, headOne, headTwo, headThree);
                    } else {
                        ImageView headOne = (ImageView) supportCount.getTag(R.id.iv_head_one);
                        ImageView headTwo = (ImageView) supportCount.getTag(R.id.iv_head_two);
                        ImageView headThree = (ImageView) supportCount.getTag(R.id.iv_head_three);
                        hideSupportUserFaca(followDynamicBean, supportCount, headOne, headTwo, headThree);
                    }
                }

                // The failure handler inverts whatever state the bean holds when it runs,
                // restoring the count and, in white, the heads.
                ApiUtils.support(followDynamicBean.getAloneMomentsId() + "", followDynamicBean.getUserId() + "", followDynamicBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                    }

                    @Override
                    public void onSupportFail() {

                        if (!followDynamicBean.isAgree()) {
                            followDynamicBean.setAgree(true);
                            v.setSelected(true);
                            TextView supportCount = (TextView) v.getTag(R.id.supportCount);
                            refreshCount(followDynamicBean.isAgree(), followDynamicBean, isWhiteUi, supportCount);
                            if (isWhiteUi) {
                                ImageView headOne = (ImageView) supportCount.getTag(R.id.iv_head_one);
                                ImageView headTwo = (ImageView) supportCount.getTag(R.id.iv_head_two);
                                ImageView headThree = (ImageView) supportCount.getTag(R.id.iv_head_three);
                                showSupportUserFace(followDynamicBean, supportCount, headOne, headTwo, headThree);
                            }
                        } else {
                            followDynamicBean.setAgree(false);
                            v.setSelected(false);
                            TextView supportCount = (TextView) v.getTag(R.id.supportCount);
                            refreshCount(followDynamicBean.isAgree(), followDynamicBean, isWhiteUi, supportCount);
                            if (isWhiteUi) {
                                ImageView headOne = (ImageView) supportCount.getTag(R.id.iv_head_one);
                                ImageView headTwo = (ImageView) supportCount.getTag(R.id.iv_head_two);
                                ImageView headThree = (ImageView) supportCount.getTag(R.id.iv_head_three);
                                hideSupportUserFaca(followDynamicBean, supportCount, headOne, headTwo, headThree);
                            }
                        }
                    }
                });
                break;
            case R.id.supportCount:
            case R.id.iv_head_one:
            case R.id.iv_head_two:
            case R.id.iv_head_three:
            case R.id.iv_head_four:
            case R.id.iv_head_five:
            case R.id.iv_head_six:
                // The liker list opens only in the white theme and only when at least one like is
                // counted; the post id and author id go along as strings.
                if (!isWhiteUi) return;
                if (followDynamicBean.getStatMomentVo() == null || followDynamicBean.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                //跳转到点赞人
                Intent intent = new Intent(context, FabulousActivity.class);
                intent.putExtra("dynamicId", followDynamicBean.getAloneMomentsId() + "");
                intent.putExtra("followUserId", followDynamicBean.getUserId() + "");

                context.startActivity(intent);
                break;
            case R.id.userface:
            case R.id.userName:
                // Anonymous authors cannot be opened; for others the outer listener gets the
                // author id as a string.
                if (followDynamicBean.getAnonymous() == 1) return;
                optListener.onOptClick(v, followDynamicBean.getUserId() + "");
                break;
            case R.id.care:
                // Without a login, the splash screen is started with the application context and
                // no request is sent.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(AppContext.getInstance());
                    return;
                }
                // On success, if the bean says followed, the flag is cleared and the button stays.
                // Otherwise the button hides and the author id goes into followIdList, which keeps
                // it hidden on rebinds. Either way the button's selection flips.
                FollowDynamicUserItem.onUserCareResultCallBack callBack = new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        ToastUtils.showToast("关注成功");
                        if (followDynamicBean.isFollow()) {
                            followDynamicBean.setFollow(false);
                        } else {
                            v.setVisibility(View.GONE);
                            if (followIdList != null) {
                                followIdList.add(followDynamicBean.getUserId() + "");
                            }
                        }
                        v.setSelected(!v.isSelected());
                    }
                };
                // The bean's follow flag decides whether this tap unfollows or follows.
                if (followDynamicBean.isFollow()) {
                    ApiUtils.userCancelCare(followDynamicBean.getUserId() + "", callBack);
                } else {
                    ApiUtils.userCare(followDynamicBean.getUserId() + "", callBack);
                }
                break;
        }
    }

    /**
     * A long press on the face opens a private chat only for an author who is not anonymous, is
     * followed, and is not the viewer, and only when the viewer is logged in. Every path returns
     * true, which consumes the press so a click does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        int adapterPosition = (int) v.getTag(R.id.position);
        final FollowDynamicBean followDynamicBean = (FollowDynamicBean) getData().get(adapterPosition - getHeaderLayoutCount()).getDataItem();
        switch (v.getId()) {
            case R.id.userface:
                //跳转到聊天页面
                if (followDynamicBean.getAnonymous() == 1) return true;
                if (!followDynamicBean.isFollowing()) return true;
                if (!followDynamicBean.isFollowing()) return true;
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return true;
                }
                if (!(followDynamicBean.getUserId() + "").equals(ApiUtils.getUserId(context) + "")) {
                    MyRongyunUtils.startPrivate(context, followDynamicBean.getUserId() + "", followDynamicBean.getUserName(), followDynamicBean.getUserPortrait(), followDynamicBean.getUserType() + "");
                }
                break;
        }
        return true;
    }


    /**
     * Receives events from the child adapters and from video double taps in this class, dispatched
     * by the id of the view that fired.
     */
    @Override
    public void onOptClick(View v, Object... objects) {
        switch (v.getId()) {
            case R.id.video:
            case R.id.image:
            case R.id.thumbImage:
                // For media, objects[0] is the like animation view and objects[1] the layout
                // position. The outer listener is told first, then the animation plays. This path
                // only ever likes, so an already liked post just replays the animation.
                optListener.onOptClick(v, objects[0], objects[1]);
                SupportNewView support = (SupportNewView) objects[0];
                ImageView supportImage = (ImageView) support.getTag(R.id.support);
                TextView supportCount = (TextView) supportImage.getTag(R.id.supportCount);
                int position = (int) objects[1];
                // A position past the data stops here, after the outer listener has already been
                // told.
                if (getData().size() <= position - getHeaderLayoutCount()) {
                    return;
                }
                final FollowDynamicBean followDynamicBean = (FollowDynamicBean) getData().get(position - getHeaderLayoutCount()).getDataItem();
                support.setVisibility(View.VISIBLE);
                support.bringToFront();
                support.start();
                // The state is captured before any change so that both the local update and the
                // request happen only when this tap created the like.
                final boolean wasAgree = followDynamicBean.isAgree();
                if (!wasAgree) {
                    followDynamicBean.setAgree(true);
                    supportImage.setSelected(true);
                    refreshCount(true, followDynamicBean, isWhiteUi, supportCount);
                    if (isWhiteUi) {
                        showSupportUserFace(followDynamicBean, supportCount, (ImageView) supportCount.getTag(R.id.iv_head_one), (ImageView) supportCount.getTag(R.id.iv_head_two), (ImageView) supportCount.getTag(R.id.iv_head_three));
                    }
                }


                // The failure handler undoes the like only if the bean still says liked, resetting
                // the icon, count and, in white, the heads.
                if (!wasAgree) {
                    ApiUtils.support(followDynamicBean.getAloneMomentsId() + "", followDynamicBean.getUserId() + "", followDynamicBean.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {

                        }

                        @Override
                        public void onSupportFail() {
                            if (followDynamicBean.isAgree()) {
                                followDynamicBean.setAgree(false);
                                supportImage.setSelected(false);
                                refreshCount(false, followDynamicBean, isWhiteUi, supportCount);
                                if (isWhiteUi) {
                                    ImageView headOne = (ImageView) supportCount.getTag(R.id.iv_head_one);
                                    ImageView headTwo = (ImageView) supportCount.getTag(R.id.iv_head_two);
                                    ImageView headThree = (ImageView) supportCount.getTag(R.id.iv_head_three);
                                    hideSupportUserFaca(followDynamicBean, supportCount, headOne, headTwo, headThree);
                                }
                            }
                        }
                    });
                }
                break;


            case R.id.care:
                // For a recommended user, the objects are the user, the row's bean, whether to
                // move to another page, the strip's RecyclerView and its adapter.
                FollowDynamicRecommendUserBean followDynamicRecommendUserBean = (FollowDynamicRecommendUserBean) objects[0];
                FollowDynamicListBean followDynamicListBean = (FollowDynamicListBean) objects[1];
                boolean beCare = (boolean) objects[2];
                List<FollowDynamicRecommendUserBean> list = (List<FollowDynamicRecommendUserBean>) followDynamicListBean.getDataItem();
                list.remove(followDynamicRecommendUserBean);
                // The shortened list is written back to the row as JSON and saved through
                // GreenDaoUtils, so the removed card stays gone when the stored feed is read
                // again.
                followDynamicListBean.setMoment(JSON.toJSONString(list));
                GreenDaoUtils.insertDynamicData(followDynamicListBean);
                // The card leaves the strip's page too (that page may be a copy of the list).
                ((BaseQuickAdapter) objects[4]).getData().remove(followDynamicRecommendUserBean);
                ((BaseQuickAdapter) objects[4]).notifyDataSetChanged();
                // Only when asked does the strip page again, using the shortened list.
                if (beCare) {//是否需要更换
                    changeRecommendUser(list, (RecyclerView) objects[3], (BaseQuickAdapter) objects[4]);
                }
                //取消关注
                if (followDynamicRecommendUserBean.isFollowing()) {
                    ApiUtils.userCancelCare(followDynamicRecommendUserBean.getId() + "", new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {
                            ToastUtils.showToast("取关成功");
                        }
                    });
                } else {//关注
                    ApiUtils.userCare(followDynamicRecommendUserBean.getId() + "", new FollowDynamicUserItem.onUserCareResultCallBack() {
                        @Override
                        public void onCareSuccess() {
                            ToastUtils.showToast("关注成功");
                        }
                    });
                }
                break;
        }

    }


    /**
     * Double-tap timing for video covers. These are adapter fields, so every video row shares
     * them.
     */
    private long firstClick = 0;
    private long secondClick = 0;
    private int count = 0;
    private final int totalTime = 1000;

    //本地显示头像的处理
    private void showSupportUserFace(FollowDynamicBean followDynamicBean, TextView supportCount, ImageView headOne, ImageView headTwo, ImageView headThree) {
        // Adds the viewer as a liker and redraws the heads; nothing is added when six or more
        // likers are already listed. Only the first three show, so a viewer appended at index 3 to
        // 5 changes the list but no visible head. Example: with 2 likers the viewer becomes index
        // 2, the third head.
        if (followDynamicBean.getImAgreeUserList() != null && followDynamicBean.getImAgreeUserList().size() >= 6) {
            return;
        }
        List<ImAgreeUserVo> imAgreeUserVoList = followDynamicBean.getImAgreeUserList();
        if (imAgreeUserVoList == null) {
            imAgreeUserVoList = new ArrayList<>();
        }
        ImAgreeUserVo imAgreeUserVo = new ImAgreeUserVo();

        imAgreeUserVo.setUserName(ApplicationData.getInstance().getUserName());
        imAgreeUserVo.setPortrait(ApplicationData.getInstance().getPortrait());
        // The stored user id is parsed as a long; a non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        imAgreeUserVo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
        imAgreeUserVo.setUserType(ApplicationData.getApplication().getUserType());
        imAgreeUserVoList.add(imAgreeUserVo);
        followDynamicBean.setImAgreeUserList(imAgreeUserVoList);
        updateSupportHead(followDynamicBean, supportCount, headOne, headTwo, headThree);
    }

    /**
     * Removes the first liker whose id is the viewer's and redraws the heads. A null or empty
     * list, or no matching entry, leaves everything unchanged.
     */
    private void hideSupportUserFaca(FollowDynamicBean followDynamicBean, TextView supportCount, ImageView headOne, ImageView headTwo, ImageView headThree) {
        if (followDynamicBean.getImAgreeUserList() != null && followDynamicBean.getImAgreeUserList().size() > 0) {
            ImAgreeUserVo targetBean = null;
            for (ImAgreeUserVo imAgreeUserVo :
                    followDynamicBean.getImAgreeUserList()) {
                if (ApplicationData.getInstance().isMySelf(imAgreeUserVo.getId() + "")) {
                    targetBean = imAgreeUserVo;
                    break;
                }
            }
            if (targetBean == null) {
                return;
            }
            followDynamicBean.getImAgreeUserList().remove(targetBean);
            updateSupportHead(followDynamicBean, supportCount, headOne, headTwo, headThree);
        }

    }

    /**
     * Moves the stored like count by one and rewrites the text. Example: unliking at 1 like stores
     * 0, so the text falls back to the read count ("次播放" dark, "人浏览" white) even when that count
     * is 0. Without a stats object the text is cleared and nothing is stored.
     */
    private void refreshCount(boolean isAgree, FollowDynamicBean followDynamicBean, boolean isWhiteUi, TextView supportCount) {
        if (followDynamicBean != null && followDynamicBean.getStatMomentVo() != null) {
            int supportCountInt = 0;
            if (followDynamicBean.getStatMomentVo() != null) {
                supportCountInt = followDynamicBean.getStatMomentVo().getLeafAgreeNum();
            }

            if (isAgree) {
                supportCountInt++;
            } else {
                supportCountInt--;
            }
            followDynamicBean.getStatMomentVo().setLeafAgreeNum(supportCountInt);
            if (supportCountInt > 0)
                supportCount.setText(supportCountInt + "人点赞");
            else {
                supportCount.setText(followDynamicBean.getStatMomentVo().getLeafReadNum() + (!isWhiteUi ? "次播放" : "人浏览"));
            }
        } else {
            supportCount.setText("");
        }
    }

}
