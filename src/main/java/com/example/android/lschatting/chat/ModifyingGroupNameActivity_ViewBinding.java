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

/**
 * Binds the views of the name-editing screen and routes back/done clicks to onViewClicked. Only
 * the two click views are kept, so unbind can detach them.
 */
public class ModifyingGroupNameActivity_ViewBinding implements Unbinder {
  private ModifyingGroupNameActivity target;

  private View linearBackClickView;

  private View linearRightClickView;

  @UiThread
  public ModifyingGroupNameActivity_ViewBinding(ModifyingGroupNameActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyingGroupNameActivity_ViewBinding(final ModifyingGroupNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Throws if the id is missing. The message names both the field and the click method bound to
    // it.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    linearBackClickView = view;
    // Debouncing drops a second tap that arrives before the first is handled, so one tap gives one
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Same pattern as the back row: the field is cast, the view is kept, and the click is
    // debounced.
    view = Utils.findRequiredView(source, R.id.linear_right, "field 'linearRight' and method 'onViewClicked'");
    target.linearRight = Utils.castView(view, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    linearRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyingGroupNameActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing twice.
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
    target.etGroupName = null;

    // Removing the listeners stops the views from referencing the activity after unbinding.
    linearBackClickView.setOnClickListener(null);
    linearBackClickView = null;
    linearRightClickView.setOnClickListener(null);
    linearRightClickView = null;
  }
}
