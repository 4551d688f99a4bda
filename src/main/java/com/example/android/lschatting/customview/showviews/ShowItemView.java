/*
 * A feed card that inflates the follow_dynamic_item layout into itself, fills it from one
 * FollowDynamicBean, and sends user actions to a ShowItemViewUtils callback object. get() builds a
 * card with its position and callbacks. setType should come before blindDate, because blindDate
 * reads type to pick colours, icons and the comment adapter. blindDate fills the header, topic
 * tags, text, comments, liker avatars and a media view; the media view is a ShowBaseItemView
 * cached in viewMap by moment type and reused on later binds. Likes change data and the UI at once
 * and are undone if the request fails.
 */
package com.example.android.lschatting.customview.showviews;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.ImAgreeUserVo;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.customview.SpannableFoldTextView;
import com.example.android.lschatting.frame.supportview.SupportNewView;
import com.example.android.lschatting.frame.supportview.SupportViewTwo;
import com.example.android.lschatting.home.DetailActivity;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.home.topic.TopicDetailActivity;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides handling its own clicks and long clicks, the card is passed to the comment adapters as
 * their onCommentSupportClick, so liking a comment and opening a commenter's profile come back
 * here.
 */
public class ShowItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, FollowDynamicAdapter.onCommentSupportClick {


    private Context mContext;
    /**
     * The two styles blindDate can apply: a light card, or a dark card whose counter shows plays
     * instead of likes and whose liker avatars stay hidden.
     */
    public static final byte WHITE_SHOW_TYPE = 0;    //白色的显示方式
    public static final byte BLACK_SHOW_TYPE = 1;    //黑色的显示方式
    /**
     * Starts at 0, which is WHITE_SHOW_TYPE, until setType is called.
     */
    private byte type;    //显示的方式
    private int position;                   //当前数据的position
    private ShowItemViewUtils itemViewUtils;//各种监听回调
    /**
     * Shared with the caller and not copied. A successful follow appends the author id to it, so
     * later binds of the same author hide the follow button.
     */
    private List<String> followIdList;      //关注的集合
    private FollowDynamicBean data;         //所有数据
    private View showView;                  //加载的条目布局
    private TextView time;                  //时间
    private SpannableFoldTextView content;  //折叠的视图UI
    private TextView userName;
    private TextView care;
    private TextView dio;
    private ImageView more;
    private TextView total_comment;
    private ImageView iv_star_sign,iv_star_sign_one,iv_star_sign_three,iv_star_sign_two;
    private TextView gradientColorTextView;
    private FrameLayout container;
    private ImageView userface;
    private ImageView share;
    private ImageView comment;
    private ImageView support;
    private CardView card_view;
    private RecyclerView recyclerView;
    private BaseQuickAdapter commentItemAdapter;
    private TextView supportCount;
    private ShowBaseItemView itemView;
    /**
     * Pixel positions of the three marker lines, handed to ShowBaseItemView.getView when a media
     * view is created.
     */
    private int topTagLine = 0;     //上方标示线
    private int middleTagLine = 0;  //中部标识线
    private int bottomTagLine = 0;  //下部标识线
    /**
     * Both stay 0 until the first blindDate measures the header; 0 means "not measured yet".
     */
    private int maxTvNameRecommendWidth = 0;//如果显示推荐的时候，名称最大的宽度
    private int maxTvNameFollowWidth = 0;  //如果显示关注的时候，名称最大的宽度
    private SupportViewTwo sv_support;
    private ImageView iv_head_one,iv_head_two,iv_head_three;
    private ImageView iv_bg_one,iv_bg_two,iv_bg_three;
    FlowViewGroup flowViewGroup;
    private SupportNewView supportNewView ;

    /**
     * Read by getView only when a media view is first created. Later changes do not reach a cached
     * view.
     */
    public int getLastOneType() {
        return lastOneType;
    }

    public int getNextOneType() {
        return nextOneType;
    }

    private int lastOneType;//上一个视频的格式
    private int nextOneType;//下一个视频的格式

    public ShowItemView(Context context) {
        super(context);
        // Three marker lines split the area below the title bar into fifths. With a 1920 px screen,
        // 44dp = 132 px and a 72 px status bar, the title height is 204 and totalHeight is 1716. dis
        // is 1716 / 5 = 343, so the lines fall at 547, 1062 and 1576.
        int screenHeight = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int titleLineHeight = ScreenUtil.dip2px(AppContext.getInstance(), 44)+ ScreenUtil.getStateBar(AppContext.getInstance());
        int totalHeight = screenHeight - titleLineHeight;
        int dis = totalHeight / 5;
        topTagLine = titleLineHeight + dis ;
        middleTagLine = totalHeight / 2 +titleLineHeight ;
        bottomTagLine = titleLineHeight + dis * 4;

        // cornerDistance is the top and left margin of the logo overlay. vW is the screen width,
        // used as the media width and as the base for its height.
        cornerDistance  = ScreenUtil.dip2px(getContext(),6) ;
        vW = ScreenUtil.getScreenWidth(context);
        this.mContext = context;
        // Field initializers such as viewMap have already run at this point, so setDate and
        // initView can use them.
        setDate();
    }

