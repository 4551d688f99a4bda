/*
 * Stand-in for NewbieGuide: one page of a guide (its highlights and background colour).
 */
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    /** The highlighted views, each with its options (same order). */
    public final List<View> views = new ArrayList<>();
    public final List<HighlightOptions> options = new ArrayList<>();
    public int backgroundColor = 0xb2000000;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        views.add(view);
        this.options.add(options);
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
