/*
 * Binds feed posts (FollowDynamicBean) into a dark-themed RecyclerView. Each row shows an author
 * header, topic chips, folding text, a nested comment list, counts, and a lazily set up video
 * player sized from the post's aspect ratio. onCreateViewHolder wires each holder once, setting up
 * the shared comment pool and view tags that link the like overlay to the like icon and its
 * counter. convert then rebinds every field on each bind. Clicks land in onClick, onLongClick or
 * onOptClick, which find the post through the position tag set during binding. Most actions are
 * forwarded to the constructor's OptListener, while likes and follows call ApiUtils and update the
 * bean and views in their callbacks.
 */
package com.example.android.lschatting.home.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.adapter.CommentAdapter;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.customview.SpannableFoldTextView;
import com.example.android.lschatting.frame.supportview.SupportNewView;
import com.example.android.lschatting.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.lschatting.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.home.publish.FabulousActivity;
import com.example.android.lschatting.home.topic.TopicDetailActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.MyRongyunUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click, long-click and OptListener, so one instance serves every row; most events
 * are still passed on to the outer OptListener.
 */
public class HotDynamicBlackAdapter extends BaseMultiItemQuickAdapter<FollowDynamicBean, BaseViewHolder> implements View.OnClickListener, View.OnLongClickListener, OptListener {

    /**
     * Ids of users followed through the care button while this adapter lives. isFollowed checks it
     * so a rebound row keeps the button hidden even if its bean still says not followed.
     * reSetFollowIdList drops ids whose fresh data says not followed.
     */
    private List<String> followIdList = new ArrayList<>();
    private Context context;
    /**
     * Shared by every row's nested comment RecyclerView, so comment item views are recycled across
     * posts rather than per row.
     */
    private RecyclerView.RecycledViewPool viewCommentPool;
    private RecyclerView.RecycledViewPool viewMultiPicPool;
    //首次评论位置
    private int firstComLoadPosition = 0;
    //末次评论位置
    private int lastComLoadPosition = 0;

    /**
     * View type values compared with getItemViewType. Only TYPE_VIDEO is registered with a layout
     * in the constructor. The neighbour tags in convert reduce every other type to TYPE_AB.
     */
    public static final int TYPE_AB = 0; //图文
    public static final int TYPE_IMG = 1; //图片
    public static final int TYPE_VIDEO_IMG = 2;//视频带静态图
    public static final int TYPE_VIDEO = 3;//视频
    /**
     * Screen width in pixels, read once in the constructor. It is the video container width and
     * the base from which convert derives the height.
     */
    private int vW;
    //是否是白色界面
    private boolean isWhiteUi = false;

    /**
     * Receiver of forwarded user actions; it is also handed to each row's CommentAdapter.
     */
    private OptListener optListener;
    /**
     * Default name colours captured from the first bound name view. Normal rows use them to undo
     * the colour a recycled holder got for user type 4.
     */
    private ColorStateList userNameColor;

    /**
     * After this, follow buttons depend only on the beans' own isFollow flag and the self check on
     * the next bind.
     */
    public void clearFollowIdList() {
        if (followIdList != null) {
            followIdList.clear();
        }
    }

