/*
 * Renders one post as a card: an author header with follow controls, a media area filled by a
 * reusable item view for each post type, the text, a like, comment and share bar, the first three
 * liker avatars and a comment list. Each constructor computes three vertical tag lines and the
 * screen width, then inflates the layout and looks up its child views. blindDate themes the card
 * for white or black mode, fills it from a FollowDynamicBean and attaches the click listeners.
 * Clicks go to the shared ShowItemViewUtils, and success callbacks update both the bean and the
 * views, so later clicks read the bean's updated state. setType and setFollowIdList take effect
 * only on the next blindDate, since that is where they are read.
 */
package com.example.android.lschatting.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.CommentItemAdapter;
import com.example.android.lschatting.adapter.CommentItemBlackAdapter;
import com.example.android.lschatting.adapter.FollowDynamicAdapter;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.ImAgreeUserVo;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.customview.SpannableFoldTextView;
import com.example.android.lschatting.customview.showviews.ShowBaseItemView;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;
import com.example.android.lschatting.frame.supportview.SupportViewTwo;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.user.MyPersonalCenterActivity;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.GradientUtils;
import com.example.android.lschatting.utils.PixelTool;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情 展示类
 */
public class ShowDetailView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, FollowDynamicAdapter.onCommentSupportClick {

    public static final byte WHITE_SHOW_TYPE = 0;// 白色模式
    public static final byte BLACK_SHOW_TYPE = 1;// 黑色模式
    private Context mContext;
    /**
     * Read by every theming choice in blindDate and by the click handlers. It stays 0 (white)
     * unless setType is called, and a change only shows after the next blindDate.
     */
    private byte type;       // 1 黑色 0 白色

    private View showView;
    private ImageView userface; // 头像
    private TextView userName;  // 用户昵称
    private TextView dio;  // 多嘴关注
    private ImageView care;  // 关注
    private ImageView more;  // 更多

    /**
     * Receives every click action from this card. It has to be set before any click or double tap,
     * because the handlers call it directly.
     */
    private ShowItemViewUtils itemViewUtils;
    /**
     * Bean last passed to blindDate. Click callbacks read and change its like and follow flags,
     * its like count and its liker list, so it stays in step with the buttons.
     */
    private FollowDynamicBean data; // 数据
    private FrameLayout container;  // 动态内容

    private ImageView share;        // 分享
    private ImageView comment;      // 评论
    private ImageView support;     // 赞

    private SpannableFoldTextView content;       // 内容
    private TextView total_comment;    // 评论总数
    private RecyclerView recyclerView; // 列表
    private BaseQuickAdapter commentItemAdapter;

    private ImageView iv_star_sign;
    private TextView supportCount;//点赞的次数
    private TextView gradientColorTextView;//评论的次数
    private TextView time;//发布时间
    private CardView card_view;
    private SupportViewTwo sv_support;

    private ImageView iv_bg_one;
    private ImageView iv_head_one;
    private ImageView iv_star_sign_one;
    private ImageView iv_bg_two;
    private ImageView iv_head_two;
    private ImageView iv_star_sign_two;
    private ImageView iv_bg_three;
    private ImageView iv_head_three;
    private ImageView iv_star_sign_three;

    /**
     * Three y positions in pixels, computed in the constructor and handed to each newly created
     * item view. How they are used is decided inside ShowBaseItemView.
     */
    private int topTagLine = 0;
    private int middleTagLine = 0;
    private int bottomTagLine = 0;
    /**
     * Screen width in pixels. It is used as the media width, and the media height is derived from
     * it in blindDate.
     */
    private int vW;
    private ShowBaseItemView itemView;
    /**
     * Ids of followed users, shared with whoever set the list. A successful follow appends to it,
     * and blindDate treats any id found in it as followed.
     */
    private List<String> followIdList;//关注用户集合
    /**
     * Upper limits for the name width. They are computed once, on the first blindDate, from the
     * measured button widths; zero means they are not computed yet.
     */
    private int maxTvNameRecommendWidth = 0;
    private int maxTvNameFollowWidth = 0;
    /**
     * The three liker avatar views in display order. updateSupportHead reads indexes 0 to 2.
     */
    private List<ImageView> imageViewList;//存储展示点赞用户头像集合
    private int position;
    /**
     * Item views already created, keyed by moments type, so a post of a type seen before reuses
     * the existing view instead of building a new one. Types 1 and 2 map to the same view.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    //需要显示的我前一条类型
    private int lastOneType;
    /**
     * Like lastOneType, this is read only when a new item view is created, so a later change never
     * reaches a cached view.
     */
    private int nextOneType;
    /**
     * Offset in pixels (6dp) of the logo badge from the top-left corner of the media area.
     */
    private int cornerDistance;
    /**
     * Badge image currently shown over the media. Each bind, and each finished logo load, removes
     * the old badge before another is added.
     */
    private ImageView logoView;


