/*
 * Binds the views of ReviseGroupNameActivity's layout to its fields, wires its two clickable bars
 * to onViewClicked, and undoes all of it in unbind. The constructor finds each view by id under
 * the given root and fails at once if a view is missing or of the wrong type. It keeps the two
 * clicked views so unbind can drop their listeners. unbind clears the target first, so it may run
 * only once and a second call throws.
 */
package com.example.android.lschatting.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.android.lschatting.R;

public class ReviseGroupNameActivity_ViewBinding implements Unbinder {
  private ReviseGroupNameActivity target;

  private View linearBackView;

  private View linearRightView;

  @UiThread
  public ReviseGroupNameActivity_ViewBinding(ReviseGroupNameActivity target) {
    // With no root given, the activity's decor view is the search root, so the layout must already
    // be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviseGroupNameActivity_ViewBinding(final ReviseGroupNameActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The message names both the field and the method, so a missing linear_back view reports
    // everything that needed it.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    linearBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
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
    // This bar shares onViewClicked with the back bar, so the activity must tell the two apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviseGroupNameActivity target = this.target;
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
    target.linearBg = null;
    target.etRemark = null;

    // Removing the listeners drops each anonymous listener's hold on the activity it captured.
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearRightView.setOnClickListener(null);
    linearRightView = null;
  }
}
