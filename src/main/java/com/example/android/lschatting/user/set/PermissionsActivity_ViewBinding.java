/*
 * Connects each PermissionsActivity view field to the view with its id under a source view, and
 * sends clicks on the back row to the activity's onClick. The one-argument constructor uses the
 * window's decor view as that source. Every lookup is required, so a layout without one of these
 * ids fails while the binding is built. unbind undoes everything: it clears the fields and the
 * listener, and it can run only once.
 */
package com.example.android.lschatting.user.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.SwitchButton;

public class PermissionsActivity_ViewBinding implements Unbinder {

  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private PermissionsActivity target;

  /**
   * Kept so unbind can detach the click listener set on it.
   */
  private View viewLinearBack;

  @UiThread
  public PermissionsActivity_ViewBinding(PermissionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionsActivity_ViewBinding(final PermissionsActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Found as a plain View first so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onClick'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    viewLinearBack = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's onClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.switchNoComment = Utils.findRequiredViewAsType(source, R.id.switch_no_comment, "field 'switchNoComment'", SwitchButton.class);
    target.switchNoAnonymousComment = Utils.findRequiredViewAsType(source, R.id.switch_no_anonymous_comment, "field 'switchNoAnonymousComment'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionsActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null makes later checks such as updateUi's null tests skip the views.
    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlToolbar = null;
    target.linearBg = null;
    target.switchNoComment = null;
    target.switchNoAnonymousComment = null;

    // Removing the listener stops the back row from calling into the activity after unbind.
    viewLinearBack.setOnClickListener(null);
    viewLinearBack = null;
  }
}
