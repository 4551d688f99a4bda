/*
 * Stand-in for NewbieGuide: what a highlighted area does (click listener, hint beside it).
 */
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {

    public static class Builder {

        public Builder setOnClickListener(View.OnClickListener listener) {
            return this;
        }

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions();
        }
    }
}
