/*
 * A TabLayout subclass whose constructors all write the screen width divided by six into the
 * superclass field scrollableTabMinWidth through reflection. Scrollable tabs then get a minimum
 * width of a sixth of the screen, so six fit in one screen width. If the field cannot be found or
 * written, the stack trace is printed and the TabLayout keeps its own minimum width.
 */
package com.example.android.lschatting.frame.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
        initTabMinWidth();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabMinWidth();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabMinWidth();
    }

    //在可滑动的Tab中，使用反射去修改 scrollableTabMinWidth 域的值，从而得到平均分布效果
    private static final String SCROLLABLE_TAB_MIN_WIDTH = "scrollableTabMinWidth";
    //一屏内平均显示的Tab数量
    private static final int TabViewNumber = 6;

    /**
     * On a screen 1080 px wide, 1080 / 6 gives a minimum tab width of 180 px. Integer division
     * drops any remainder.
     */
    private void initTabMinWidth() {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        //因为固定Tab是充满全屏的，可以直接使用screenWidth除以tab的数量
        int tabMinWidth = screenWidth / TabViewNumber;
        try {
            // The field is looked up on TabLayout itself, not on this subclass, because
            // getDeclaredField only searches the class it is called on.
            final Field field = TabLayout.class.getDeclaredField(SCROLLABLE_TAB_MIN_WIDTH);
            // setAccessible lets the reflective write get past Java access checks on the
            // superclass field.
            field.setAccessible(true);
            // The int is boxed to Integer here, and Field.set unwraps it again for an int field.
            field.set(this, tabMinWidth);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
