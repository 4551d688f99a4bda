/*
 * Connects a TopicDetailActivity to its layout views. The constructor finds fifteen required views
 * under the source root, casts each to its field's type and stores it on the activity. Only the
 * back icon gets a click listener, which calls the activity's no-argument onViewClicked. unbind
 * nulls every field and detaches that listener, and a binding can be unbound only once.
 */
package com.example.android.lschatting.home.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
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

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks this binding as already released.
   */
  private TopicDetailActivity target;

  /**
   * Holds the back icon so unbind can still detach its listener after the activity's ivBack field
   * is nulled.
   */
  private View view2131362302;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // With no explicit root, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.collapsingtoolbarlayout = Utils.findRequiredViewAsType(source, R.id.collapsingtoolbarlayout, "field 'collapsingtoolbarlayout'", CollapsingToolbarLayout.class);
    target.tvTopicExplain = Utils.findRequiredViewAsType(source, R.id.tv_topic_explain, "field 'tvTopicExplain'", TextView.class);
    target.tvWorksNum = Utils.findRequiredViewAsType(source, R.id.tv_works_num, "field 'tvWorksNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One view feeds both a field and a click handler, so the lookup's description names both for
    // the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131362302 = view;
    // The debouncing listener folds rapid repeated taps into one call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // Checked before anything else, so a second unbind fails at once instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
    target.rlDetail = null;
    target.collapsingtoolbarlayout = null;
    target.tvTopicExplain = null;
    target.tvWorksNum = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlToolbar = null;
    target.linearBg = null;
    target.ivBg = null;
    target.layoutEmpty = null;
    target.tvNoData = null;

    // Done after the fields are nulled, through the saved reference, which is then dropped too.
    view2131362302.setOnClickListener(null);
    view2131362302 = null;
  }
}
