/*
 * Connects a RecommendDynamicVideoDetailActivity to its layout. The constructor finds the refresh
 * layout and recycler view and stores them in the activity's fields, then sends clicks on the back
 * and camera views to the activity's onViewClick through debouncing listeners. unbind reverses
 * this by clearing the fields and detaching both listeners, and it may run only once.
 */
package com.example.android.lschatting.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.recycleview.MyVedioRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendDynamicVideoDetailActivity_ViewBinding implements Unbinder {
  private RecommendDynamicVideoDetailActivity target;

  private View view2131361885;

  private View view2131361934;

  @UiThread
  public RecommendDynamicVideoDetailActivity_ViewBinding(
      RecommendDynamicVideoDetailActivity target) {
    // With no root view given, every lookup searches under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendDynamicVideoDetailActivity_ViewBinding(final RecommendDynamicVideoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyVedioRecycleView.class);
    // findRequiredView fails if the id is absent from source; the view is kept in a field so
    // unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view2131361885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    RecommendDynamicVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above instead of
    // touching already cleared views.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    view2131361885.setOnClickListener(null);
    view2131361885 = null;
    view2131361934.setOnClickListener(null);
    view2131361934 = null;
  }
}
