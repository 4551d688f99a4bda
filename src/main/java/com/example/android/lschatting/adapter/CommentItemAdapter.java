/*
 * Binds LeafCommentVo rows on user_replay_layout, but hands every action to listeners instead of
 * acting itself. Name and portrait taps go to onCommentSupportClick.onPersonalDetailClick together
 * with the anonymity flag. Like taps go to onCommentSupportItemClick, and body taps go to
 * onCommentCallBack. convert builds a name prefix, lets showImageFace overlay an icon for type 4,
 * and splits a bold clickable name from a clickable body at the prefix length. The like button
 * flips the item's agree flag and its own selection before the listener is told, so the row shows
 * the change at once.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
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

public class CommentItemAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {
    /**
     * Host listener for profile and like actions; when it is null, those taps only change local
     * state or are ignored.
     */
    private FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick;
    private Context context;
    private long defaultType = 0;
    private FollowDynamicBean followDynamicBean;
    /**
     * Stays null with the three-argument constructor, which leaves body taps inert.
     */
    private onCommentCallBack onCommentCallBack;
    /**
     * These three view fields are overwritten on every convert call and point at the most recently
     * bound row, not at any particular comment.
     */
    private ImageView userface;
    private TextView userName;
    private TextView content;

    /**
     * The full form, with a listener for taps on the comment body.
     */
    public CommentItemAdapter(Context context, FollowDynamicBean followDynamicBean, FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick, onCommentCallBack onCommentCallBack) {
        super(R.layout.user_replay_layout);
        this.onCommentSupportClick = onCommentSupportClick;
        this.context = context;
        this.followDynamicBean = followDynamicBean;
        this.onCommentCallBack = onCommentCallBack;
    }

    /**
     * Without onCommentCallBack, body taps do nothing.
     */
    public CommentItemAdapter(Context context, FollowDynamicBean followDynamicBean, FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick) {
        super(R.layout.user_replay_layout);
        this.onCommentSupportClick = onCommentSupportClick;
        this.context = context;
        this.followDynamicBean = followDynamicBean;
    }

    /**
     * Rebinds a reused row: text color, star sign, portrait and like state are set again for this
     * comment.
     */
    @Override
    protected void convert(BaseViewHolder helper, final LeafCommentVo item) {
        userface = helper.getView(R.id.userface);
        userName = helper.getView(R.id.userName);
        content = helper.getView(R.id.content);
        content.setTextColor(ContextCompat.getColor(context, R.color.color_5b5b5b));
        final ImageView support = helper.getView(R.id.support);//点赞
        String userNameStr = "";
        if (item.getAnonymous() == 1) {
            // Anonymous rows draw the head image as the background and clear the foreground, so a
            // portrait loaded for an earlier comment in this view doesn't cover it.
            Drawable drawable = helper.itemView.getContext().getResources().getDrawable(R.mipmap.ic_anonymous_head);
            userface.setImageDrawable(null);
            userface.setBackground(drawable);
            userNameStr = "匿名用户" + ": ";
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        } else {
            // The type 4 prefix is the raw user name plus two placeholder characters that
            // showImageFace replaces with an icon; no nickname is used here.
            if (item.getUserType() == 4) {
                helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId()+ "", 0.1F);
                userNameStr = item.getUserName()+"表情: ";
            } else if (item.getUserType() == 5){
                helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId()+ "", 0.1F);
                // Limits the name through getMaxEmsString with 5; type 5 differs from the other
                // types only in the star sign.
                userNameStr = CommonUtils.getMaxEmsString(item.getUserName(), 5) + ": ";
            } else {
                helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId()+ "", 0.1F);
                userNameStr = CommonUtils.getMaxEmsString(item.getUserName(), 5) + ": ";
            }
        }

        // The prefix length splits the spans, e.g. "Ann: " + "ok" yields name 0–5 and body 5–7.
        String commentText = userNameStr + item.getCommentInfo();
        // Receives getUserName, the same string the type 4 prefix starts with, so the icon offsets
        // line up; the context passed is the base adapter's mContext.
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
                // Forwards the anonymity flag with the id, so the receiver decides what an
                // anonymous tap does.
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(anonymous, userId);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only non-anonymous type 4 names get the accent color; all others get the body
                // gray.
                if(item.getAnonymous() !=1 && item.getUserType() == 4){
                    ds.setColor(context.getResources().getColor(R.color.color_00A1AE));
                } else {
                    ds.setColor(context.getResources().getColor(R.color.color_5b5b5b));/*这里设置点击某个span文字的显示颜色*/
                }
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        /*评论内容*/
        ClickableSpan commentContentClickable = new ClickableSpan() {
            // Uses the bean and callback held in the fields when the tap happens.
            @Override
            public void onClick(View widget) {
                /*评论内容被点击*/
                if (onCommentCallBack != null) onCommentCallBack.onComment(followDynamicBean, item);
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
        // Bold spans exactly the clickable prefix, including the colon and space.
        commentSpannableStringBuilder.setSpan(fontStyle, 0,
                userNameStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*点击评论内容*/
        commentSpannableStringBuilder.setSpan(commentContentClickable,
                userNameStr.length(),
                commentText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(commentSpannableStringBuilder);
        // The name and the text take taps through their spans.
        content.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());

        //点赞
        support.setTag(item.getCommentId());
        support.getLayoutParams();
        // Selection state is set on each bind, so a reused button never keeps another comment's
        // like state.
        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }
        // A new CommentSupportAnswers per bind links the reply for this toggle to this item and
        // button.
        final CommentSupportAnswers answers = new CommentSupportAnswers(item, support);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sending() is called first; the flag then flips locally, so the button changes
                // before the listener hears about it.
                answers.sending();
                if (item.isAgree()) {//已点赞
                    //取消点赞
                    item.setAgree(false);
                    support.setSelected(false);
                } else {//未点赞
                    item.setAgree(true);
                    support.setSelected(true);
                }
                //点赞
                if (onCommentSupportClick != null) {
                    // Reads isAgree after the flip, so both the listener and answer() get the new
                    // state; for example, tapping an already liked comment sends false.
                    onCommentSupportClick.onCommentSupportItemClick(item.getAloneMomentsId(), item.getAloneMomentsUserId(), item.getCommentId(), (item.isAgree()), answers.answer(item.isAgree()));
                }
            }
        });
        // Portrait taps forward the same anonymity flag and id as the name span.
        userface.setOnClickListener(new View.OnClickListener() {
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
        // is returned without spans.
        SpannableString spannableString = new SpannableString(text);
        /*添加图标*/
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.xback_guan);
        ImageSpan span = new ImageSpan(context, bitmap);
        /*设置表情所占字符串的位置*/
        if(userType == 4 && anonymous != 1){
            // The span covers the two characters right after the name, which are the placeholders
            // added to the type 4 prefix.
            int start = userName.length();
            int end = userName.length() + 2;
            spannableString.setSpan(span, start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Implemented by the host to handle taps on a comment body, with the post bean and the tapped
     * comment.
     */
    public interface onCommentCallBack {
        void onComment(FollowDynamicBean followDynamicBean, LeafCommentVo item);
    }
}
