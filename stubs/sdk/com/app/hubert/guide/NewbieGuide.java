/*
 * Stand-in for NewbieGuide: show() counts, per label, how often a guide was shown, so that
 * setShowCounts/alwaysShow keep their meaning, and when it is due lays its first page over the
 * activity's window (see core.GuideLayout) once the window is laid out.
 */
package com.app.hubert.guide;

import android.app.Activity;
import android.content.SharedPreferences;

import android.view.ViewGroup;

import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String label;
        private int showCounts = 1;
        private boolean alwaysShow;
        private GuidePage page;
        private OnGuideChangedListener listener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            // Only the first added page is kept in this stub, unlike NewbieGuide, which keeps
            // every page and shows them in turn.
            if (this.page == null) {
                this.page = page;
            }
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns nothing in this stub, while NewbieGuide's show() returns the guide's Controller.
         */
        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
            int shown = prefs.getInt(label, 0);
            if (alwaysShow || shown < showCounts) {
                prefs.edit().putInt(label, shown + 1).apply();
                if (page != null) {
                    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                    decor.post(() -> new GuideLayout(activity, page, decor, listener));
                }
            }
        }
    }
}
