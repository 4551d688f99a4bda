/*
 * Supplies a view pager's pages from a list given at construction: page i is fragments.get(i), and
 * the page count is the list size.
 */
package com.example.android.lschatting.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the chat home, one fragment each.
 */
public class ChatFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so any change the caller makes to the list changes what getItem and
     * getCount return.
     */
    private final List<Fragment> fragments;

    public ChatFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
