/*
 * Draws a 20 dp download control in two states. While idle it shows an arrow pointing down onto a
 * baseline. While downloading it shows a faint full circle with an opaque arc running from the
 * top. updateProgress switches to downloading and sets the arc, setDowanLoading toggles the state
 * alone, and reSetDownLoad returns to idle with an empty arc; each change redraws.
 */
package com.example.android.lschatting.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A font's download control: a download arrow while idle, a ring filling up (0..360 degrees) while
 * the font downloads.
 */
public class FontDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path arrow = new Path();
    private boolean dowanLoading;
    private int progress;

    public FontDownloadView(Context context) {
        this(context, null);
    }

    public FontDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, converted to pixels by screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF00A1AE);
    }

    public boolean isDowanLoading() {
        return dowanLoading;
    }

    public void setDowanLoading(boolean dowanLoading) {
        this.dowanLoading = dowanLoading;
        invalidate();
    }

    /**
     * The part downloaded, in degrees of the ring; the view counts as downloading from then on.
     */
    public void updateProgress(int degrees) {
        dowanLoading = true;
        // Clamps the value to 0..360 so the arc never wraps. For example, 400 draws a full ring
        // and -5 an empty one.
        progress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    /**
     * Back to idle, ready for another try.
     */
    public void reSetDownLoad() {
        dowanLoading = false;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 20 dp square; resolveSize keeps it unless the parent sets an exact size or a
        // smaller limit.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        // Shrinks the square by one stroke width so the half stroke on each edge stays inside the
        // view, then centres it. For example, a 60x40 view with a 4 px stroke gives a 36 px square
        // at left 12 and top 2.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        if (dowanLoading) {
            // Draws the track at low alpha, then restores the alpha for the arc; otherwise the
            // shared paint would keep the faint value for later draws.
            paint.setAlpha(60);
            canvas.drawOval(oval, paint);
            paint.setAlpha(255);
            // -90 degrees starts the arc at twelve o'clock, and it sweeps clockwise by progress
            // degrees.
            canvas.drawArc(oval, -90, progress, false, paint);
        } else {
            float cx = oval.centerX();
            arrow.reset();
            // Builds a vertical shaft from 15% below the top to 25% above the bottom, a V-shaped
            // head meeting at the shaft's tip, and a base line one stroke above the bottom edge.
            // Every part is proportional to size.
            arrow.moveTo(cx, oval.top + size * 0.15f);
            arrow.lineTo(cx, oval.bottom - size * 0.25f);
            arrow.moveTo(cx - size * 0.25f, oval.bottom - size * 0.5f);
            arrow.lineTo(cx, oval.bottom - size * 0.25f);
            arrow.lineTo(cx + size * 0.25f, oval.bottom - size * 0.5f);
            arrow.moveTo(oval.left + size * 0.1f, oval.bottom - stroke);
            arrow.lineTo(oval.right - size * 0.1f, oval.bottom - stroke);
            canvas.drawPath(arrow, paint);
        }
    }
}