    /**
     * Works out the marker lines the same way as the single-argument constructor.
     */
    public ShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int screenHeight = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int titleLineHeight = ScreenUtil.dip2px(AppContext.getInstance(), 44)+ ScreenUtil.getStateBar(AppContext.getInstance());

        int totalHeight = screenHeight - titleLineHeight;
        int dis = totalHeight / 5;
        topTagLine = titleLineHeight + dis ;
        middleTagLine = totalHeight / 2 +titleLineHeight ;
        bottomTagLine = titleLineHeight + dis * 4;

        cornerDistance  = ScreenUtil.dip2px(getContext(),6) ;
        vW = ScreenUtil.getScreenWidth(context);
        this.mContext = context;
        setDate();
    }

    public ShowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int screenHeight = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int totalHeight = screenHeight - ScreenUtil.dip2px(AppContext.getInstance(), 44) - ScreenUtil.getStateBar(AppContext.getInstance());
        int titleLineHeight = screenHeight - totalHeight;
        int dis = titleLineHeight / 5;
        topTagLine = totalHeight + dis ;
        middleTagLine = titleLineHeight / 2 + totalHeight ;
        bottomTagLine = totalHeight + dis * 4;

        cornerDistance  = ScreenUtil.dip2px(getContext(),6) ;
        vW = ScreenUtil.getScreenWidth(context);
        this.mContext = context;
        setDate();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShowItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int screenHeight = ScreenUtil.getScreenHeightPx(AppContext.getInstance());
        int totalHeight = screenHeight - ScreenUtil.dip2px(AppContext.getInstance(), 44) - ScreenUtil.getStateBar(AppContext.getInstance());
        int titleLineHeight = screenHeight - totalHeight;
        int dis = titleLineHeight / 5;
        topTagLine = totalHeight + dis ;
        middleTagLine = titleLineHeight / 2 + totalHeight ;
        bottomTagLine = totalHeight + dis * 4;

        cornerDistance  = ScreenUtil.dip2px(getContext(),6) ;

        vW = ScreenUtil.getScreenWidth(context);
        this.mContext = context;
        setDate();
    }


    /**
     * The factory used for feed rows. The callbacks are set before any bind, so setItemViewUtils
     * has no media view to forward them to yet.
     */
    public static ShowItemView get(Context mContext, int position, ShowItemViewUtils itemViewUtils) {
        ShowItemView showItemView = new ShowItemView(mContext);
        showItemView.setPosition(position);
        showItemView.setItemViewUtils(itemViewUtils);
        return showItemView;
    }

    //判断是否被关注
    private boolean isFollowed(String userId) {
        // A null list counts as following nobody. Matching is by string equality, which is why
        // callers append "" to the numeric user id.
        if (followIdList == null) return false;
        for (String followId : followIdList) {
            if (followId.equals(userId)) return true;
        }
        return false;
    }

    public TextView getGradientColorTextView() {
        return gradientColorTextView;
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

    /**
     * Also pushed into the current media view so that its click callbacks go to the same handler.
     */
    public void setItemViewUtils(ShowItemViewUtils itemViewUtils) {
        this.itemViewUtils = itemViewUtils;
        if (itemView != null) {
            itemView.setItemViewUtils(itemViewUtils);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The layout is inflated with no parent, so its root layout params are dropped; addView then
     * supplies full width and content height.
     */
    public void setDate() {
        showView = LayoutInflater.from(getContext()).inflate(R.layout.follow_dynamic_item, null);
        initView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(showView, params);
    }

    public void setFollowIdList(List<String> followIdList) {
        this.followIdList = followIdList;
    }


    /**
     * Passed to the media view as its double-tap handler. The heart animation plays on every
     * double tap, but a like request goes out only when the moment is not yet liked, and the UI
     * changes only after the server confirms. A failure leaves everything as it was.
     */
    private ShowItemViewUtils.OnListener onDoubleclick = new ShowItemViewUtils.OnListener() {
        @Override
        public void onClick(Object... args) {
            supportNewView.setVisibility(VISIBLE);
            // Raised above the media view so the animation draws on top of it.
            supportNewView.bringToFront();
            supportNewView.start();
            if (!data.isAgree()) {
                itemViewUtils.onSupportClick(data.getAloneMomentsId() + "", data.getUserId() + "", !data.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        // Checked again because a single tap on the like button may have liked the
                        // moment while this request was in flight.
                        if (!data.isAgree()) {
                            data.setAgree(true);
                            support.setSelected(true);
                            refreshCount(true);
                            showSupportUserFace();
                        }
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });

            }

        }
    };


    /**
     * Binds one moment into the card. isDrag controls the reused media view: when true, the
     * previous view is reset with setDataNull and the files are loaded again with initDate; when
     * false, a cached view is only reattached and resized.
     */
    public void blindDate(FollowDynamicBean data, boolean isDrag) {
        this.data = data;
        int windowWidth = AppUtils.getWindowWidth(AppContext.getInstance());
        // Measured once with UNSPECIFIED specs to get natural widths. Example: a 1080 px window
        // less 55dp (165 px at 3x) leaves 915; with more at 60, dio at 90 and care at 120, the
        // followed name may use 855 px and the not-followed name 645 px.
        if (maxTvNameFollowWidth == 0) {
            int m = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            dio.measure(m, h);
            care.measure(m, h);
            more.measure(m, h);
            windowWidth = windowWidth - ScreenUtil.dip2px(getContext(), 55);
            maxTvNameFollowWidth = windowWidth - more.getMeasuredWidth();
            maxTvNameRecommendWidth = windowWidth - more.getMeasuredWidth() - dio.getMeasuredWidth() - care.getMeasuredWidth();
        }

        // Every colour and icon is set on each bind in both branches, so a card switched between
        // types never keeps the old style.
        card_view.setCardBackgroundColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.vedio_bg_color) : Color.WHITE);
        userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_C5C5C5) : getResources().getColor(R.color.black));
        more.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.icon_more_cl : R.mipmap.icon_more);
        share.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.icon_zhuanfa : R.mipmap.icon_share_card);
        support.setImageResource(type == BLACK_SHOW_TYPE ? R.drawable.dynamic_support_video_selector : R.drawable.dynamic_support_selector);
        time.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_989898) : getResources().getColor(R.color.color_9399a7));
        total_comment.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_989898) : getResources().getColor(R.color.color_9399a7));
        content.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_C5C5C5) : getResources().getColor(R.color.color_2d3444));
        supportCount.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_989898) : getResources().getColor(R.color.color_9399a7));
        gradientColorTextView.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_989898) : getResources().getColor(R.color.color_919191));
        // A new adapter is built and attached on every bind. This card is passed in to receive
        // comment-like and profile callbacks; the light adapter's extra comment callback does
        // nothing.
        commentItemAdapter = type == BLACK_SHOW_TYPE ? new CommentItemBlackAdapter(getContext(), data, ShowItemView.this) : new CommentItemAdapter(getContext(), data, ShowItemView.this, new CommentItemAdapter.onCommentCallBack() {
            @Override
            public void onComment(FollowDynamicBean data, LeafCommentVo commentVo) {
            }
        });
        commentItemAdapter.bindToRecyclerView(recyclerView);
        if (type == BLACK_SHOW_TYPE) {
            GradientUtils.setTextViewStyles(dio, "#FFFFFF");
        } else {
            GradientUtils.setTextViewStyles(dio, "#8A95FE");
        }
        iv_bg_one.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        iv_bg_two.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        iv_bg_three.setBackgroundResource(type == BLACK_SHOW_TYPE ? R.drawable.support_user_face_video_shape : R.drawable.support_user_face_shape);
        if (data != null) {
            String momentSubject = data.getMomentSubject();
            List<String> imgs = null;
            if (!TextUtils.isEmpty(momentSubject)) {
                // The topic field is split on '#': "travel#food" gives two tags. A leading '#'
                // yields an empty first piece, whose inflated view is still added, keeping its
                // layout text and getting no click listener.
                String[] images = momentSubject.split("\\#");
                imgs = new ArrayList<>(images.length);
                Collections.addAll(imgs, images);
            }
            // Cleared first so that rebinding does not stack tags from the previous moment.
            flowViewGroup.removeAllViews();
            if (imgs != null){
                for (int i = 0; i < imgs.size();i++){
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_topic_cardview, flowViewGroup, false);
                    String text = imgs.get(i).trim();
                    if (!TextUtils.isEmpty(text)){
                        textView.setText("#"+text + "  ");
                        textView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TopicDetailActivity.start(mContext, text);
                            }
                        });
                    }

                    flowViewGroup.addView(textView);
                }
            }

            // An anonymous moment shows a fixed avatar and label in both styles; onClick also
            // ignores taps on the face and name for such moments.
            if (data.getAnonymous() == 1) {
                userface.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.ic_anonymous_head : R.mipmap.ic_anonymous_head);
                userName.setText("匿名用户");
            } else {
                // Appends an image-resize query to the portrait URL before loading it as a round
                // avatar keyed by user id.
                LoadingImageUtils.loadHeaderRoundImg(getContext(), data.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, data.getUserId() + "",0.1f);

                userName.setVisibility(View.VISIBLE);

                // The nickname is preferred, and the account name is used when the nickname is
                // empty.
                if (TextUtils.isEmpty(data.getNickName())) {
                    userName.setText(data.getUserName());
                } else {
                    userName.setText(data.getNickName());
                }


            }

            // userType 4 gets its own teal 18sp style with a badge after the name. The other
            // branches restore the default colour, size and no drawable, so a recycled card does
            // not keep that style. userType 5 also shows the star sign unless the moment is
            // anonymous.
            if (data.getUserType() == 4) {
                userName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00A1AE));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userName.setCompoundDrawablePadding(10);
                iv_star_sign.setVisibility(GONE);
            } else {
                if (data.getUserType() == 5 && data.getAnonymous() != 1) {
                    iv_star_sign.setVisibility(VISIBLE);
                    userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_C5C5C5) : getResources().getColor(R.color.black));
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    userName.setCompoundDrawablePadding(0);
                } else {
                    iv_star_sign.setVisibility(GONE);
                    userName.setTextColor(type == BLACK_SHOW_TYPE ? getResources().getColor(R.color.color_C5C5C5) : getResources().getColor(R.color.black));
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    userName.setCompoundDrawablePadding(0);
                }
            }
            String momentsInfo = data.getMomentsInfo();
            if (TextUtils.isEmpty(momentsInfo)) {
                //没有内容 隐藏
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                // Collapsed before the new text is set, so each bound moment starts folded.
                content.setExpand(false);
                content.setText(momentsInfo);
            }

            // The author is treated as followed when it is the current user, when the bean says
            // so, or when the id is in the local followIdList. Only the not-followed case shows
            // the follow button, and the name then gets the narrower width measured above.
            if (ApplicationData.getInstance().isMySelf(data.getUserId() + "") || data.isFollow()) {
                care.setVisibility(View.GONE);
                dio.setVisibility(View.GONE);
                userName.setMaxWidth(maxTvNameFollowWidth);
            } else {
                if (isFollowed(data.getUserId() + "")) {
                    care.setVisibility(View.GONE);
                    dio.setVisibility(View.GONE);
                    userName.setMaxWidth(maxTvNameFollowWidth);
                } else {
                    //未关注的
                    care.setVisibility(View.VISIBLE);
                    dio.setSelected(true);
                    care.setSelected(false);
                    userName.setMaxWidth(maxTvNameRecommendWidth);
                }
            }


            // Shown as time relative to now, parsed with DATE_PATTERN. When the field is empty,
            // the time view is not touched.
            if (!TextUtils.isEmpty(data.getCreateTime())) {
                time.setText(DateUtils.getStringTime(DateUtils.getDate(data.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
            }
            // For example, 5 comments show "共5条评论"; with 0 comments the line is hidden.
            if (data.getLeafCommentNum() != 0) {
                total_comment.setVisibility(View.VISIBLE);
                total_comment.setText("共" + data.getLeafCommentNum() + "条评论");
            } else {
                total_comment.setVisibility(View.GONE);
            }
            commentItemAdapter.setNewData(data.getCommentList());
            updateSupportHead(data);
            if (data.isAgree()) {
                support.setSelected(true);
            } else {
                support.setSelected(false);
            }
            // The current media view is detached before the one for this moment's type is chosen,
            // since the same view may be attached again below.
            container.removeView(itemView);
            List<MomentsFileBean> fileList = data.getMomentsFileList();
            // The height defaults to the width (a square) when there are no stats.
            int cur_vH = vW;

            if (data.getStatMomentVo() != null) {
                double scaleRatio = 1.0f;
                //-1:使用返回的比例，1:横向，2:竖向
                long showType = data.getStatMomentVo().getShowType();
                // Example: showType -1 with a returned ratio of 1.5 and vW 1080 gives cur_vH =
                // 1080 / 1.5 = 720. Types 1 and 2 use fixed ratios, and any other type keeps 1.0.
                if (showType == -1L) {
                    scaleRatio = data.getStatMomentVo().getShowRatio();
                } else if (showType == 1L) {
                    scaleRatio = 1.2857142686843872;
                } else if (showType == 2L) {
                    scaleRatio = 0.7777777910232544;
                }
                cur_vH = (int) ((double) vW / scaleRatio);
            }

            if (itemView != null && isDrag) {
                itemView.setDataNull();
            }
            // One media view per moment type per card, reused across binds.
            itemView = (ShowBaseItemView) viewMap.get(data.getMomentsType());
            if (itemView == null) {
                // Created only on a cache miss. It gets the marker lines, the position, the
                // neighbours' types, whether the light style is used, and the width and height
                // just computed.
                itemView = ShowBaseItemView.getView(data.getMomentsType(), getContext(), onDoubleclick, topTagLine, middleTagLine, bottomTagLine, getPosition(), lastOneType, nextOneType,type != BLACK_SHOW_TYPE, vW, cur_vH);
                // Attached and cached only when there are stats and at least one file. Otherwise
                // the container is hidden and the new view is not stored, so the next bind of that
                // type creates it again.
                if (itemView != null && data.getStatMomentVo() != null && fileList != null && fileList.size() > 0) {
                    double scaleRatio = 1.0f;
                    itemView.setThumb(data.isLoadThumb());
                    long showType = data.getStatMomentVo().getShowType();
                    if (showType == -1L) {
                        scaleRatio = data.getStatMomentVo().getShowRatio();
                    } else if (showType == 1L) {
                        scaleRatio = 1.2857142686843872;
                    } else if (showType == 2L) {
                        scaleRatio = 0.7777777910232544;
                    }
                    container.setVisibility(View.VISIBLE);
                    container.addView(itemView);
                    itemView.initDate(fileList, getItemViewUtils(), getPosition(), scaleRatio);
                    // The moment logo loads asynchronously. When it is ready, a 40x18dp ImageView
                    // is placed at the top-left corner inset by cornerDistance; the previous logo
                    // overlay is removed first so the container holds only one.
                    Glide.with(this).load(data.getMomentLogo()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ImageView imageView = new ImageView(getContext());
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelTool.dpToPx(
                                    mContext, 40),PixelTool.dpToPx(
                                    mContext, 18));
                            layoutParams.setMargins(cornerDistance,cornerDistance,0,0) ;
                            container.removeView(logoView);
                            logoView = imageView;
                            container.addView(imageView,layoutParams);
                            imageView.setImageDrawable(resource);
                        }
                    });
                    // Types 1 and 2 share one media view: creating it for either type also stores
                    // it under the other.
                    if (data.getMomentsType() == 2) {
                        viewMap.put(1, itemView);
                    } else if (data.getMomentsType() == 1) {
                        viewMap.put(2, itemView);
                    }
                    viewMap.put(data.getMomentsType(), itemView);
                } else {
                    container.setVisibility(View.GONE);
                }
            } else if (data.getStatMomentVo() != null && fileList != null && fileList.size() > 0) {
                double scaleRatio = 1.0f;
                itemView.setvH(cur_vH);
                itemView.setvW(vW);
                itemView.setThumb(data.isLoadThumb());
                long showType = data.getStatMomentVo().getShowType();
                if (showType == -1L) {
                    scaleRatio = data.getStatMomentVo().getShowRatio();
                } else if (showType == 1L) {
                    scaleRatio = 1.2857142686843872;
                } else if (showType == 2L) {
                    scaleRatio = 0.7777777910232544;
                }
                container.setVisibility(View.VISIBLE);
                container.addView(itemView);
                if (isDrag)
                    itemView.initDate(fileList, getItemViewUtils(), getPosition(), scaleRatio);
                Glide.with(this).load(data.getMomentLogo()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ImageView imageView = new ImageView(getContext());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelTool.dpToPx(
                                mContext, 40),PixelTool.dpToPx(
                                mContext, 18));
                        layoutParams.setMargins(cornerDistance,cornerDistance,0,0) ;
                        container.removeView(logoView);
                        logoView = imageView;
                        container.addView(imageView,layoutParams);
                        imageView.setImageDrawable(resource);
                    }
                });
            } else {
                container.setVisibility(View.GONE);
            }
            // A one-shot layout listener that removes itself on first layout. It sizes the like
            // animation to the media height at a 220:340 width ratio; for example, a height of 680
            // gives a width of 440.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= 16) {
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    int width = itemView.getWidth();
                    int height = itemView.getHeight();
                    ViewGroup.LayoutParams layoutParams = supportNewView.getLayoutParams();
                    layoutParams.height = itemView.getHeight();
                    layoutParams.width = itemView.getHeight() * 220 / 340 ;
                    supportNewView.setLayoutParams(layoutParams);
                    supportNewView.setGravity(Gravity.CENTER);

                }
            });


            // The dark style always shows the play count. The light style shows likes when there
            // are any, otherwise views when there are any, otherwise nothing.
            if (type == BLACK_SHOW_TYPE) {
                supportCount.setText(data.getStatMomentVo() != null ? data.getStatMomentVo().getLeafReadNum() + "次播放" : "");
            } else {
                if (data.getStatMomentVo() != null && data.getStatMomentVo().getLeafAgreeNum() > 0) {
                    supportCount.setText(data.getStatMomentVo().getLeafAgreeNum() + "人点赞");
                } else if (data.getStatMomentVo() != null && data.getStatMomentVo().getLeafReadNum() > 0) {
                    supportCount.setText(data.getStatMomentVo().getLeafReadNum() + (type == BLACK_SHOW_TYPE ? "次播放" : "人浏览"));
                } else {
                    supportCount.setText("");
                }
            }

            // The icon is the same either way; only the count text differs, and it is blank at
            // zero.
            if (data.getLeafCommentNum() == 0) {
                comment.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.icon_liuyand : R.mipmap.icon_comment_card);
                gradientColorTextView.setText("");
            } else {
                comment.setImageResource(type == BLACK_SHOW_TYPE ? R.mipmap.icon_liuyand : R.mipmap.icon_comment_card);
                gradientColorTextView.setText(data.getLeafCommentNum() + "");
            }

            // With these two flags off, a tap on the text reaches this card's onClick, which opens
            // comments.
            content.setParentClick(false);
            content.setTipClickable(false);




            // Listeners are rebound on every bind; they all point to this card, which reads the
            // current data when a tap happens.
            blindListener();
        }
    }

    /**
     * Every tap goes to onClick, which dispatches on the view id. The avatar also gets a
     * long-click handler.
     */
    private void blindListener() {
        content.setOnClickListener(this);
        total_comment.setOnClickListener(this);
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

    /**
     * Finds the views in the inflated layout and links each liker avatar to its background and
     * star sign through tags. updateSupportHead walks these links: head to background by
     * R.id.target_key, then background to star sign by the default tag.
     */
    private void initView() {

        flowViewGroup = (FlowViewGroup) showView.findViewById(R.id.topic_group);
        userface = (ImageView) showView.findViewById(R.id.userface);
        userName = (TextView) showView.findViewById(R.id.userName);
        care = (TextView) showView.findViewById(R.id.care);
        dio = (TextView) showView.findViewById(R.id.dio);
        more = (ImageView) showView.findViewById(R.id.more);
        container = (FrameLayout) showView.findViewById(R.id.container);
        supportCount = (TextView) showView.findViewById(R.id.supportCount);
        share = (ImageView) showView.findViewById(R.id.share);
        comment = (ImageView) showView.findViewById(R.id.comment);
        support = (ImageView) showView.findViewById(R.id.support);
        content = (SpannableFoldTextView) showView.findViewById(R.id.content);
        time = (TextView) showView.findViewById(R.id.time);
        total_comment = (TextView) showView.findViewById(R.id.total_comment);
        recyclerView = (RecyclerView) showView.findViewById(R.id.comments);
        iv_star_sign = (ImageView) showView.findViewById(R.id.iv_star_sign);
        gradientColorTextView = (TextView) showView.findViewById(R.id.gr_tv_comment_num);
        card_view = (CardView) showView.findViewById(R.id.card_view);
        supportNewView =(SupportNewView)showView.findViewById(R.id.view_support);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        iv_bg_one = (ImageView) showView.findViewById(R.id.iv_bg_one);
        iv_head_one = (ImageView) showView.findViewById(R.id.iv_head_one);
        iv_star_sign_one = (ImageView) showView.findViewById(R.id.iv_star_sign_one) ;
        iv_bg_two = (ImageView) showView.findViewById(R.id.iv_bg_two);
        iv_head_two = (ImageView) showView.findViewById(R.id.iv_head_two);
        iv_star_sign_two = (ImageView) showView.findViewById(R.id.iv_star_sign_two);
        iv_bg_three = (ImageView) showView.findViewById(R.id.iv_bg_three);
        iv_head_three = (ImageView) showView.findViewById(R.id.iv_head_three);
        iv_star_sign_three = (ImageView) showView.findViewById(R.id.iv_star_sign_three);
        // Cleared or created so that the list holds exactly the three head views, in slot order.
        if (imageViewList != null)
            imageViewList.clear();
        else
            imageViewList = new ArrayList<>();
        imageViewList.add(iv_head_one);
        imageViewList.add(iv_head_two);
        imageViewList.add(iv_head_three);

        iv_head_one.setTag(R.id.target_key,iv_bg_one);
        iv_bg_one.setTag(iv_star_sign_one);

        iv_head_two.setTag(R.id.target_key,iv_bg_two);
        iv_bg_two.setTag(iv_star_sign_two);

        iv_head_three.setTag(R.id.target_key,iv_bg_three);
        iv_bg_three.setTag(iv_star_sign_three);
    }


    /**
     * isDiff is true for the light style and false for the dark one, and it is passed on to the
     * more, share and comment handlers.
     */
    @Override
    public void onClick(View view) {
        boolean isDiff = true;
        switch (view.getId()) {
            case R.id.care:
                // Passes the bean's follow flag to the handler. On success it shows a toast; if
                // the bean was marked followed, it clears that flag. Otherwise it hides the follow
                // button, widens the name, records the author in followIdList and, when that list
                // exists, calls the refresh listener so other cards can update.
                itemViewUtils.onCareClick(data.isFollow(), data.getUserId() + "", new FollowDynamicUserItem.onUserCareResultCallBack() {
                    @Override
                    public void onCareSuccess() {
                        ToastUtils.showToast("关注成功");
                        if (data.isFollow()) {
                            data.setFollow(false);
                        } else {
                            care.setVisibility(GONE);
                            dio.setVisibility(GONE);
                            userName.setMaxWidth(maxTvNameFollowWidth);
                            //关注成功之后，更新相关的关注数据，同时进行局部刷新
                            if (followIdList != null) {
                                followIdList.add(data.getUserId() + "");

                                if(mRefreshNoity != null){
                                    mRefreshNoity.noity();
                                }
                            }
                        }
                        view.setSelected(!view.isSelected());
                    }
                });
                break;
            case R.id.more:
                if (type == BLACK_SHOW_TYPE) isDiff = false;
                itemViewUtils.onMoreClick(view, data, position, isDiff);
                break;
            case R.id.share:
                if (type == BLACK_SHOW_TYPE) isDiff = false;
                itemViewUtils.onShareClick(data, position, isDiff);
                break;
            case R.id.content:
            case R.id.comment:
                if (type == BLACK_SHOW_TYPE) isDiff = false;
                itemViewUtils.onCommentClick(data, position, isDiff);
                break;
            // Optimistic like: the flag, icon, count and own avatar change at once, and the
            // request is then sent with the new state.
            case R.id.support:
                if (data.isAgree()) {
                    data.setAgree(false);
                    support.setSelected(false);
                    refreshCount(false);
                    hideSupportUserFaca();
                } else {
                    data.setAgree(true);
                    support.setSelected(true);
                    refreshCount(true);
                    showSupportUserFace();
                }
                itemViewUtils.onSupportClick(data.getAloneMomentsId() + "", data.getUserId() + "", data.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                    }

                    @Override
                    public void onSupportFail() {
                        // On failure the current state is inverted back. For example, unliking a
                        // liked moment sets isAgree false; if the request then fails, isAgree is
                        // false here, so it is set back to true and the count goes up again.
                        if (!data.isAgree()) {
                            data.setAgree(true);
                            support.setSelected(true);
                            refreshCount(true);
                            showSupportUserFace();
                        } else {
                            data.setAgree(false);
                            support.setSelected(false);
                            refreshCount(false);
                            hideSupportUserFaca();
                        }
                    }
                });
                break;
            case R.id.userface:
                if (data.getAnonymous() == 1)
                    return;
                itemViewUtils.onUserFaceClick(getContext(), data.getUserId() + "");
                break;
            case R.id.userName:
                if (data.getAnonymous() == 1)
                    return;
                itemViewUtils.onUserNameClick(getContext(), data.getUserId() + "");
                break;

            case R.id.send:
                itemViewUtils.onSendClick();
                break;
            case R.id.state:
                itemViewUtils.onStateClick();
                break;
            // Opens the liker list only in the light style and only when at least one like exists.
            case R.id.supportCount://显示支持的用户列表
                if (type == BLACK_SHOW_TYPE) return;
                if(data.getStatMomentVo() == null ||
                        data.getStatMomentVo().getLeafAgreeNum() < 1) return;
                itemViewUtils.onSupporUserClick(getContext(),""+data.getAloneMomentsId(),""+data.getUserId());
                break;
            case R.id.total_comment:
                // Opens the moment detail with the extra arguments 0 and true.
                DetailActivity.start(mContext, data, 0, true);
                break;
            // Same rule as the like counter: a tap on any liker avatar opens the liker list.
            case R.id.iv_head_one://点击点赞用户头像时
            case R.id.iv_head_two://点击点赞用户头像时
            case R.id.iv_head_three://点击点赞用户头像时
            case R.id.iv_head_four://点击点赞用户头像时
            case R.id.iv_head_five://点击点赞用户头像时
            case R.id.iv_head_six://点击点赞用户头像时
                if (type == BLACK_SHOW_TYPE) return;
                if(data.getStatMomentVo() == null ||
                        data.getStatMomentVo().getLeafAgreeNum() < 1) return;
                itemViewUtils.onSupporUserClick(getContext(),""+data.getAloneMomentsId(),""+data.getUserId());
                break;
        }

    }

    /**
     * Always returns true, so a long click is consumed even when nothing happens. The callback
     * fires only for an avatar whose author is not anonymous and is being followed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.userface) {
            //匿名或未关注时不处理
            if (data.getAnonymous() == 1) return true;
            if (!data.isFollowing()) return true;
            if (!data.isFollowing()) return true;

            itemViewUtils.onUserFaceLoneClick(getContext(),""+data.getUserId(),data.getNickName(),data.getUserPortrait(),data.getUserType());
        }
        return true;
    }

    /**
     * Cached media views for this card, keyed by moment type. Types 1 and 2 map to the same view.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    private List<ImageView> imageViewList;
    private int cornerDistance;
    private int vW;
    /**
     * The logo overlay currently in the container, removed before a new one is added.
     */
    private ImageView logoView;
    private RefreshNoity mRefreshNoity;

    //数据局部刷新
    public interface RefreshNoity {
        public void noity();

    }

    public void setmRefreshNoity(RefreshNoity refreshNoity) {
        this.mRefreshNoity = refreshNoity;
    }

    //更新支持的数量、状态
    private void refreshCount(boolean isSupport) {
        if(data == null || data.getStatMomentVo() == null) {
            supportCount.setText("");
            return;
        }
        int icount = 0;
        if (data.getStatMomentVo() != null)
            icount = data.getStatMomentVo().getLeafAgreeNum();
        if (isSupport) {
            icount++;
        } else {
            icount--;
        }
        data.getStatMomentVo().setLeafAgreeNum(icount);
        if (type == BLACK_SHOW_TYPE) {
            supportCount.setText(data.getStatMomentVo().getLeafReadNum() + "次播放");
        } else {
            if (icount > 0) {
                supportCount.setText(icount + "人点赞");
            } else {
                supportCount.setText(data.getStatMomentVo().getLeafReadNum() + (type == BLACK_SHOW_TYPE ? "次播放" : "人浏览"));
            }
        }
    }

    //显示自己的支持列表
    private void showSupportUserFace() {
        // Adds the current user, built from the app's session data, to the liker list only while
        // it holds fewer than 6 entries, and creates the list if it is null. Long.parseLong throws
        // NumberFormatException if the stored user id is not numeric.
        if (data.getImAgreeUserList() == null || data.getImAgreeUserList().size() < 6) {
            List<ImAgreeUserVo> imAgreeUserList = data.getImAgreeUserList();
            if (imAgreeUserList == null) {
                imAgreeUserList = new ArrayList<>();
            }
            ImAgreeUserVo agreeUserVo = new ImAgreeUserVo();
            agreeUserVo.setUserName(ApplicationData.getInstance().getUserName());
            agreeUserVo.setPortrait(ApplicationData.getInstance().getPortrait());
            agreeUserVo.setId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            agreeUserVo.setUserType(ApplicationData.getApplication().getUserType());
            imAgreeUserList.add(agreeUserVo);
            data.setImAgreeUserList(imAgreeUserList);
            // Avatars are redrawn only in the light style, because the dark style never shows
            // them.
            if (type != BLACK_SHOW_TYPE) {
                updateSupportHead(data);
            }
        }
    }

    //隐藏自己的支持列表
    private void hideSupportUserFaca() {
        // Removes the first liker whose id matches the current user. When no entry matches, the
        // list and avatars are left alone.
        if (data.getImAgreeUserList() != null && data.getImAgreeUserList().size() > 0) {
            ImAgreeUserVo myimgAgreeUserVo = null;
            for (ImAgreeUserVo agreeUserVo : data.getImAgreeUserList()) {
                if (ApplicationData.getInstance().isMySelf(agreeUserVo.getId() + "")) {
                    myimgAgreeUserVo = agreeUserVo;
                    break;
                }
            }
            if (myimgAgreeUserVo != null) {
                data.getImAgreeUserList().remove(myimgAgreeUserVo);
                if (type != BLACK_SHOW_TYPE) {
                    updateSupportHead(data);
                }
            }
        }
    }

    /**
     * 更新点赞头像
     */
    private void updateSupportHead(FollowDynamicBean data) {
        // The visible count is 0 when the list is null or empty, or in the dark style; otherwise
        // it is the list size, of which at most three are shown.
        int imgAgreeUserLists = data.getImAgreeUserList() == null || data.getImAgreeUserList().size() <= 0 || type == BLACK_SHOW_TYPE ? 0 : data.getImAgreeUserList() == null ? 0 : data.getImAgreeUserList().size();
        //如果没有头像显示点赞位置应该随着头像的消失而发生变化
        if (imgAgreeUserLists == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            // goneLeftMargin applies when the view the counter is constrained to is gone: 12dp
            // with no avatars, 38dp otherwise.
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(getContext(), 12);
            supportCount.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) supportCount.getLayoutParams();
            layoutParams.goneLeftMargin = ScreenUtil.dip2px(getContext(), 38);
            supportCount.setLayoutParams(layoutParams);
        }
        // Fills the three slots in order. With 2 likers, slots 0 and 1 show avatars and slot 2 is
        // cleared and hidden. The star sign shows only for a liker with userType 5.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = imageViewList.get(i);
            ImageView im_bgImageView = (ImageView) imageView.getTag(R.id.target_key);
            ImageView target = (ImageView) im_bgImageView.getTag();
            if (imgAgreeUserLists > i) {
                ImAgreeUserVo userVo = data.getImAgreeUserList().get(i);
                imageView.setVisibility(View.VISIBLE);
                im_bgImageView.setVisibility(View.VISIBLE);
                //设置圆形头像
                LoadingImageUtils.loadHeaderRoundImg(getContext(), userVo.getPortrait() + "?x-oss-process=image/resize,w_360", imageView, userVo.getId() + "",0.1f);
                if (userVo != null && userVo.getUserType() == 5) {
                    target.setVisibility(View.VISIBLE);
                } else {
                    target.setVisibility(View.GONE);
                }

            } else {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
                im_bgImageView.setVisibility(View.GONE);
                target.setVisibility(View.GONE);

            }
            if (imgAgreeUserLists == 0) {
                imageView.setImageBitmap(null);
                imageView.setVisibility(View.GONE);
                im_bgImageView.setVisibility(View.GONE);
                target.setVisibility(View.GONE);
            }
        }
    }


    //评论支持
    @Override
    public void onCommentSupportItemClick(long commentId, long aloneMomentsId, long userId, boolean isSupport, onSupportCallBack onSupportCallBack) {
        // Comment likes go straight to the API helper with the adapter's callback, which handles
        // the success or failure result itself.
        ApiUtils.updateCommentAgreeNum(getContext(), aloneMomentsId, userId, commentId, isSupport, onSupportCallBack);
    }

    @Override
    public void onPersonalDetailClick(int type, String userId) {
        // Type 1 is ignored. Otherwise the current user's own id opens their own center page and
        // any other id opens the public profile.
        if(type == 1) return;
        if (!TextUtils.isEmpty(userId) && userId.equals(ApiUtils.getUserId(getContext()))) {
            MyPersonalCenterActivity.start(getContext());
        } else {
            PersonalCenterActivity.start(getContext(),userId);
        }
    }

    @Override
    public void onToDetailActivity(Context mContext, FollowDynamicBean data, LeafCommentVo commentItem) {
        //跳转到评论详情
        MsgBean msgBean = new MsgBean();
        // Posts an event with flag 202 carrying the moment, the tapped comment and this card's
        // position; an EventBus subscriber performs the navigation.
        msgBean.setObject(data);
        msgBean.setObjectOther(new Object[]{commentItem, getPosition()});
        msgBean.setFlag(202);
        EventBus.getDefault().post(msgBean);
    }

    /**
     * Takes effect only if set before the bind that first creates the media view for a type.
     */
    public void setLastOneType(int lastOneType) {
        this.lastOneType = lastOneType;
    }

    public void setNextOneType(int nextOneType) {
        this.nextOneType = nextOneType;
    }
}
