/*
 * Connects UserDynamicDetailActivity's annotated fields to views found under a root view, sends
 * clicks on the back and camera views to onViewClick, and undoes all of this in unbind. The
 * one-argument constructor uses the activity window's decor view as the root.
 */
package com.example.android.lschatting.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.recycleview.MyVedioRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDynamicDetailActivity_ViewBinding implements Unbinder {
  private UserDynamicDetailActivity target;

  /**
   * The back and camera views are kept in these two fields so that unbind can remove their click
   * listeners.
   */
  private View view7f090061;

  private View view7f090086;

  @UiThread
  public UserDynamicDetailActivity_ViewBinding(UserDynamicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDynamicDetailActivity_ViewBinding(final UserDynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change shows up at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyVedioRecycleView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090061 = view;
    // The debouncing listener drops rapid repeat taps, so onViewClick does not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "field 'camera' and method 'onViewClick'");
    target.camera = Utils.castView(view, R.id.camera, "field 'camera'", RelativeLayout.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDynamicDetailActivity target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.back = null;
    target.camera = null;
    target.title = null;

    // The listeners are removed so that these views stop referring to the activity.
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
  }
}
