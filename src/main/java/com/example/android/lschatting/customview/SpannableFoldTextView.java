package com.example.android.lschatting.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * A post's text folded to a few lines with a "全文" tip, unfolded with "收起". The tip can be
 * switched off as a link (then a tap on the text goes to its click listener), and a tap can be
 * handed to the parent.
 */
public class SpannableFoldTextView extends AppCompatTextView {
    private static final int FOLD_CHARS = 80;
    private CharSequence fullText = "";
    private boolean expand;
    private boolean tipClickable = true;
    private boolean parentClick;

    public SpannableFoldTextView(Context context) {
        super(context);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text == null ? "" : text;
        CharSequence shown = render();
        // render() installs the link movement method on first use, and the platform then sets the
        // old text again through this method, so fullText is set once more after it.
        fullText = text == null ? "" : text;
        super.setText(shown, type);
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        super.setText(render(), BufferType.SPANNABLE);
    }

    public void setTipClickable(boolean tipClickable) {
        this.tipClickable = tipClickable;
        super.setText(render(), BufferType.SPANNABLE);
    }

    public void setParentClick(boolean parentClick) {
        this.parentClick = parentClick;
    }

    @Override
    public boolean performClick() {
        if (parentClick && getParent() instanceof View) {
            return ((View) getParent()).performClick();
        }
        return super.performClick();
    }

    private CharSequence render() {
        if (fullText == null || fullText.length() <= FOLD_CHARS) {
            return fullText;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(expand ? fullText : fullText.subSequence(0, FOLD_CHARS) + "…");
        String tip = expand ? " 收起" : " 全文";
        int start = sb.length();
        sb.append(tip);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (tipClickable) {
                    setExpand(!expand);
                } else {
                    SpannableFoldTextView.this.performClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xFF00A1AE);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        return sb;
    }
}
