/*
 * Wires the activity's views: its RecyclerView and refresh layout go into fields, and the back and
 * camera views both send clicks to the activity's onViewClick. The clicked views are kept in
 * fields so that unbind can detach their listeners after clearing the view fields.
 */
package com.example.android.lschatting.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.recycleview.MyVedioTwoRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendDynamicWhiteDetailActivity_ViewBinding implements Unbinder {
  private RecommendDynamicWhiteDetailActivity target;

  private View view2131361885;

  private View view2131361934;

  @UiThread
  public RecommendDynamicWhiteDetailActivity_ViewBinding(RecommendDynamicWhiteDetailActivity target) {
    // Without a root view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendDynamicWhiteDetailActivity_ViewBinding(final RecommendDynamicWhiteDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyVedioTwoRecycleView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view2131361885 = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the one
    // being handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which is how one handler serves both buttons.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClick'");
    view2131361934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDynamicWhiteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer hold the activity through them.
    view2131361885.setOnClickListener(null);
    view2131361885 = null;
    view2131361934.setOnClickListener(null);
    view2131361934 = null;
  }
}
