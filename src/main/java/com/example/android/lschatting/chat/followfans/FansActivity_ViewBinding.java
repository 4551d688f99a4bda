/*
 * Fills the view fields of a FansActivity from its layout and sends clicks on the back row to its
 * onClick; unbind undoes both. Each lookup goes through ButterKnife's Utils, which throws when an
 * id is missing or the view has another type, so every bound id must exist in the searched layout.
 * A binding can be cleared only once, because unbind nulls target first and a second call then
 * throws IllegalStateException.
 */
package com.example.android.lschatting.chat.followfans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FansActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private FansActivity target;

  /**
   * The back row is kept here so unbind can remove the click listener set on it.
   */
  private View view2131362442;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Fetched once as a plain View so the same reference can be cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onClick'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    view2131362442 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.recyclerFollows = Utils.findRequiredViewAsType(source, R.id.recycler_follows, "field 'recyclerFollows'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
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
    target.recyclerFollows = null;
    target.refreshLayout = null;

    // Removing the listener releases the activity that the anonymous listener captured.
    view2131362442.setOnClickListener(null);
    view2131362442 = null;
  }
}
