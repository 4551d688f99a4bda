package com.example.android.lschatting.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.android.lschatting.R;

/**
 * A colour swatch: a circle filled with its colour, or a diagonal gradient when it has several
 * (bottom-left to top-right, like the A/B backgrounds). A checked swatch is drawn smaller inside a
 * ring. In XML the colours come from circleColor and circleColorEnd.
 */
public class ABCircleView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[]{Color.WHITE};
    private boolean checked;

    public ABCircleView(Context context) {
        this(context, null);
    }

    public ABCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xFF00A1AE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ABCircleView);
            int start = a.getColor(R.styleable.ABCircleView_circleColor, Color.WHITE);
            if (a.hasValue(R.styleable.ABCircleView_circleColorEnd)) {
                colors = new int[]{start, a.getColor(R.styleable.ABCircleView_circleColorEnd, start)};
            } else {
                colors = new int[]{start, start};
            }
            a.recycle();
        }
    }

    /**
     * One or more colours; several make a gradient.
     */
    public void setColor(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
            invalidate();
        }
    }

    /**
     * The swatch's colours; the first is its main colour.
     */
    public int[] getColor() {
        return colors.clone();
    }

    public void check(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = ringPaint.getStrokeWidth();
        float radius = size / 2f - ring;
        if (checked) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
            radius -= 2 * ring;
        }
        if (colors.length > 1) {
            fillPaint.setShader(new LinearGradient(cx - radius, cy + radius, cx + radius, cy - radius,
                    colors, null, Shader.TileMode.CLAMP));
        } else {
            fillPaint.setShader(null);
            fillPaint.setColor(colors[0]);
        }
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }
}
