/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout: a row of titled tabs over a ViewPager of
 * fragments; the selected tab is coloured, and each tab can show an unread count badge.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private final List<TextView> titles = new ArrayList<>();
    private final List<MsgView> badges = new ArrayList<>();

    /**
     * The tl_ attributes in attrs are not read in this stub. FlycoTabLayout takes its tab colours,
     * text sizes and indicator from them, but here every tab has fixed 16sp text and no indicator.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager vp, String[] tabTitles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        viewPager = vp;
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        removeAllViews();
        titles.clear();
        badges.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(tabTitles[i]);
            title.setTextSize(16);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MsgView badge = new MsgView(getContext());
            badge.setVisibility(GONE);
            tab.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tab.setOnClickListener(v -> vp.setCurrentItem(index));
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            badges.add(badge);
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(vp.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }

    public int getCurrentTab() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    public MsgView getMsgView(int position) {
        return badges.get(position);
    }

    public void showMsg(int position, int num) {
        MsgView badge = badges.get(position);
        badge.setText(String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        badges.get(position).setVisibility(GONE);
    }

    /** Moves the badge right of the tab's centre and up, by dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        float density = getResources().getDisplayMetrics().density;
        MsgView badge = badges.get(position);
        badge.setTranslationX(leftPadding * density);
        badge.setTranslationY(-bottomPadding * density);
    }
}
