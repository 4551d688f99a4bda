/*
 * Subclasses the design library's TabLayout without changing any behaviour, which gives layouts an
 * app-owned class name. All three constructors only pass their arguments on.
 */
package com.example.android.lschatting.frame.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab row: the design library's TabLayout.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
