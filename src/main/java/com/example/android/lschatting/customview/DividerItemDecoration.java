/*
 * Adds a gap after every item except the last: to the right of items in a horizontal list and
 * below them in a vertical one. The divider drawable is painted into those gaps. The gap size
 * comes from size(): an explicit width comes first, then the drawable's intrinsic width or height,
 * and otherwise zero.
 */
package com.example.android.lschatting.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space (and its drawable) between list items; orientation 0 is horizontal, and setWidth fixes the
 * gap whatever the drawable's own size.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Any value other than HORIZONTAL (0) is treated as vertical.
     */
    private final int orientation;
    private Drawable divider;
    /**
     * -1 means unset. Any value of 0 or more, including 0, overrides the drawable's own size.
     */
    private int width = -1;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private int size() {
        if (width >= 0) {
            return width;
        }
        if (divider == null) {
            return 0;
        }
        return orientation == HORIZONTAL ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, last is 4, so positions 0 to 3 get a gap and position 4 gets none. A view
        // with NO_POSITION also gets no gap.
        int last = state.getItemCount() - 1;
        if (position == RecyclerView.NO_POSITION || position >= last) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == HORIZONTAL) {
            outRect.set(0, 0, size(), 0);
        } else {
            outRect.set(0, 0, 0, size());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // The loop walks the children that are attached now, not adapter items, and skips the last
        // attached child.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == HORIZONTAL) {
                // The bounds sit just outside the child, in the space that getItemOffsets
                // reserved.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
            } else {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size());
            }
            divider.draw(c);
        }
    }
}