    /**
     * Switches several behaviours between white and dark mode: play icon versus no-network text
     * colour, whether the like count and head views open the like list, and the flag sent with
     * share, more and care events. Rows bound earlier keep their old look until rebound.
     */
    public void setWhiteUi(boolean whiteUi) {
        isWhiteUi = whiteUi;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Registers the dark video layout for TYPE_VIDEO and creates the view pools. The screen width
     * is cached here and is not refreshed elsewhere in this class.
     */
    public HotDynamicBlackAdapter(Context context, List<FollowDynamicBean> data, final OptListener optListener) {
        super(data);
        this.context = context;
        this.optListener = optListener;
        viewCommentPool = new RecyclerView.RecycledViewPool();
        viewMultiPicPool = new RecyclerView.RecycledViewPool();
        addItemType(TYPE_VIDEO, R.layout.follow_dynamic_type_three_black_item);
        vW = ScreenUtil.getScreenWidth(context);
    }

    /**
     * Runs once per new holder, so setup that must not repeat on every bind belongs here rather
     * than in convert.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // Gives the nested comment list the shared pool, no item animator and no nested scrolling,
        // so it lays out inside the row and moves with the outer list.
        if (viewType == TYPE_IMG || viewType == TYPE_AB || viewType == TYPE_VIDEO) {
            RecyclerView recyclerView = viewHolder.getView(R.id.comments);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setRecycledViewPool(viewCommentPool);
            recyclerView.setItemAnimator(null);
            recyclerView.setNestedScrollingEnabled(false);
            // Chains tags view_support → support → supportCount. onOptClick receives only the
            // SupportNewView and follows these tags to reach the like icon and its text.
            TextView supportCount = viewHolder.getView(R.id.supportCount);
            ImageView support = viewHolder.getView(R.id.support);
            support.setTag(R.id.supportCount, supportCount);
            SupportNewView supportNewView = viewHolder.getView(R.id.view_support);
            supportNewView.setTag(R.id.support, support);
        }
        return viewHolder;
    }


    /**
     * Rebinds every view of a row. Holders are recycled, so each branch resets the attributes the
     * other branches change: visibility, colour, size, drawables and selection.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final FollowDynamicBean item) {
        // Starts as a square container and is replaced below when the post carries statMomentVo.
        int vH = vW;
        List<MomentsFileBean> momentsFileList1 = item.getMomentsFileList();
        ImageView userface = helper.getView(R.id.userface);
        TextView userName = helper.getView(R.id.userName);
        TextView careBtn = helper.getView(R.id.care);
        ImageView more = helper.getView(R.id.more);
        TextView supportCount = helper.getView(R.id.supportCount);
        final ImageView share = helper.getView(R.id.share);
        final ImageView comment = helper.getView(R.id.comment);
        final ImageView support = helper.getView(R.id.support);
        SpannableFoldTextView content = helper.getView(R.id.content);
        TextView time = helper.getView(R.id.time);
        TextView total_comment = helper.getView(R.id.total_comment);
        RecyclerView recyclerView = helper.getView(R.id.comments);
        ImageView iv_star_sign = helper.getView(R.id.iv_star_sign);
        TextView gr_tv_comment_num = helper.getView(R.id.gr_tv_comment_num);
        CardView card_view = helper.getView(R.id.card_view);
        SupportNewView viewSupport = helper.getView(R.id.view_support);
        RelativeLayout container = helper.getView(R.id.container);
        FlowViewGroup topicGroup = helper.getView(R.id.topic_group);


        //设置折叠
        content.setParentClick(false);
        content.setTipClickable(false);
        //绑定点击事件
        blindListener(content, careBtn, more, share, comment, support, userface, userName, supportCount
                , helper.getLayoutPosition());
        // The comment adapter is created only on a holder's first bind and receives that first
        // item. Later binds just swap its data through setNewData further down.
        RecyclerView commentList = helper.getView(R.id.comments);
        if (commentList.getAdapter() == null) {
            CommentAdapter adapter = new CommentAdapter(context, optListener, item);
            adapter.bindToRecyclerView(commentList);
        }
        if (item != null) {
            //设置头像及对应的名字
            if (item.getAnonymous() == 1) {
                if (isWhiteUi) {
                } else {

                }
                // Anonymous posts show a local placeholder avatar and a fixed label instead of the
                // real portrait and name.
                userface.setImageResource(R.mipmap.ic_anonymous_head);
                userName.setVisibility(View.VISIBLE);
                userName.setText("匿名用户");
            } else {
                // Appends an image-processing query asking the image host for a 360-pixel-wide
                // version. The shown name falls back to the user name when the nickname is empty.
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_360", userface, item.getUserId() + "", 0.1f);
                userName.setVisibility(View.VISIBLE);
                userName.setText(TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName());
            }
            List<String> topicList = null;
            String momentSubject = item.getMomentSubject();
            if (!TextUtils.isEmpty(momentSubject)) {
                // Example: "#travel#food" splits into "", "travel" and "food". String.split drops
                // trailing empty pieces but keeps the leading one, so three chips are inflated.
                String[] split = momentSubject.split("\\#");
                topicList = new ArrayList<>(split.length);
                Collections.addAll(topicList, split);
            }


            // Chips are rebuilt from scratch on each bind, so a recycled row never keeps the
            // previous post's topics.
            topicGroup.removeAllViews();
            if (topicList != null) {
                for (int i = 0; i < topicList.size(); i++) {
                    TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_topic_cardview, topicGroup, false);
                    String topic = topicList.get(i).trim();
                    // Blank pieces, such as the leading "" above, still add a chip, but with no
                    // text set and no click listener. Non-blank ones show "#travel  " and open
                    // TopicDetailActivity for that topic.
                    if (!TextUtils.isEmpty(topic)) {
                        v.setText("#" + topic + "  ");
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TopicDetailActivity.start(context, topic);
                            }
                        });
                    }
                    topicGroup.addView(v);
                }
            }


            // Captured only once, before any branch below recolours the view, so the saved colours
            // are the layout's defaults.
            if (userNameColor == null) {
                userNameColor = userName.getTextColors();
            }
            // User type 4 gets an 18sp coloured name with a trailing badge and no star. Type 5
            // shows the star unless the post is anonymous. Every other case restores 16sp, default
            // colour and no drawables.
            if (item.getUserType() == 4) {
                userName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userName.setCompoundDrawablePadding(10);
                iv_star_sign.setVisibility(View.GONE);
            } else if (item.getUserType() == 5 && !(item.getAnonymous() == 1)) {
                iv_star_sign.setVisibility(View.VISIBLE);
                userName.setTextColor(userNameColor);
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            } else {
                iv_star_sign.setVisibility(View.GONE);
                userName.setTextColor(userNameColor);
                userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablePadding(0);
            }
            String momentsInfo = item.getMomentsInfo();
            if (TextUtils.isEmpty(momentsInfo)) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                // Collapses before setting text, so a recycled row never starts expanded.
                content.setExpand(false);
                content.setText(momentsInfo);
            }
            // The follow button is hidden for the viewer's own posts, for authors the bean marks
            // as followed, and for authors followed earlier through this adapter.
            if (ApplicationData.getInstance().isMySelf(item.getUserId() + "") || item.isFollow()) {
                careBtn.setVisibility(View.GONE);
            } else {
                if (isFollowed(item.getUserId() + "")) {
                    careBtn.setVisibility(View.GONE);
                } else {
                    careBtn.setVisibility(View.VISIBLE);
                    // Reset to unselected, because a care success toggles the button's selected
                    // state.
                    careBtn.setSelected(false);
                }
            }
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // Parses createTime with DATE_PATTERN and shows it as a string relative to the
                // current time. An empty createTime leaves the text as it was.
                time.setText(DateUtils.getStringTime(DateUtils.getDate(item.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
            }
            // The total line hides when the leaf comment count is zero. For 12 it shows 共有12条评论.
            if (item.getLeafCommentNum() != 0) {
                total_comment.setVisibility(View.VISIBLE);
                total_comment.setText("共有" + item.getLeafCommentNum() + "条评论");
            } else {
                total_comment.setVisibility(View.GONE);
            }
            ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(item.getCommentList());
            // Play count first comes from the bean's own leafReadNum. Below, statMomentVo's count
            // overwrites it only when positive.
            helper.setText(R.id.supportCount, item.getLeafReadNum() + "次播放");
            if (item.isAgree()) {
                support.setSelected(true);
            } else {
                support.setSelected(false);
            }
            if (item.getStatMomentVo() != null) {
                if (item.getStatMomentVo().getLeafReadNum() > 0) {
                    supportCount.setText(item.getStatMomentVo().getLeafReadNum() + "次播放");
                }
            }
            // Height = width / ratio. showType -1 uses the server ratio, 1 uses 18/14, 2 uses 7/9,
            // and anything else is square. With vW 1080: type 1 gives 1080 / 1.2857 = 840, and
            // type 2 gives 1080 / 0.7778 ≈ 1388 after truncation.
            if (item.getStatMomentVo() != null) {
                long showType = item.getStatMomentVo().getShowType();
                double radio = 1;
                if (showType == -1) {
                    radio = item.getStatMomentVo().getShowRatio();
                } else if (showType == 1) {
                    radio = 18f / 14;
                } else if (showType == 2) {
                    radio = 7f / 9;
                } else {
                    radio = 1;
                }
                vH = (int) (vW / radio);
            }
            ConstraintLayout.LayoutParams constraint_layout = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            // Params are reassigned only when the height differs, which avoids a layout request
            // when a row is rebound with the same ratio. Width is written along with it.
            if (constraint_layout.height != vH) {
                constraint_layout.width = vW;
                constraint_layout.height = vH;
                container.setLayoutParams(constraint_layout);
            }
        }

        // The rest applies only to video rows, using vH from above as the cover height.
        if (helper.getItemViewType() == TYPE_VIDEO) {
            int position = helper.getLayoutPosition();
            // If this holder's player is already at this position with the same first-file URL,
            // setup stops here. That keeps a playing video from being reset by setUpLazy; the
            // header fields above are still rebound.
            if (((SampleCoverVideo) helper.getView(R.id.video)).getPlayPosition() == position
                    && ((SampleCoverVideo) helper.getView(R.id.video)).getmOriginUrl()
                    != null && momentsFileList1 != null && !momentsFileList1.isEmpty()
                    && ((SampleCoverVideo) helper.getView(R.id.video)).getmOriginUrl().equals(momentsFileList1.get(0).getFileUrl())) {
                return;
            }

            // Subtracts header rows to get a data index, then tags the previous and next posts'
            // types, collapsed to TYPE_VIDEO or TYPE_AB. Example: one header and layout position 3
            // give index 2. Index 1 is an image post, so lastOneType is TYPE_AB. If index 3 is
            // past the end, nextOneType is TYPE_AB too.
            int itemPosition = position - getHeaderLayoutCount();
            int nextOnePosition = itemPosition - 1;
            if (nextOnePosition >= 0) {
                int type = getData().get(nextOnePosition).getItemType();
                ((SampleCoverVideo) helper.getView(R.id.video)).setTag(R.id.lastOneType, type == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB);
            } else {
                ((SampleCoverVideo) helper.getView(R.id.video)).setTag(R.id.lastOneType, TYPE_AB);
            }
            nextOnePosition = itemPosition + 1;
            if (nextOnePosition < getData().size()) {
                int type = getData().get(nextOnePosition).getItemType();
                ((SampleCoverVideo) helper.getView(R.id.video)).setTag(R.id.nextOneType, type == TYPE_VIDEO ? TYPE_VIDEO : TYPE_AB);
            } else {
                ((SampleCoverVideo) helper.getView(R.id.video)).setTag(R.id.nextOneType, TYPE_AB);
            }

            //增加封面
            ((SampleCoverVideo) helper.getView(R.id.video)).setCoverVedioPic(3);
            // Dark mode sets the play icon; white mode only tints the no-network text.
            if (!isWhiteUi) {
                ((SampleCoverVideo) helper.getView(R.id.video)).setIconPlayer(R.mipmap.btn_plays, isWhiteUi);
            } else {
                ((SampleCoverVideo) helper.getView(R.id.video)).setNoNetWorkTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
            }

            ((SampleCoverVideo) helper.getView(R.id.video)).setShowVolume(true);
            //缩略图
            ((SampleCoverVideo) helper.getView(R.id.video)).getmCoverImage().setOnClickListener(new View.OnClickListener() {

                // Double-tap detection on the cover. A first tap at 5000 ms and a second at 5600
                // ms (600 < 1000) count as a double-tap and reset the counters. A second tap at
                // 6500 ms instead becomes the new first tap. The counters are adapter fields, so
                // taps on different rows share one sequence. A double-tap goes straight to the
                // outer listener, not through this adapter's onOptClick.
                public void onClick(View v) {
                    count++;
                    if (1 == count) {
                        firstClick = System.currentTimeMillis();
                    } else if (2 == count) {
                        secondClick = System.currentTimeMillis();
                        if (secondClick - firstClick < 1000) {
                            //双击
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

            // With no files, the player is set up with an empty URL. Otherwise only the first file
            // is used, supplying the cover (optionally its thumbnail URL and size) and the lazily
            // prepared play URL, sized vW × vH.
            if (momentsFileList1 == null || momentsFileList1.size() == 0) {
                ((SampleCoverVideo) helper.getView(R.id.video)).setUpLazy("", true, null, null, "");
            } else {
                // 增加图片背景
                ((SampleCoverVideo) helper.getView(R.id.video)).loadCoverImage(momentsFileList1.get(0).getFileUrl(),
                        R.drawable.default_img_black, vW, vH, item.isLoadThumb(), momentsFileList1.get(0).getThumbUrlVideoUrl(),
                        momentsFileList1.get(0).getThumbWidth(), momentsFileList1.get(0).getThumbHeight());
                ((SampleCoverVideo) helper.getView(R.id.video)).setUpLazy(momentsFileList1.get(0).getFileUrl(), true, null, null, "");
            }
            ((SampleCoverVideo) helper.getView(R.id.video)).getTitleTextView().setVisibility(View.GONE);
            ((SampleCoverVideo) helper.getView(R.id.video)).getBackButton().setVisibility(View.GONE);
            ((SampleCoverVideo) helper.getView(R.id.video)).getFullscreenButton().setVisibility(View.GONE);
            /**
             * 自动逻辑，不需要
             */
            ((SampleCoverVideo) helper.getView(R.id.video)).setRotateViewAuto(false);
            ((SampleCoverVideo) helper.getView(R.id.video)).setReleaseWhenLossAudio(false);
            ((SampleCoverVideo) helper.getView(R.id.video)).setIsTouchWiget(false);
            ((SampleCoverVideo) helper.getView(R.id.video)).setNeedLockFull(false);
            ((SampleCoverVideo) helper.getView(R.id.video)).setPlayPosition(helper.getLayoutPosition());
            // The stored mute preference is reread on every video bind and pushed into
            // ApplicationData. The global GSYVideoManager mute and this row's icon then follow it.
            boolean isMute = ShareLocalUtils.getShare("is_need_mute", false);
            ApplicationData.getInstance().setVolumeMute(isMute);
            if (ApplicationData.getInstance().isVolumeMute()) {
                GSYVideoManager.instance().setNeedMute(true);
                ((SampleCoverVideo) helper.getView(R.id.video)).getVolume().setImageResource(R.mipmap.icon_sound_off);
            } else {
                GSYVideoManager.instance().setNeedMute(false);
                ((SampleCoverVideo) helper.getView(R.id.video)).getVolume().setImageResource(R.mipmap.icon_sound_on);
            }
            //监听自定义回调
            ((SampleCoverVideo) helper.getView(R.id.video)).setVideoAllCallBack(new MyGSYSampleCallBack() {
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

                // Routes through this adapter's onOptClick with the video view. Its id R.id.video
                // selects the like branch there, so the overlay and position are passed in the
                // order that branch expects.
                @Override
                public void onVideoDoubleClick() {
                    super.onVideoDoubleClick();
                    onOptClick(((SampleCoverVideo) helper.getView(R.id.video)), helper.getView(R.id.view_support), helper.getLayoutPosition());
                }

                // Reapplies the global mute state when playback is ready, because that state is
                // shared by all rows and may have changed after this row was bound.
                @Override
                public void onPrepared(String url, Object... objects) {
                    if (ApplicationData.getInstance().isVolumeMute()) {
                        GSYVideoManager.instance().setNeedMute(true);
                        ((SampleCoverVideo) helper.getView(R.id.video)).getVolume().setImageResource(R.mipmap.icon_sound_off);
                    } else {
                        GSYVideoManager.instance().setNeedMute(false);
                        ((SampleCoverVideo) helper.getView(R.id.video)).getVolume().setImageResource(R.mipmap.icon_sound_on);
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
        }
    }


    /**
     * Linear scan with string equality. A null list means nothing is treated as followed locally.
     */
    private boolean isFollowed(String userId) {
        if (followIdList == null) {
            return false;
        }
        for (String id : followIdList) {
            if (id.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every clickable view uses this adapter as listener and stores the row's layout position
     * under R.id.position. onClick and onLongClick use that value directly as an index into
     * getData(), so it is re-set on each bind as rows move.
     */
    private void blindListener(SpannableFoldTextView content, TextView careBtn, ImageView more, ImageView share, ImageView comment, ImageView support, ImageView userface, TextView userName, TextView supportCount, int position) {
        content.setOnClickListener(this);
        content.setTag(R.id.position, position);

        careBtn.setOnClickListener(this);
        careBtn.setTag(R.id.position, position);

        more.setOnClickListener(this);
        more.setTag(R.id.position, position);
        share.setOnClickListener(this);
        share.setTag(R.id.position, position);
        support.setOnClickListener(this);
        support.setTag(R.id.position, position);
        comment.setOnClickListener(this);
        comment.setTag(R.id.position, position);
        userface.setOnClickListener(this);
        userface.setOnLongClickListener(this);
        userface.setTag(R.id.position, position);
        userName.setOnClickListener(this);
        userName.setTag(R.id.position, position);
        supportCount.setOnClickListener(this);
        supportCount.setTag(R.id.position, position);
    }


    /**
     * The clicked view's own id picks the action; its R.id.position tag picks the post.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.position);
        final FollowDynamicBean followDynamicBean = getData().get(position);
        switch (v.getId()) {
            case R.id.userface:
            case R.id.userName:
                // Anonymous authors cannot be opened; otherwise only the user id is forwarded.
                if (followDynamicBean.getAnonymous() == 1) {
                    return;
                }
                optListener.onOptClick(v, followDynamicBean.getUserId() + "");
                break;
            case R.id.content:
            case R.id.comment:
                optListener.onOptClick(v, followDynamicBean, position);
                break;
            case R.id.iv_head_one:
            case R.id.iv_head_two:
            case R.id.iv_head_three:
            case R.id.iv_head_four:
            case R.id.iv_head_five:
            case R.id.iv_head_six:
                // Only in white mode, and only when the post has at least one like, does a tap
                // open FabulousActivity with the post and author ids. Dark mode ignores these
                // taps.
                if (!isWhiteUi) {
                    return;
                }
                if (followDynamicBean.getStatMomentVo() == null) {
                    return;
                }
                if (followDynamicBean.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                Intent intent = new Intent(context, FabulousActivity.class);
                intent.putExtra("dynamicId", followDynamicBean.getAloneMomentsId() + "");
                intent.putExtra("followUserId", followDynamicBean.getUserId() + "");
                context.startActivity(intent);
                break;

            // Same rules as the head views: white mode only, with at least one like.
            case R.id.supportCount:
                if (!isWhiteUi) {
                    return;
                }
                if (followDynamicBean.getStatMomentVo() == null) {
                    return;
                }
                if (followDynamicBean.getStatMomentVo().getLeafAgreeNum() < 1) {
                    return;
                }
                Intent fintent = new Intent(context, FabulousActivity.class);
                fintent.putExtra("dynamicId", followDynamicBean.getAloneMomentsId() + "");
                fintent.putExtra("followUserId", followDynamicBean.getUserId() + "");
                context.startActivity(fintent);
                break;
            case R.id.share:
            case R.id.more:
                optListener.onOptClick(v, followDynamicBean, position, isWhiteUi);
                break;
            case R.id.support:
                // Requests the opposite of the current like state. The bean and icon flip only
                // after the callback reports success, so a failed request leaves both unchanged.
                // The count text is not updated here.
                ApiUtils.support(followDynamicBean.getAloneMomentsId() + "", followDynamicBean.getUserId() + "", !followDynamicBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (followDynamicBean.isAgree()) {
                            followDynamicBean.setAgree(false);
                            v.setSelected(false);
                        } else {
                            followDynamicBean.setAgree(true);
                            v.setSelected(true);
                        }
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
                break;
            case R.id.care:
                // Not logged in sends the user to SplashActivity instead of calling the API.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return;
                }
                // One callback serves both follow and unfollow. On unfollow it clears the bean's
                // flag. On follow it hides the button and records the id, so later binds of this
                // author's rows keep it hidden.
                FollowDynamicUserItem.onUserCareResultCallBack callback = new FollowDynamicUserItem.onUserCareResultCallBack() {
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
                        optListener.onOptClick(v, followDynamicBean, position, isWhiteUi);
                        v.setSelected(!v.isSelected());
                        // Refreshes rows from one before firstComLoadPosition (when it is
                        // positive) to the last visible one. With firstComLoadPosition 5 and last
                        // visible 9, begin is 4 and 6 rows change.
                        int begin = firstComLoadPosition;
                        if (firstComLoadPosition > 0) {
                            begin = firstComLoadPosition - 1;
                        }
                        LinearLayoutManager layoutManager = (LinearLayoutManager) HotDynamicBlackAdapter.this.getRecyclerView().getLayoutManager();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        notifyItemRangeChanged(begin, lastVisibleItemPosition - begin + 1);
                    }
                };
                // The bean's current isFollow flag decides whether this click unfollows or
                // follows.
                if (followDynamicBean.isFollow()) {
                    ApiUtils.userCancelCare(followDynamicBean.getUserId() + "", callback);
                } else {
                    ApiUtils.userCare(followDynamicBean.getUserId() + "", callback);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag(R.id.position);
        FollowDynamicBean followDynamicBean = getData().get(position);
        switch (v.getId()) {
            case R.id.userface:
                if (followDynamicBean.getAnonymous() == 1) {
                    return true;
                }
                // Private chat opens only when all of these hold: the author is not anonymous, the
                // bean says isFollowing, the viewer is logged in, and the viewer is not the
                // author. Not logged in redirects to SplashActivity.
                if (!followDynamicBean.isFollowing() || !followDynamicBean.isFollowing()) {
                    return true;
                }
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return true;
                }
                if ((followDynamicBean.getUserId() + "").equals(ApiUtils.getUserId(context) + "")) {
                    return true;
                }
                MyRongyunUtils.startPrivate(context, followDynamicBean.getUserId() + "",
                        followDynamicBean.getUserName(), followDynamicBean.getUserPortrait(), followDynamicBean.getUserType() + "");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * For image, thumbnail and video views, callers must pass objects[0] as the SupportNewView
     * tagged in onCreateViewHolder and objects[1] as the Integer position; other types throw
     * ClassCastException. Other view ids are ignored.
     */
    @Override
    public void onOptClick(View v, Object... objects) {
        switch (v.getId()) {
            case R.id.image:
            case R.id.thumbImage:
            case R.id.video:
                optListener.onOptClick(v, objects[0], objects[1]);
                final SupportNewView viewSupport = (SupportNewView) objects[0];
                final ImageView support = (ImageView) viewSupport.getTag(R.id.support);
                final TextView supportCount = (TextView) support.getTag(R.id.supportCount);
                final FollowDynamicBean followDynamicBean = getData().get((int) objects[1]);

                // The like animation plays on every such call, but the request is sent only if the
                // post is not yet liked, so this path never removes a like.
                viewSupport.setVisibility(View.VISIBLE);
                viewSupport.bringToFront();
                viewSupport.start();

                if (!followDynamicBean.isAgree()) {
                    ApiUtils.support(followDynamicBean.getAloneMomentsId() + "", followDynamicBean.getUserId() + "", !followDynamicBean.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                            // Rechecked on success, so a like recorded by another path in the
                            // meantime is not toggled back.
                            if (!followDynamicBean.isAgree()) {
                                followDynamicBean.setAgree(true);
                                support.setSelected(true);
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
     * Removes locally remembered ids whose fresh item says not followed. It stops entirely as soon
     * as the list is empty, since nothing remains to prune.
     */
    private void reSetFollowIdList(List<FollowDynamicBean> data) {
        if (data == null) {
            return;
        }
        for (FollowDynamicBean item : data) {
            if (followIdList.size() == 0) {
                return;
            }
            if (followIdList.contains(item.getUserId() + "")) {
                if (!item.isFollow()) {
                    followIdList.remove(item.getUserId() + "");
                }
            }
        }
    }

    /**
     * Prunes followIdList after the base class takes the new list, so stale local follows don't
     * keep buttons hidden.
     */
    @Override
    public void setNewData(@Nullable List<FollowDynamicBean> data) {
        super.setNewData(data);
        reSetFollowIdList(data);
    }

    /**
     * Double-tap state for the cover listeners: tap count, and the times of the first and second
     * taps in milliseconds.
     */
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;
    /**
     * 两次点击时间间隔，单位毫秒
     */
    private final int totalTime = 1000;
}
