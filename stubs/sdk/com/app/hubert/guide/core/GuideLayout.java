/*
 * Stand-in for NewbieGuide: the guide's overlay over the whole window, in the page's background
 * colour, with a clickable area over each highlighted view and its hint beside it. A tap outside
 * the areas, or remove(), takes it off its parent.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

public class GuideLayout extends FrameLayout {
    private final Controller controller = new Controller();
    private OnGuideChangedListener listener;

    public GuideLayout(Context context) {
        super(context);
    }

    /** Shows the page over the parent (a window's decor view). */
    public GuideLayout(Context context, GuidePage page, ViewGroup parent, OnGuideChangedListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(page.backgroundColor);
        setOnClickListener(v -> remove());
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        for (int i = 0; i < page.views.size(); i++) {
            View target = page.views.get(i);
            HighlightOptions options = page.options.get(i);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            int left = at[0] - origin[0], top = at[1] - origin[1];
            View area = new View(context);
            LayoutParams params = new LayoutParams(target.getWidth(), target.getHeight());
            params.leftMargin = left;
            params.topMargin = top;
            addView(area, params);
            area.setOnClickListener(v -> {
                if (options != null && options.onClickListener != null) {
                    options.onClickListener.onClick(this);
                }
            });
            if (options != null && options.relativeGuide != null) {
                options.relativeGuide.place(this, controller, left, top, left + target.getWidth(), top + target.getHeight());
            }
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onShowed(controller);
        }
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onRemoved(controller);
            }
        }
    }
}
