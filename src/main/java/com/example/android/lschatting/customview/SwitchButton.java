/*
 * Draws a pill-shaped track, teal when on and grey when off, with a white thumb at the matching
 * end. The click listener set in the constructor flips the state through setChecked and only then
 * calls the listener. Only taps report a change, and setChecked alone is silent. A View holds one
 * click listener, so setting another from outside replaces this one and stops the toggling.
 */
package com.example.android.lschatting.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb. A tap toggles it and tells the listener;
 * setChecked only changes the state shown.
 */
public class SwitchButton extends View {
    private static final int ON_COLOR = 0xFF00A1AE;
    private static final int OFF_COLOR = 0xFFD6D6D6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the callback, so the listener receives the new value.
                setChecked(!checked);
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.OnCheckedChanged(checked);
                }
            }
        });
    }

    public void setmOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The state is mirrored into the view's selected flag so that state-dependent drawables
        // follow it.
        setSelected(checked);
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44dp by 26dp. resolveSize keeps it unless the parent fixes or caps
        // the size.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, h / 2f, h / 2f, paint);
        // The thumb is inset by 10% of the height from the edges. With height 26 its radius is 13
        // - 2.6 = 10.4, and when off its centre is 13 from the left.
        float inset = h * 0.1f;
        float radius = h / 2f - inset;
        float cx = checked ? w - inset - radius : inset + radius;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, h / 2f, radius, paint);
    }
}
