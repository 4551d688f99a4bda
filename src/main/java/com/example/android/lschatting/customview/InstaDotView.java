/*
 * Draws one dot per page, centred horizontally, and colours the dot at current differently from
 * the rest. Nothing is drawn for zero or one page.
 */
package com.example.android.lschatting.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under a swipeable post: one per page, the current one highlighted.
 */
public class InstaDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pages;
    private int current;

    public InstaDotView(Context context) {
        super(context);
    }

    public InstaDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoOfPages(int pages) {
        this.pages = pages;
        // A new page count moves the highlight back to the first dot.
        current = 0;
        invalidate();
    }

    public void onPageChange(int page) {
        current = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pages <= 1) {
            return;
        }
        // Example: with height 20, width 100 and 3 pages, the radius is 5 and the gap is 20. start
        // is (100 - 40) / 2 = 30, so the centres are at 30, 50 and 70.
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        float start = (getWidth() - gap * (pages - 1)) / 2f;
        for (int i = 0; i < pages; i++) {
            paint.setColor(i == current ? 0xFF00A1AE : 0xFFC5C5C5);
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
