/*
 * Binds each LeafCommentVo to a user_replay_layout row made of a portrait, one styled text line
 * and a like button. convert builds a name prefix from the anonymity flag and user type, passes
 * the whole text through showImageFace (which can overlay an icon on the prefix), then lays spans
 * over it that are split at the prefix length. Name and portrait taps open a profile screen unless
 * the comment is anonymous. Body taps go to onCommentCallBack with the stored FollowDynamicBean.
 * Like taps flip the item's agree flag and the button at once, then call
 * ApiUtils.updateCommentAgreeNum.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.user.MyPersonalCenterActivity;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.CommonUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

public class CommentAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {

    private OptListener optListener;
    private Context context;
    private long defaultType = 0;
    private FollowDynamicBean followDynamicBean;
    private onCommentCallBack onCommentCallBack;

    /**
     * Body taps read this field when they fire, so rows that are already bound also pass the new
     * bean.
     */
    public void setFollowDynamicBean(FollowDynamicBean followDynamicBean) {
        this.followDynamicBean = followDynamicBean;
    }

    /**
     * Without a callback, taps on the comment body do nothing, because the body span checks
     * onCommentCallBack for null.
     */
    public CommentAdapter(Context context, OptListener optListener, FollowDynamicBean followDynamicBean) {
        super(R.layout.user_replay_layout);
        this.optListener = optListener;
        this.context = context;
        this.followDynamicBean = followDynamicBean;
    }

    /**
     * Same as the three-argument form, but also keeps the listener that body taps report to.
     */
    public CommentAdapter(Context context, OptListener optListener, FollowDynamicBean followDynamicBean, onCommentCallBack onCommentCallBack) {
        super(R.layout.user_replay_layout);
        this.optListener = optListener;
        this.context = context;
        this.followDynamicBean = followDynamicBean;
        this.onCommentCallBack = onCommentCallBack;
    }

    /**
     * Sets portrait visibility, text color, star sign and like state on every bind, because row
     * views are reused for different comments.
     */
    @Override
    protected void convert(BaseViewHolder helper, final LeafCommentVo item) {
        ImageView userFace = helper.getView(R.id.userface);
        userFace.setVisibility(View.VISIBLE);
        TextView content = helper.getView(R.id.content);
        final ImageView support = helper.getView(R.id.support);//点赞
        content.setTextColor(ContextCompat.getColor(context, R.color.color_5b5b5b));
        String contentStr = "";
        // Anonymous comments show a fixed head image and label and never load the portrait URL, so
        // no name appears.
        if (item.getAnonymous() == 1) {
            userFace.setImageResource(R.mipmap.ic_anonymous_head);
            contentStr = "匿名用户" + ": ";
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        } else {
            // For type 4 the prefix is the name plus two placeholder characters before the colon,
            // and showImageFace covers exactly those two with an icon; a name "Ann" gives "Ann" +
            // 2 chars + ": ", with the icon on indices 3 to 5.
            if (item.getUserType() == 4) {
                helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
                // The portrait URL gets an image-processing query that asks the storage service
                // for a 100-pixel-wide resize.
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userFace, item.getUserId() + "", 0.1F);
                contentStr = (TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName()) + "表情: ";
            } else if (item.getUserType() == 5) {
                helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userFace, item.getUserId() + "", 0.1F);
                // Type 5 and the remaining types both limit the name through getMaxEmsString with
                // 5; they differ only in showing the star sign.
                contentStr = CommonUtils.getMaxEmsString(TextUtils.isEmpty(item.getNickName()) ? item.getUserName() :
                        item.getNickName(), 5) + ": ";
            } else {
                helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userFace, item.getUserId() + "", 0.1F);
                contentStr = CommonUtils.getMaxEmsString(TextUtils.isEmpty(item.getNickName()) ? item.getUserName() :
                        item.getNickName(), 5) + ": ";

            }
        }
        // Prefix then comment body; the prefix length is the split point for all spans below, e.g.
        // "Bob: " (5) + "hi" gives name 0–5 and body 5–7.
        String commentText = contentStr + item.getCommentInfo();
        // Uses the same nickname-or-username choice as the prefix, so showImageFace's offsets land
        // on the placeholder characters.
        SpannableStringBuilder commentSpannableStringBuilder = new SpannableStringBuilder(showImageFace
                (context,
                        TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName(),
                        commentText,
                        item.getUserType(), item.getAnonymous()));
        /*评论用户名*/
        ClickableSpan myCommtentClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /*用户名被点击*/
                int anonymous = item.getAnonymous();
                String userId = item.getUserId() + "";
                //匿名用户不可点击
                if (anonymous == 1) return;
                // Compares the row's user id with the logged-in id from ApiUtils to choose the own
                // profile screen over the public one.
                if (!TextUtils.isEmpty(userId) && userId.equals(ApiUtils.getUserId(context))) {
                    MyPersonalCenterActivity.start(context);
                } else {
                    PersonalCenterActivity.start(context, userId);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only non-anonymous type 4 names get the accent color; all others use the body
                // gray.
                if (item.getAnonymous() != 1 && item.getUserType() == 4) {
                    ds.setColor(context.getResources().getColor(R.color.color_00A1AE));
                } else {
                    ds.setColor(context.getResources().getColor(R.color.color_5b5b5b));/*这里设置点击某个span文字的显示颜色*/
                }
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        /*评论内容*/
        ClickableSpan commentContentClickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                /*评论内容被点击*/
                if (onCommentCallBack != null) {
                    // Passes the bean held in the field now, not the one present at bind time.
                    onCommentCallBack.onComment(followDynamicBean, item);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        /*点击评论用户名*/
        commentSpannableStringBuilder.setSpan(myCommtentClickableSpan, 0,
                contentStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*字体加黑加粗*/
        StyleSpan fontStyle = new StyleSpan(Typeface.BOLD);
        // Bold covers the same range as the name span, so the whole prefix, colon included, looks
        // and acts as one unit.
        commentSpannableStringBuilder.setSpan(fontStyle, 0,
                contentStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /*点击评论内容*/
        commentSpannableStringBuilder.setSpan(commentContentClickable,
                contentStr.length(),
                commentText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(commentSpannableStringBuilder);
        // The name and the text take taps through their spans.
        content.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());

        //点赞
        support.setTag(item.getCommentId());
        support.getLayoutParams();
        // Selection state drives the like icon and is set on each bind because the button view is
        // reused.
        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }

        // A new CommentSupportAnswers per bind ties the request's reply to this item and this
        // button.
        final CommentSupportAnswers answers = new CommentSupportAnswers(item, support);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long aloneMomentsId = item.getAloneMomentsId();
                long aloneMomentsUserId = item.getAloneMomentsUserId();
                long commentId = item.getCommentId();
                // sending() runs before the flag flips; the item and button then change before any
                // network reply arrives.
                answers.sending();
                boolean isAgree = !item.isAgree();
                item.setAgree(isAgree);
                support.setSelected(isAgree);
                // Sends the post owner id, comment id, post id and the new state, with
                // answer(isAgree) as the handler for the reply.
                ApiUtils.updateCommentAgreeNum(context, aloneMomentsUserId, commentId, aloneMomentsId, isAgree, answers.answer(isAgree));
            }
        });

        // Portrait taps follow the same rules as the name span: ignored when anonymous, own
        // profile when the id matches the logged-in user.
        userFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*跳转到个人资料*/
                int anonymous = item.getAnonymous();
                String userId = item.getUserId() + "";
                /*匿名用户不可点击*/
                if (anonymous == 1) return;
                if (!TextUtils.isEmpty(userId) && userId.equals(ApiUtils.getUserId(context))) {
                    MyPersonalCenterActivity.start(context);
                } else {
                    PersonalCenterActivity.start(context, userId);
                }
            }
        });
    }

    /*在用户名后插入图标*/
    private SpannableString showImageFace(Context context, String userName,
                                          String text, int userType,
                                          int anonymous) {
        // Decodes the icon bitmap, then attaches it only for non-anonymous type 4 rows; other rows
        // get the text back with no spans.
        SpannableString spannableString = new SpannableString(text);
        /*添加图标*/
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.xback_guan);
        ImageSpan span = new ImageSpan(context, bitmap);
        /*设置表情所占字符串的位置*/
        if (userType == 4 && anonymous != 1) {
            // The span starts right after the name and covers two characters, which match the
            // placeholders only when the prefix began with this same name string.
            int start = userName.length();
            int end = userName.length() + 2;
            spannableString.setSpan(span, start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Implemented by the host screen to react to taps on a comment body; it receives the post bean
     * and the tapped comment.
     */
    public interface onCommentCallBack {
        void onComment(FollowDynamicBean followDynamicBean, LeafCommentVo item);
    }
}
