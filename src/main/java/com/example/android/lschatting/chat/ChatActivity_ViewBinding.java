/*
 * Connects ChatActivity's annotated fields and its click handler to views in the activity's
 * layout. The constructor looks up each view by id and stores it in the target's fields. It also
 * gives the search and back views click listeners that forward to onViewClicked. Those two views
 * are kept here so unbind can detach their listeners and clear every reference; after that the
 * binding cannot be used again.
 */
package com.example.android.lschatting.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.tablayout.TabLayout;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    /**
     * Holds the search view only so unbind can remove its listener.
     */
    private View view2131362363;
    private View view2131362457;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Lookups start from the window's decor view, so the activity's layout must already be set
        // or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        view2131362363 = view;
        // The debouncing listener filters rapid repeated clicks before calling onViewClicked,
        // which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view2131362457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        view2131362363.setOnClickListener(null);
        view2131362363 = null;
        view2131362457.setOnClickListener(null);
        view2131362457 = null;
    }
}
