/*
 * Stand-in for NewbieGuide: one page of a guide (its highlights and background colour).
 */
package com.app.hubert.guide.model;

import android.view.View;

public class GuidePage {

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        return this;
    }
}
