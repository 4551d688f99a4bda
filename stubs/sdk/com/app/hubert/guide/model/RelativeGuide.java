/*
 * Stand-in for NewbieGuide: a hint layout placed beside a highlighted area; subclasses fill it in
 * and move it.
 */
package com.app.hubert.guide.model;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {
    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    protected void onLayoutInflated(View view, Controller controller) {
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Inflates the hint into the guide, beside (gravity) the area at left/top/right/bottom. */
    public View place(ViewGroup guide, Controller controller, int left, int top, int right, int bottom) {
        View view = LayoutInflater.from(guide.getContext()).inflate(layout, guide, false);
        onLayoutInflated(view, controller);
        MarginInfo info = new MarginInfo();
        info.leftMargin = gravity == Gravity.RIGHT ? right + padding : left;
        info.topMargin = gravity == Gravity.TOP ? Math.max(top - padding, 0) : gravity == Gravity.BOTTOM ? bottom + padding : top;
        offsetMargin(info, guide, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(info.leftMargin, 0);
        params.topMargin = info.topMargin;
        guide.addView(view, params);
        return view;
    }

    /** Where the hint goes, relative to its parent. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
    }
}
