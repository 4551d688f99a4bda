/*
 * Stand-in for NewbieGuide: a hint layout placed beside a highlighted area; subclasses fill it in
 * and move it.
 */
package com.app.hubert.guide.model;

import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {

    public RelativeGuide(int layout, int gravity, int padding) {
    }

    protected void onLayoutInflated(View view, Controller controller) {
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Where the hint goes, relative to its parent. */
    public static class MarginInfo {
        public int leftMargin;
    }
}
