/*
 * Butter Knife view binding for FilterActivity. The constructor looks up each view under the given
 * root by id, casts it into the activity's field, and wires the three clickable views to
 * onViewClicked through debouncing listeners. unbind clears those fields and detaches the
 * listeners, and may run only once.
 */
package com.example.android.lschatting.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;

public class FilterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FilterActivity target;

  /**
   * This field and the next two keep the clickable views so unbind can remove their listeners
   * after the activity's fields are cleared.
   */
  private View linearBackView;

  private View linearRightView;

  private View tvUseAllView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view has another type, naming the field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    linearBackView = view;
    // The debouncing wrapper stops rapid repeat taps from all reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_right, "field 'linearRight' and method 'onViewClicked'");
    target.linearRight = Utils.castView(view, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    linearRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_use_all, "field 'tvUseAll' and method 'onViewClicked'");
    target.tvUseAll = Utils.castView(view, R.id.tv_use_all, "field 'tvUseAll'", TextView.class);
    tvUseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recyclerView_filter, "field 'recyclerViewFilter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlToolbar = null;
    target.viewpager = null;
    target.tvUseAll = null;
    target.recyclerViewFilter = null;

    // Removing the listeners means these views no longer hold the activity.
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearRightView.setOnClickListener(null);
    linearRightView = null;
    tvUseAllView.setOnClickListener(null);
    tvUseAllView = null;
  }
}
