/*
 * Butterknife binding that fills PreloadingActivity's five view fields from a root view and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.example.android.lschatting.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.home.view.FullScreenVideoView;
import com.example.android.lschatting.home.view.MyBanner;

public class PreloadingActivity_ViewBinding implements Unbinder {
  private PreloadingActivity target;

  @UiThread
  public PreloadingActivity_ViewBinding(PreloadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreloadingActivity_ViewBinding(PreloadingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted string names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FullScreenVideoView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyBanner.class);
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreloadingActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared on the activity itself, so it no longer holds these views.
    target.tvTime = null;
    target.videoView = null;
    target.banner = null;
    target.ivRotate = null;
    target.layoutTime = null;
  }
}
