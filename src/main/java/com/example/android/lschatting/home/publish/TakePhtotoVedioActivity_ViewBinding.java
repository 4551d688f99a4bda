/*
 * Connects TakePhtotoVedioActivity's annotated fields to the views in its layout and sends taps on
 * the back container to onViewClicked. The constructor looks up each view by id and fails if a
 * view is missing or has the wrong type. unbind later nulls every field and removes the click
 * listener, and it may run only once per binding.
 */
package com.example.android.lschatting.home.publish;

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
import com.example.android.lschatting.camera.squarecamera.CameraView;

public class TakePhtotoVedioActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private TakePhtotoVedioActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed on the back container.
   */
  private View backView;

  @UiThread
  public TakePhtotoVedioActivity_ViewBinding(TakePhtotoVedioActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhtotoVedioActivity_ViewBinding(final TakePhtotoVedioActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Fetched as a plain view first because the same view serves both as a field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener drops taps that follow one another too quickly, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // lineView is declared as a plain View, so no type check or cast is needed.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhtotoVedioActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlToolbar = null;
    target.lineView = null;
    target.linearBg = null;
    target.cameraView = null;

    // Removing the listener stops a late tap from calling into an activity whose fields are
    // already null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