    public int getLastOneType() {
        return lastOneType;
    }

    public int getNextOneType() {
        return nextOneType;
    }

    public ShowDetailView(Context context) {
        super(context);
        int stateBar = ScreenUtil.getStateBar(AppContext.getInstance());
        int dip2px = ScreenUtil.dip2px(AppContext.getInstance(), 44);
        int screenHeightPx = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        // The band starts 44dp plus the status bar above the bottom of the screen, so it is only
        // that tall. Example: a 2000px screen with 44dp = 132px and a 72px status bar gives
        // viewTopPosition 1796, bottomHeight 204 and lineHeight 40, so the top, middle and bottom
        // lines fall at 1836, 1898 and 1956.
        int viewTopPosition = screenHeightPx - dip2px - stateBar;
        int bottomHeight = screenHeightPx - viewTopPosition;
        int lineHeight = bottomHeight / 5;
        topTagLine = viewTopPosition + lineHeight;
        middleTagLine = viewTopPosition + bottomHeight / 2;
        bottomTagLine = viewTopPosition + lineHeight * 4;
        cornerDistance = ScreenUtil.dip2px(getContext(), 6);
        vW = ScreenUtil.getScreenWidth(context);
        mContext = context;
        // Inflating here means the child views exist right after construction, before any data is
        // bound.
        setDate();
    }

    /**
     * Factory used with a list position. setItemViewUtils has no item view to forward to yet, so
     * here it only stores the helper.
     */
    public static ShowDetailView get(Context context, int pos, ShowItemViewUtils utils) {
        ShowDetailView showDetailView = new ShowDetailView(context);
        showDetailView.setPosition(pos);
        showDetailView.setItemViewUtils(utils);
        return showDetailView;
    }

