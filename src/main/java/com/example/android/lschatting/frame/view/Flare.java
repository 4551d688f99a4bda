/*
 * Draws one dot per page of a bound ViewPager, centred in a row. The selected page's dot uses the
 * indicator colour and the others a translucent white. Binding reads the current page and adds a
 * page-change listener that stores each new position and redraws. With no pager, no adapter or
 * zero pages, nothing is drawn.
 */
package com.example.android.lschatting.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator of a ViewPager: one dot per page, the current one in the indicator colour.
 */
public class Flare extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Opaque ARGB colour; setIndicatorColor replaces it and redraws.
     */
    private int indicatorColor = 0xFF798FFF;
    private int current;

    public Flare(Context context) {
        super(context);
    }

    public Flare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Takes the pager's page at binding time, so the right dot lights before any page change.
        current = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // The dot radius is a quarter of the height, centres are four radii apart, and start
        // centres the row. For example, height 20 and width 200 with 3 pages give radius 5, gap 20
        // and centres at 80, 100 and 120.
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? indicatorColor : 0x66FFFFFF);
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
