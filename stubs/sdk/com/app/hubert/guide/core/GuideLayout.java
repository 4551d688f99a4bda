/*
 * Stand-in for NewbieGuide: the guide's overlay view; remove() takes it off its parent.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GuideLayout extends FrameLayout {

    public GuideLayout(Context context) {
        super(context);
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