    public ShowDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the other constructors, this band starts at the app bar height measured from the
        // top, so it covers almost the whole screen. Example: an app bar of 132 + 72 = 204px on a
        // 2000px screen gives bottomHeight 1796 and lineHeight 359, with lines at 563, 1102 and
        // 1640.
        int appbarHeight = ScreenUtil.dip2px(AppContext.getInstance(), 44) + ScreenUtil.getStateBar(AppContext.getInstance());
        int screenHeightPx = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int viewTopPosition = appbarHeight;
        int bottomHeight = screenHeightPx - viewTopPosition;
        int lineHeight = bottomHeight / 5;
        topTagLine = viewTopPosition + lineHeight;
        middleTagLine = viewTopPosition + bottomHeight / 2;
        bottomTagLine = viewTopPosition + lineHeight * 4;
        cornerDistance = ScreenUtil.dip2px(getContext(), 6);
        vW = ScreenUtil.getScreenWidth(context);
        mContext = context;
        setDate();
    }

    public ShowDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Same band as the one-argument constructor, measured up from the bottom of the screen.
        super(context, attrs, defStyleAttr);
        int stateBar = ScreenUtil.getStateBar(AppContext.getInstance());
        int dip2px = ScreenUtil.dip2px(AppContext.getInstance(), 44);
        int screenHeightPx = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int viewTopPosition = screenHeightPx - dip2px - stateBar;
        int bottomHeight = screenHeightPx - viewTopPosition;
        int lineHeight = bottomHeight / 5;
        topTagLine = viewTopPosition + lineHeight;
        middleTagLine = viewTopPosition + bottomHeight / 2;
        bottomTagLine = viewTopPosition + lineHeight * 4;
        cornerDistance = ScreenUtil.dip2px(getContext(), 6);
        vW = ScreenUtil.getScreenWidth(context);
        mContext = context;
        setDate();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShowDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Same band again, measured from the bottom. The annotation limits this constructor to API
        // 21 and above.
        super(context, attrs, defStyleAttr, defStyleRes);
        int stateBar = ScreenUtil.getStateBar(AppContext.getInstance());
        int dip2px = ScreenUtil.dip2px(AppContext.getInstance(), 44);
        int screenHeightPx = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int viewTopPosition = screenHeightPx - dip2px - stateBar;
        int bottomHeight = screenHeightPx - viewTopPosition;
        int lineHeight = bottomHeight / 5;
        topTagLine = viewTopPosition + lineHeight;
        middleTagLine = viewTopPosition + bottomHeight / 2;
        bottomTagLine = viewTopPosition + lineHeight * 4;
        cornerDistance = ScreenUtil.dip2px(getContext(), 6);
        vW = ScreenUtil.getScreenWidth(context);
        mContext = context;
        setDate();
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public ShowItemViewUtils getItemViewUtils() {
        return itemViewUtils;
    }

    public void setItemViewUtils(ShowItemViewUtils itemViewUtils) {
        // Also pushes the helper into the current item view, so the card and its media use the
        // same one.
        this.itemViewUtils = itemViewUtils;
        if (itemView != null) {
            itemView.setItemViewUtils(itemViewUtils);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * The position goes to the item view when it is created and on every initDate, and to the
     * helper on comment, more and share clicks. A change reaches an existing item view only at its
     * next initDate.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setDate() {
        // Runs once per constructor. The layout is inflated without a parent and then added at
        // full width and wrapped height; initView must run before any of the view fields are used.
        showView = LayoutInflater.from(getContext()).inflate(R.layout.layout_detail, null);
        initView();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(showView, lp);
    }

    //设置关注用户集合
    public void setFollowIdList(List<String> followIdList) {
        // The list is kept by reference, so ids added after a successful follow are also seen by
        // its owner.
        this.followIdList = followIdList;
    }


    /**
     * 赋予数据
     *
     * @param data
     */
    public void blindDate(FollowDynamicBean data, boolean isUpDate) {
        // isUpDate decides whether a cached item view is cleared and refilled; with false, a
        // reused view keeps what it showed before. When data is null only the theming below runs,
        // so the card keeps its old content.
        this.data = data;
        int screenDip2xPx = AppUtils.getWindowWidth(AppContext.getInstance());
        if (maxTvNameFollowWidth == 0) {
            // 已关注（..）、推荐（多嘴关注按钮）
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            dio.measure(widthSpec, heightSpec);
            care.measure(widthSpec, heightSpec);
            more.measure(widthSpec, heightSpec);
            int temMaxWidth = screenDip2xPx - ScreenUtil.dip2px(getContext(), 55);
            maxTvNameFollowWidth = temMaxWidth - more.getMeasuredWidth();
            maxTvNameRecommendWidth = temMaxWidth - more.getMeasuredWidth() - dio.getMeasuredWidth() - care.getMeasuredWidth();
        }
        // Every themed view is reset on each bind, so changing the type between binds restyles the
        // whole card.
        card_view.setCardBackgroundColor(type == BLACK_SHOW_TYPE ? Color.parseColor("#303030") : Color.WHITE);
        care.setImageResource(type == BLACK_SHOW_TYPE ? R.drawable.dynamic_user_carew_selector : R.drawable.dynamic_user_care_selector);
        userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.whiteOnBlack) : getResources().getColor(R.color.black));
        more.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.icon_gray_more1 : R.mipmap.icon_more);
        share.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.share_w : R.mipmap.share);
        support.setImageResource(type == BLACK_SHOW_TYPE ? R.drawable.dynamic_support_video_selector : R.drawable.dynamic_support_selector);
        time.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.whiteOnBlack) : getResources().getColor(R.color.color_9A9A9A));
        total_comment.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.whiteOnBlack) : getResources().getColor(R.color.color_9A9A9A));
        content.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.whiteOnBlack) : getResources().getColor(R.color.black));
        supportCount.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.whiteOnBlack) : getResources().getColor(R.color.color_919191));
        gradientColorTextView.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.whiteOnBlack) : getResources().getColor(R.color.color_919191));
        // A new adapter is created and bound on every call, so it matches the current mode and
        // holds the new bean.
        commentItemAdapter = type == BLACK_SHOW_TYPE ? new CommentItemBlackAdapter(getContext(), data, this) : new CommentItemAdapter(getContext(), data, this);
        commentItemAdapter.bindToRecyclerView(recyclerView);
        if (type == BLACK_SHOW_TYPE) {
            // The follow text next to the name gets a gradient style, built from a single colour
            // string chosen by mode.
            GradientUtils.setTextViewStyles(dio, "#FFFFFF");
        } else {
            GradientUtils.setTextViewStyles(dio, "#8A95FE");
        }
        iv_bg_one.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        iv_bg_two.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        iv_bg_three.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);


        if (data != null) {
            //判断是否匿名
            if (data.getAnonymous() == 1) {
                userface.setImageResource(type == ShowDetailView.WHITE_SHOW_TYPE ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                userName.setVisibility(GONE);
            } else {
                // A resize query is appended to the portrait URL. The user id string and 0.1f are
                // passed through to the loader.
                LoadingImageUtils.loadHeaderRoundImg(getContext(), data.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, data.getUserId() + "", 0.1f);
                userName.setVisibility(VISIBLE);
            }
            userName.setText(data.getNickName());
            // User type 4 replaces the mode colour with a fixed colour resource, 18sp text and a
            // trailing badge. Every other type resets size, badge and padding so a reused card
            // does not keep them, and only type 5 on a non-anonymous post shows the star sign.
            if (data.getUserType() == 4) {
                userName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00A1AE));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userName.setCompoundDrawablePadding(10);
                iv_star_sign.setVisibility(GONE);
                //签约的风格 VIP啥的
            } else if (data.getUserType() == 5 && data.getAnonymous() != 1) {
                iv_star_sign.setVisibility(VISIBLE);
                userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.whiteOnBlack) : getResources().getColor(R.color.black));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            } else {
                iv_star_sign.setVisibility(GONE);
                userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.whiteOnBlack) : getResources().getColor(R.color.black));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            }
            String momentsInfo = data.getMomentsInfo();
            if (TextUtils.isEmpty(momentsInfo)) {
                content.setVisibility(GONE);
            } else {
                content.setVisibility(VISIBLE);
                // Collapsed before the text is set, so each new post starts folded.
                content.setExpand(false);
                content.setText(momentsInfo);
            }

            // The author counts as followed if it is the current user, if the bean's follow flag
            // is set, or if the id is in the shared list. Any of these hides the follow buttons
            // and allows the wider name limit.
            if (ApplicationData.getInstance().isMySelf(data.getUserId() + "") || data.isFollow()) {  //自己或已关注
                care.setVisibility(View.GONE);
                dio.setVisibility(GONE);
                userName.setMaxWidth(maxTvNameFollowWidth);
            } else if(isFollowed(data.getUserId() + "")){
                //是否已经关注
                care.setVisibility(View.GONE);
                dio.setVisibility(GONE);
                userName.setMaxWidth(maxTvNameFollowWidth);
            }else{
                care.setVisibility(View.VISIBLE);
                dio.setVisibility(VISIBLE);
                // dio is selected and care unselected so both start in the not-yet-followed state;
                // a care click later toggles care's selection.
                dio.setSelected(true);
                care.setSelected(false);
                userName.setMaxWidth(maxTvNameRecommendWidth);
            }
            if (!TextUtils.isEmpty(data.getCreateTime())) {
                // The create time is parsed with DateUtils.DATE_PATTERN and shown relative to now.
                // An empty time leaves the previous text in place.
                time.setText(DateUtils.getStringTime(DateUtils.getDate(data.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
            }
            // Example: 12 leaf comments shows "共12条评论"; zero hides the line.
            if (data.getLeafCommentNum() != 0) {
                total_comment.setVisibility(VISIBLE);
                total_comment.setText("共" + data.getLeafCommentNum() + "条评论");
            } else {
                total_comment.setVisibility(GONE);
            }

            commentItemAdapter.setNewData(data.getCommentList());
            //点赞显示
            updateSupportHead(data);

            if (data.isAgree()) {
                support.setSelected(true);
            } else {
                support.setSelected(false);
            }
            // The previous item view and logo badge are detached first. removeView ignores a view
            // that is not a child, so this also works on the first bind.
            container.removeView(itemView);
            container.removeView(logoView);
            // Stops any like animation still running from the previous post.
            sv_support.animatorStop();
            List<MomentsFileBean> momentsFileList = data.getMomentsFileList();
            // Media height defaults to the width (square) and becomes width / ratio when stats
            // exist. Show type -1 uses the post's own ratio, types 1 and 2 use fixed ratios, and
            // anything else keeps 1.0. Example: a width of 1080 with a custom ratio of 1.5 gives
            // 720px.
            int vH = vW;
            if (data.getStatMomentVo() != null) {
                // -1 使用自定义比例
                long showType = data.getStatMomentVo().getShowType();
                double ratio = 1.0;
                if (showType == -1) {
                    ratio = data.getStatMomentVo().getShowRatio();
                } else if (showType == 1) {
                    ratio = 1.2857142686843872;
                } else if (showType == 2) {
                    ratio = 0.7777777910232544;
                }
                vH = (int) (vW / ratio);
            }
            // The outgoing view is cleared only on a refresh, before it may be swapped for a
            // cached one.
            if (itemView != null && isUpDate) {
                itemView.setDataNull();
            }
            // 复用已创建的View
            itemView = (ShowBaseItemView) viewMap.get(data.getMomentsType());
            // A new view is created only when none is cached for this type. It is cached and
            // attached only if stats and at least one file exist; otherwise the container is
            // hidden and the new view is not kept. The mode is passed as a white flag, true unless
            // black.
            if (itemView == null) {
                itemView = ShowBaseItemView.getView(data.getMomentsType(), getContext(), onDoubleclick, topTagLine,
                        middleTagLine, bottomTagLine, getPosition(), lastOneType, nextOneType,
                        type != BLACK_SHOW_TYPE, vW, vH);
                if (itemView != null && data.getStatMomentVo() != null && momentsFileList != null && momentsFileList.size() > 0) {
                    // The same ratio rule is recomputed here and passed to initDate, while vW and
                    // vH went to the factory.
                    itemView.setThumb(data.isLoadThumb());
                    long showType = data.getStatMomentVo().getShowType();
                    double ratio = 1.0;
                    if (showType == -1) {
                        ratio = data.getStatMomentVo().getShowRatio();
                    } else if (showType == 1) {
                        ratio = 1.2857142686843872;
                    } else if (showType == 2) {
                        ratio = 0.7777777910232544;
                    }
                    container.setVisibility(View.VISIBLE);
                    container.addView(itemView);
                    itemView.initDate(momentsFileList, getItemViewUtils(), getPosition(), ratio);
                    // The logo arrives asynchronously. The callback removes whatever badge is
                    // current at that moment and adds a new 40x18dp one, so only one badge is
                    // attached at a time.
                    Glide.with(this)
                            .load(data.getMomentLogo())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    ImageView isShowVideo = new ImageView(getContext());
                                    FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(PixelTool.dpToPx(mContext, 40), PixelTool.dpToPx(mContext, 18));
                                    lParam.setMargins(cornerDistance, cornerDistance, 0, 0);
                                    container.removeView(logoView);
                                    logoView = isShowVideo;
                                    container.addView(isShowVideo, lParam);
                                    isShowVideo.setImageDrawable(resource);
                                }
                            });
                    // Caching under both 1 and 2 lets a post of either type reuse the view made
                    // for the other.
                    if (data.getMomentsType() == 2) {
                        viewMap.put(1, itemView);// 1、2 两种类型共用同一个View
                    } else if (data.getMomentsType() == 1) {
                        viewMap.put(2, itemView);// 1、2 两种类型共用同一个View
                    }
                    viewMap.put(data.getMomentsType(), itemView);
                } else {
                    container.setVisibility(View.GONE);
                }
            } else {
                // A cached view gets the new size on every bind, but initDate only runs when
                // isUpDate is true.
                if (momentsFileList != null && momentsFileList.size() > 0 && data.getStatMomentVo() != null) {
                    itemView.setvH(vH);
                    itemView.setvW(vW);
                    itemView.setThumb(data.isLoadThumb());
                    long showType = data.getStatMomentVo().getShowType();
                    double ratio = 1.0;
                    if (showType == -1) {
                        ratio = data.getStatMomentVo().getShowRatio();
                    } else if (showType == 1) {
                        ratio = 1.2857142686843872;
                    } else if (showType == 2) {
                        ratio = 0.7777777910232544;
                    }
                    container.setVisibility(View.VISIBLE);
                    container.addView(itemView);
                    if (isUpDate) {
                        itemView.initDate(momentsFileList, getItemViewUtils(), getPosition(), ratio);
                    }
                    Glide.with(this)
                            .load(data.getMomentLogo())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    ImageView isShowVideo = new ImageView(getContext());
                                    FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(PixelTool.dpToPx(mContext, 40), PixelTool.dpToPx(mContext, 18));
                                    lParam.setMargins(cornerDistance, cornerDistance, 0, 0);
                                    container.removeView(logoView);
                                    logoView = isShowVideo;
                                    container.addView(isShowVideo, lParam);
                                    isShowVideo.setImageDrawable(resource);
                                }
                            });
                } else {
                    container.setVisibility(View.GONE);
                }
            }

            // Example: 3 likes shows "3人点赞". No likes with 50 reads shows "50次播放" in black mode or
            // "50人浏览" in white, and with neither count the text is cleared.
            if (data.getStatMomentVo() != null && data.getStatMomentVo().getLeafAgreeNum() > 0) {
                supportCount.setText(data.getStatMomentVo().getLeafAgreeNum() + "人点赞");
            } else {
                if (data.getStatMomentVo() != null && data.getStatMomentVo().getLeafReadNum() > 0) {
                    supportCount.setText(data.getStatMomentVo().getLeafReadNum() +(type == BLACK_SHOW_TYPE?"次播放":"人浏览"));
                } else {
                    supportCount.setText("");
                }
            }

            // Black mode switches to a different icon when comments exist, while white mode uses
            // the same icon either way. The count label is cleared at zero.
            if (data.getLeafCommentNum() == 0) {
                comment.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.comment_w : R.mipmap.icon_comment_card);
                gradientColorTextView.setText("");
            } else {
                comment.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.comment_w_num : R.mipmap.icon_comment_card);
                gradientColorTextView.setText(data.getLeafCommentNum() + "");
            }
            // Listeners are attached only once data exists, since every handler reads data.
            blindListener();
        }
    }

    //是否已关注
    private boolean isFollowed(String id) {
        // A linear scan comparing strings, so the ids in the list must use the same decimal form
        // as data.getUserId() + "".
        if(followIdList == null){
            return false;
        }
        for (String uId : followIdList) {
            if (uId.equals(id)) {
                return true;
            }
        }
        return false;
    }


    public TextView getGradientColorTextView() {
        return  gradientColorTextView;
    }

    private void blindListener() {
        // Setting the listeners on every bind replaces the previous ones rather than stacking
        // them. Only the user face gets a long-click handler.
        care.setOnClickListener(this);
        more.setOnClickListener(this);

        share.setOnClickListener(this);
        comment.setOnClickListener(this);
        support.setOnClickListener(this);

        userface.setOnClickListener(this);
        userName.setOnClickListener(this);
        supportCount.setOnClickListener(this);

        userface.setOnLongClickListener(this);

        iv_head_one.setOnClickListener(this);
        iv_head_two.setOnClickListener(this);
        iv_head_three.setOnClickListener(this);
    }

    private void initView() {
        userface = showView.findViewById(R.id.userface);
        userName = showView.findViewById(R.id.userName);
        care = showView.findViewById(R.id.care);
        dio = showView.findViewById(R.id.dio);
        more = showView.findViewById(R.id.more);
        container = showView.findViewById(R.id.container);
        supportCount = showView.findViewById(R.id.supportCount);


        share = showView.findViewById(R.id.share);
        comment = showView.findViewById(R.id.comment);
        support = showView.findViewById(R.id.support);

        content = showView.findViewById(R.id.content);
        time = showView.findViewById(R.id.time);
        total_comment = showView.findViewById(R.id.total_comment);
        recyclerView = showView.findViewById(R.id.comments);
        iv_star_sign = showView.findViewById(R.id.iv_star_sign);
        gradientColorTextView = showView.findViewById(R.id.gr_tv_comment_num);
        card_view = showView.findViewById(R.id.card_view);
        sv_support = showView.findViewById(R.id.sv_support);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        iv_bg_one = showView.findViewById(R.id.iv_bg_one);
        iv_head_one = showView.findViewById(R.id.iv_head_one);
        iv_star_sign_one = showView.findViewById(R.id.iv_star_sign_one);
        iv_bg_two = showView.findViewById(R.id.iv_bg_two);
        iv_head_two = showView.findViewById(R.id.iv_head_two);
        iv_star_sign_two = showView.findViewById(R.id.iv_star_sign_two);
        iv_bg_three = showView.findViewById(R.id.iv_bg_three);
        iv_head_three = showView.findViewById(R.id.iv_head_three);
        iv_star_sign_three = showView.findViewById(R.id.iv_star_sign_three);
        // Cleared when present, so the list holds exactly the three heads in order.
        if(imageViewList != null){
            imageViewList.clear();
        }else{
            imageViewList = new ArrayList<>();
        }
        imageViewList.add(iv_head_one);
        imageViewList.add(iv_head_two);
        imageViewList.add(iv_head_three);
        // Tag chain read by updateSupportHead: each head stores its background under
        // R.id.target_key, and each background stores its star sign as its plain tag.
        iv_head_one.setTag(R.id.target_key,iv_bg_one);
        iv_bg_one.setTag(iv_star_sign_one);
        iv_head_two.setTag(R.id.target_key,iv_bg_two);
        iv_bg_two.setTag(iv_star_sign_two);
        iv_head_three.setTag(R.id.target_key,iv_bg_three);
        iv_bg_three.setTag(iv_star_sign_three);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; every action goes to itemViewUtils. The mode is passed as a white
        // flag, true unless black.
        switch (v.getId()) {
            case R.id.comment: // 评论
                itemViewUtils.onCommentClick(data, position, type == BLACK_SHOW_TYPE ? false : true);
                break;
            case R.id.send: // 发送评论 软键盘
                itemViewUtils.onSendClick();
                break;
            case R.id.care: // 关注
                // The current follow flag goes to the helper. On success, a followed author is
                // marked unfollowed; an unfollowed one has its buttons hidden, its id added to the
                // shared list and the owner told through RefreshNoity. The clicked view's
                // selection toggles in both cases.
                itemViewUtils.onCareClick(data.isFollow(), "" + data.getUserId(), new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        ToastUtils.showToast("关注成功");
                        if (data.isFollow()) {
                            data.setFollow(false);
                        } else {
                            care.setVisibility(GONE);
                            dio.setVisibility(GONE);
                            userName.setMaxWidth(maxTvNameFollowWidth);
                            if(followIdList != null){
                                followIdList.add(data.getUserId()+"");
                                if(mRefreshNoity != null){
                                    mRefreshNoity.noity();
                                }
                            }
                        }
                        v.setSelected(!v.isSelected());
                    }
                });
                break;
            case R.id.more: // 更多
                itemViewUtils.onMoreClick(v, data, position, type == BLACK_SHOW_TYPE ? false : true);
                break;
            case R.id.state:  // 状态
                itemViewUtils.onStateClick();
                break;
            case R.id.support: // 赞
                // Sends the opposite of the current like state. On success the bean, button and
                // count are flipped together, and so is the avatar row in white mode; a failure
                // changes nothing.
                itemViewUtils.onSupportClick("" + data.getAloneMomentsId(), "" + data.getUserId(), !data.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (data.isAgree()) {
                            data.setAgree(false);
                            support.setSelected(false);
                            refreshCount(false);
                            if (type != BLACK_SHOW_TYPE) {
                                hideSupportUserFaca();
                            }
                        } else {
                            data.setAgree(true);
                            support.setSelected(true);
                            refreshCount(true);
                            if (type != BLACK_SHOW_TYPE) {
                                showSupportUserFace();
                            }
                        }
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
                break;
            case R.id.iv_head_one:
            case R.id.iv_head_two:
            case R.id.iv_head_three:
            case R.id.iv_head_four:
            case R.id.iv_head_five:
            case R.id.iv_head_six:
            case R.id.supportCount:
                // Opening the liker list is skipped in black mode, and when stats are missing or
                // show no likes.
                if (type == BLACK_SHOW_TYPE) {
                    return;
                }
                if (data.getStatMomentVo() == null ||
                        data.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                itemViewUtils.onSupporUserClick(getContext(), "" + data.getAloneMomentsId(), "" + data.getUserId());
                break;
            case R.id.share:
                itemViewUtils.onShareClick(data, position, type == BLACK_SHOW_TYPE ? false : true);
                break;
            case R.id.userName:
                // Anonymous authors cannot be opened from the name or the face.
                if (data.getAnonymous() == 1) return;
                itemViewUtils.onUserNameClick(getContext(), "" + data.getUserId());
                break;
            case R.id.userface:
                if (data.getAnonymous() == 1) return;
                itemViewUtils.onUserFaceClick(getContext(), "" + data.getUserId());
                break;
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // Returning true on every path consumes the long press, so the click handler does not also
        // fire. The small window opens only for a non-anonymous author whose isFollowing flag is
        // set.
        switch (v.getId()) {
            case R.id.userface:
                if (data.getAnonymous() == 1) {
                    return true;
                }
                if (!data.isFollowing()) {
                    return true;
                }
                if (data.isFollowing()) {
                    //显示小窗口
                    itemViewUtils.onUserFaceLoneClick(getContext(), "" + data.getUserId(), data.getNickName(), data.getUserPortrait(), data.getUserType());
                }
                break;
        }
        return true;
    }

    //刷新点赞数
    private void refreshCount(boolean isAgree) {
        // Adjusts the stored like count by one and writes it back before showing it. Example: 1
        // like followed by an unlike gives 0, so the text falls back to the read count, which is
        // shown even when that count is 0.
        if (data == null || data.getStatMomentVo() == null) {
            supportCount.setText("");
            return;
        }
        int agreeCount = 0;
        if (data.getStatMomentVo() != null) {
            agreeCount = data.getStatMomentVo().getLeafAgreeNum();
        }
        if (isAgree) {
            agreeCount++;
        } else {
            agreeCount--;
        }
        data.getStatMomentVo().setLeafAgreeNum(agreeCount);

        if (agreeCount > 0) {
            supportCount.setText(agreeCount + "人点赞");
        } else {
            supportCount.setText(data.getStatMomentVo().getLeafReadNum() + (type == BLACK_SHOW_TYPE ? "次播放" : "人浏览"));
        }
    }


    //显示点赞用户头像
    private void showSupportUserFace() {
        // The current user is appended only while the list holds fewer than six entries. Since
        // only the first three are shown, the new avatar appears only if the list had fewer than
        // three. Example: with four likers the list grows to five and the row stays the same. The
        // current user id must parse as a long.
        if (data.getImAgreeUserList() == null ||
                data.getImAgreeUserList().size() < 6) {

            List<ImAgreeUserVo> list = data.getImAgreeUserList();
            if (list == null) {
                list = new ArrayList<ImAgreeUserVo>();
            }
            ImAgreeUserVo vo = new ImAgreeUserVo();
            vo.setUserName(ApplicationData.getInstance().getUserName());
            vo.setPortrait(ApplicationData.getInstance().getPortrait());
            vo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            vo.setUserType(ApplicationData.getApplication().getUserType());
            list.add(vo);
            data.setImAgreeUserList(list);
            updateSupportHead(data);
        }
    }

    //隐藏点赞用户头像
    private void hideSupportUserFaca() {
        if (data.getImAgreeUserList() != null &&
                data.getImAgreeUserList().size() > 0) {

            // Removes only the first entry that matches the current user; with no match nothing is
            // redrawn.
            ImAgreeUserVo targetVo = null;
            for (ImAgreeUserVo vo : data.getImAgreeUserList()) {
                if (ApplicationData.getInstance().isMySelf(vo.getId() + "")) {
                    targetVo = vo;
                    break;
                }
            }
            if (targetVo == null) {
                return;
            }
            data.getImAgreeUserList().remove(targetVo);
            updateSupportHead(data);
        }
    }

    //刷新点赞用户
    private void updateSupportHead(FollowDynamicBean followDynamicBean) {
        // The count stays 0 in black mode, so all avatars hide there. The gone margin is 20dp with
        // no avatars and 26dp otherwise; it applies when the view supportCount is constrained to
        // is gone.
        int count = 0;
        if (followDynamicBean.getImAgreeUserList() != null &&
                followDynamicBean.getImAgreeUserList().size() > 0 && type != BLACK_SHOW_TYPE) {
            count = followDynamicBean.getImAgreeUserList().size();
        }
        if (count == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(getContext(),20);
            supportCount.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(getContext(),26);
            supportCount.setLayoutParams(layoutParams);
        }
        // Slots beyond the count are cleared and hidden together with their background and star.
        // The star shows only for user type 5.
        for (int index = 0; index < 3; index++) {
            final ImageView imageView = imageViewList.get(index);
            final ImageView iv_bg = (ImageView) imageView.getTag(R.id.target_key);
            final ImageView imageVip = (ImageView) iv_bg.getTag();
            if (count > index) {
                ImAgreeUserVo imAgreeUserVo = followDynamicBean.getImAgreeUserList().get(index);
                imageView.setVisibility(VISIBLE);
                iv_bg.setVisibility(VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(getContext(), imAgreeUserVo.getPortrait() + "?x-oss-process=image/resize,w_360", imageView, imAgreeUserVo.getId() + "", 0.1f);
                if (imAgreeUserVo != null && imAgreeUserVo.getUserType() == 5) {
                    imageVip.setVisibility(VISIBLE);
                } else {
                    imageVip.setVisibility(GONE);
                }
            } else {
                imageView.setImageBitmap(null);
                imageView.setVisibility(GONE);
                iv_bg.setVisibility(GONE);
                imageVip.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onToDetailActivity(Context context, FollowDynamicBean data, LeafCommentVo commentVo) {

    }

    @Override
    public void onCommentSupportItemClick(long aloneMomentsId, long commentId, long commentUserId, boolean isAgree, onSupportCallBack onSupportCallBack) {
        // The order of arguments differs from this method's own: comment id and comment user id
        // come before the moment id.
        ApiUtils.updateCommentAgreeNum(getContext(), commentId, commentUserId, aloneMomentsId, isAgree, onSupportCallBack);
    }

    @Override
    public void onPersonalDetailClick(int userType, String userId) {
        // User type 1 opens nothing. The current user's own id opens their personal center, and
        // any other id opens that user's center.
        if (userType == 1) {
            return;
        }
        if (!TextUtils.isEmpty(userId) && userId.equals(ApiUtils.getUserId(getContext()))) {
            MyPersonalCenterActivity.start(getContext());
        } else {
            PersonalCenterActivity.start(getContext(), userId);
        }
    }

    public void setLastOneType(int type){
        lastOneType = type;
    }


    /**
     * Set by the owner to react after a follow adds an id to the shared list.
     */
    public interface RefreshNoity {
        void noity();
    }

    //更新关注用户集合
    private RefreshNoity mRefreshNoity;
    public void setmRefreshNoity(RefreshNoity mRefreshNoity) {
        this.mRefreshNoity = mRefreshNoity;
    }

    public void setNextOneType(int type){
        nextOneType = type;
    }

    /**
     * Passed to each new item view as its double-tap handler. It always plays the like animation
     * but sends a request only when the post is not liked yet. The success path checks again, so a
     * double tap never unlikes and never counts a like twice.
     */
    private ShowItemViewUtils.OnListener onDoubleclick = new ShowItemViewUtils.OnListener() {
        @Override
        public void onClick(Object... objects) {
            sv_support.setVisibility(View.VISIBLE);
            sv_support.bringToFront();
            sv_support.start();
            if (!data.isAgree()) {
                itemViewUtils.onSupportClick("" + data.getAloneMomentsId(), "" + data.getUserId(), !data.isAgree(), new onSupportCallBack() {

                    @Override
                    public void onSupportSucess() {
                        if (!data.isAgree()) {
                            data.setAgree(true);
                            support.setSelected(true);
                            refreshCount(true);
                            if (type != BLACK_SHOW_TYPE) {
                                showSupportUserFace();
                            }
                        }
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
            }
        }
    };

}
