/*
 * Draws a badge over the normal text. A null badgeText means no badge, an empty string gives a
 * plain dot, and any other text gives a dot with centred white text; each setter invalidates the
 * view so that onDraw repaints it.
 */
package com.example.android.lschatting.frame.view.bgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView with a red count badge in its top right corner.
 */
public class BGABadgeTextView extends AppCompatTextView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeText;

    public BGABadgeTextView(Context context) {
        this(context, null);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.parseColor("#F71B1B"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 9 sp converted to pixels with the scaled density, so the badge text follows the user's
        // font size.
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 9);
    }

    public void showTextBadge(String text) {
        badgeText = text;
        invalidate();
    }

    /** A red dot without text. */
    public void showCirclePointBadge() {
        showTextBadge("");
    }

    public void hiddenBadge() {
        badgeText = null;
        invalidate();
    }

    public boolean isShowBadge() {
        return badgeText != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeText == null) {
            return;
        }
        // The radius is the text size, capped at half the smaller side so the dot fits; e.g. 27 px
        // text in a 100×40 view gives radius 20.
        float radius = Math.min(textPaint.getTextSize(), Math.min(getWidth(), getHeight()) / 2f);
        // The centre sits one radius in from the right edge and one radius down from the top,
        // pinning the circle to the corner.
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, badgePaint);
        // Shifting the baseline by minus half of descent plus ascent centres the glyphs vertically
        // on the circle's middle.
        canvas.drawText(badgeText, cx, radius - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
