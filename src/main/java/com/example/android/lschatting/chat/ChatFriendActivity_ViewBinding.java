/*
 * Connects ChatFriendActivity's eight annotated view fields and its onViewClicked handler to views
 * in the activity's layout. The constructor finds each view by id. The follow, fans and all-groups
 * views are stored in fields and also given click listeners, while the back and search views only
 * get listeners. All five clicked views are kept here so unbind can remove their listeners and
 * clear every reference; a second unbind throws.
 */
package com.example.android.lschatting.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.SideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatFriendActivity_ViewBinding implements Unbinder {
    private ChatFriendActivity target;

    /**
     * These fields hold the clicked views only so unbind can detach their listeners.
     */
    private View view2131363243;
    private View view2131363240;
    private View view2131362457;
    private View view2131362456;
    private View view2131362213;

    @UiThread
    public ChatFriendActivity_ViewBinding(ChatFriendActivity target) {
        // Lookups start from the window's decor view, so the activity's layout must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatFriendActivity_ViewBinding(final ChatFriendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing and castView checks the type, so a single
        // lookup serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        view2131363243 = view;
        // The debouncing listener filters rapid repeated clicks and forwards each click to
        // onViewClicked, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
        target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
        view2131363240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that need no click handling are found and cast in a single call.
        target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_all_group_new, "field 'llAllGroupNew' and method 'onViewClicked'");
        target.llAllGroupNew = Utils.castView(view, R.id.ll_all_group_new, "field 'llAllGroupNew'", LinearLayout.class);
        view2131362456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.freindDialog = Utils.findRequiredViewAsType(source, R.id.freind_dialog, "field 'freindDialog'", TextView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
        target.recyclerViewFriend = Utils.findRequiredViewAsType(source, R.id.recycler_view_friend, "field 'recyclerViewFriend'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The back and search views are not stored on the activity; they are kept only here so
        // they can be unbound.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view2131362457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_search, "method 'onViewClicked'");
        view2131362213 = view;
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
        ChatFriendActivity target = this.target;
        // Calling unbind again throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's view references, so any later use of them on
        // the activity sees null.
        target.tvFollow = null;
        target.tvFans = null;
        target.tvGroupNum = null;
        target.llAllGroupNew = null;
        target.freindDialog = null;
        target.sidebar = null;
        target.recyclerViewFriend = null;
        target.refreshLayout = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into the activity.
        view2131363243.setOnClickListener(null);
        view2131363243 = null;
        view2131363240.setOnClickListener(null);
        view2131363240 = null;
        view2131362457.setOnClickListener(null);
        view2131362457 = null;
        view2131362456.setOnClickListener(null);
        view2131362456 = null;
        view2131362213.setOnClickListener(null);
        view2131362213 = null;
    }
}
