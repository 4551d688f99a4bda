/*
 * A dark-styled variant that binds LeafCommentVo rows to user_replay_black_layout, with a
 * video-style like selector and a lighter gray name color. It builds a name prefix, lets
 * showImageFace overlay an icon for type 4, and splits a bold clickable name from a clickable body
 * at the prefix length. Every action goes through onCommentSupportClick. Profile taps come from
 * the name span, the portrait and the userName view. Body taps go to onToDetailActivity with the
 * stored bean. Likes go to onCommentSupportItemClick after the row's agree flag and button are
 * flipped locally.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.utils.CommonUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

public class CommentItemBlackAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {
    /**
     * The single listener for all actions; when it is null, no tap does anything beyond the local
     * like toggle.
     */
    private FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick;
    private Context context;
    private long defaultType = 0;
    /**
     * Used only when a body tap is forwarded to the detail screen.
     */
    private FollowDynamicBean followDynamicBean;

    /**
     * Uses the black row layout; the like icon is swapped per bind in convert.
     */
    public CommentItemBlackAdapter(Context context, FollowDynamicBean followDynamicBean, FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick) {
        super(R.layout.user_replay_black_layout);
        this.context = context;
        this.onCommentSupportClick = onCommentSupportClick;
        this.followDynamicBean = followDynamicBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LeafCommentVo item) {
        ImageView userFace = helper.getView(R.id.userface);
        TextView userName = helper.getView(R.id.userName);
        TextView content = helper.getView(R.id.content);
        final ImageView support = helper.getView(R.id.support);//点赞
        // Sets the like selector on every bind; the selected state set below picks which of its
        // images shows.
        support.setImageResource(R.drawable.dynamic_support_video_selector);
        String userNameStr = "";
        // Anonymous rows show a fixed head image and label, hide the star sign and load no
        // portrait.
        if (item.getAnonymous() == 1) {
            userFace.setImageResource(R.mipmap.ic_anonymous_head);
            userNameStr = "匿名用户" + ": ";
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        } else {
            // For type 4 the user name is followed by two placeholder characters that
            // showImageFace covers with an icon.
            if(item.getUserType() == 4){
                helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userFace, item.getUserId()+ "", 0.1F);
                userNameStr = item.getUserName()+"表情: ";
            } else if(item.getUserType() == 5) {
                helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userFace, item.getUserId()+ "", 0.1F);
                // Type 5 and the other types both limit the name via getMaxEmsString with 5; only
                // type 5 shows the star sign.
                userNameStr = CommonUtils.getMaxEmsString(item.getUserName(), 5) + ": ";
            }else {
                helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userFace, item.getUserId()+ "", 0.1F);
                userNameStr = CommonUtils.getMaxEmsString(item.getUserName(), 5) + ": ";
            }
        }

        // The prefix length is the split point; for example, "Lee: " (5) + "nice" gives name 0–5
        // and body 5–9.
        String commentText = userNameStr + item.getCommentInfo();
        // Uses getUserName, matching the type 4 prefix, so the icon offset equals the name length.
        SpannableStringBuilder commentSpannableStringBuilder = new SpannableStringBuilder
                (showImageFace(mContext, item.getUserName(),
                commentText, item.getUserType(), item.getAnonymous()));
        /*评论用户名*/
        ClickableSpan myCommtentClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /*用户名被点击*/
                int anonymous = item.getAnonymous();
                String userId = item.getUserId() + "";
                // Hands the anonymity flag and id to the listener, which decides whether to open a
                // profile.
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(anonymous, userId);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Non-anonymous type 4 names use the accent color; others use color_9A9A9A instead
                // of the darker gray used in the light rows.
                if(item.getAnonymous() !=1 && item.getUserType() == 4){
                    ds.setColor(context.getResources().getColor(R.color.color_00A1AE));
                } else {
                    ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));/*这里设置点击某个span文字的显示颜色*/
                }
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        /*评论内容*/
        ClickableSpan commentContentClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /*评论内容被点击*/
                //跳转至详情
                if (onCommentSupportClick != null) {
                    // Body taps ask the listener to open the detail screen with the context, the
                    // stored bean and this comment.
                    onCommentSupportClick.onToDetailActivity(context, followDynamicBean, item);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        /*点击评论用户名*/
        commentSpannableStringBuilder.setSpan(myCommtentClickableSpan, 0,
                userNameStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*字体加黑加粗*/
        StyleSpan fontStyle = new StyleSpan(Typeface.BOLD);
        // Bold matches the clickable name range exactly.
        commentSpannableStringBuilder.setSpan(fontStyle, 0,
                userNameStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*点击评论内容*/
        commentSpannableStringBuilder.setSpan(commentContentClickable,
                userNameStr.length(),
                commentText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(commentSpannableStringBuilder);
        // LinkMovementMethod routes touches inside content to the ClickableSpans; without it,
        // neither name taps nor body taps would fire.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        //点赞
        if (item.isAgree()) {
            // The selected state is set every bind, because reused buttons would otherwise keep a
            // previous comment's like state.
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }
        // A new CommentSupportAnswers per bind links the reply to this item and button.
        final CommentSupportAnswers answers = new CommentSupportAnswers(item, support);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sending() runs first, then the flag and button flip before the listener is
                // called.
                answers.sending();
                boolean isAgree = !item.isAgree();
                item.setAgree(isAgree);
                support.setSelected(isAgree);
                if (onCommentSupportClick != null) {
                    // Passes the flipped state, with answer(isAgree) as the handler for the reply
                    // to that state.
                    onCommentSupportClick.onCommentSupportItemClick(item.getAloneMomentsId(), item.getAloneMomentsUserId(), item.getCommentId(), isAgree, answers.answer(isAgree));
                }
            }
        });
        // Portrait taps forward the same data as name taps.
        userFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*跳转到个人资料*/
                int anonymous = item.getAnonymous();
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(anonymous, item.getUserId()+"");
                }
            }
        });
        // The separate userName view also opens the profile, the same way the portrait does.
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*跳转到个人资料*/
                int anonymous = item.getAnonymous();
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(anonymous, item.getUserId()+"");
                }
            }
        });
    }


    /*在用户名后插入图标*/
    private SpannableString showImageFace(Context context, String userName,
                                          String text, int userType,
                                          int anonymous) {
        // Decodes the icon bitmap, then attaches it only for non-anonymous type 4 rows; other text
        // comes back without spans.
        SpannableString spannableString = new SpannableString(text);
        /*添加图标*/
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.xback_guan);
        ImageSpan span = new ImageSpan(context, bitmap);
        /*设置表情所占字符串的位置*/
        if(userType == 4 && anonymous != 1){
            // Covers the two characters after the name, which are the placeholders in the type 4
            // prefix.
            int start = userName.length();
            int end = userName.length() + 2;
            spannableString.setSpan(span, start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
