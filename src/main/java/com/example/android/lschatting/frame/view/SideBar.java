/*
 * Draws a column of index letters and turns touches on it into letter choices. Drawing and touch
 * handling share one layout. The padded height is split into equal cells, each no taller than 1.6
 * text heights, and the column is centred vertically. This lets a touch's y map back to the letter
 * drawn there. The chosen index highlights one letter while a finger is down, and lifting or
 * cancelling clears it and hides the popup text view.
 */
package com.example.android.lschatting.frame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index down the side of a list. Touching or sliding over a letter reports it to the
 * listener and shows it big in the given TextView until the finger lifts.
 */
public class SideBar extends View {
    /**
     * Default letters are A to Z, then "#"; setB can replace them.
     */
    private String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is chosen.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp text, which scales with the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The letters shown, top to bottom. */
    public void setB(String[] letters) {
        // Null becomes an empty array, which draws nothing and ignores touches. The choice is
        // cleared because the old index may not fit the new letters.
        b = letters == null ? new String[0] : letters;
        choose = -1;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b.length == 0) {
            return;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cells fill the height unless that would exceed 1.6 text heights. For example, 27
        // letters, 30 px text and a 1620 px height give 60 px per cell, which is capped to 48; the
        // spare 324 px are split above and below the column.
        float cell = Math.min(height / (float) b.length, paint.getTextSize() * 1.6f);
        float top = getPaddingTop() + (height - cell * b.length) / 2;
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#00A1AE") : Color.parseColor("#9A9899"));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Puts the baseline half a text size below the cell centre, less half the descent, to
            // roughly centre each glyph in its cell.
            canvas.drawText(b[i], getWidth() / 2f, top + cell * i + (cell + paint.getTextSize()) / 2 - paint.descent() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (b.length == 0) {
            return false;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Must match onDraw exactly, or a touch would pick a letter other than the one under the
        // finger.
        float cell = Math.min(height / (float) b.length, paint.getTextSize() * 1.6f);
        float top = getPaddingTop() + (height - cell * b.length) / 2;
        // The cast truncates toward zero, so a touch less than one cell above the column still
        // maps to the first letter. Touches farther out, or below the last cell, give an index
        // outside the range, which is ignored.
        int index = (int) ((event.getY() - top) / cell);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.GONE);
                }
                invalidate();
                break;
            default:
                // Reports only when the finger reaches a different letter, so sliding within one
                // cell does not repeat the callback.
                if (index != choose && index >= 0 && index < b.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(b[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consumes every touch while letters exist, so the move and up events keep coming to this
        // view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
