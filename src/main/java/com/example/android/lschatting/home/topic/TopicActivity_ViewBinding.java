/*
 * Connects a TopicActivity to its layout views. The constructor finds each required view under the
 * source root, casts it to the field's declared type and stores it on the activity. It also gives
 * the cancel text, the clear text and the clear icon a click listener that passes the clicked view
 * to the activity's onViewClicked. unbind reverses this by nulling every field and detaching the
 * three listeners, and a binding can be unbound only once.
 */
package com.example.android.lschatting.home.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.FlowViewGroup;

public class TopicActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks this binding as already released.
   */
  private TopicActivity target;

  /**
   * Holds the cancel text view so unbind can detach its listener after the activity's field is
   * nulled. The next two fields do the same for the clear text and the clear icon.
   */
  private View view2131363111;

  private View view2131363213;

  private View view2131362316;

  @UiThread
  public TopicActivity_ViewBinding(TopicActivity target) {
    // With no explicit root, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    View view;
    target.tvJing = Utils.findRequiredViewAsType(source, R.id.tv_jing, "field 'tvJing'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    // One view feeds both a field and a click handler, so the lookup's description names both for
    // the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onViewClicked'");
    target.textCancel = Utils.castView(view, R.id.text_cancel, "field 'textCancel'", TextView.class);
    view2131363111 = view;
    // The debouncing listener folds rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so one handler can tell the three clickable views apart.
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.layoutOver = Utils.findRequiredViewAsType(source, R.id.layout_over, "field 'layoutOver'", LinearLayout.class);
    target.flowHaveChoosed = Utils.findRequiredViewAsType(source, R.id.flow_haveChoosed, "field 'flowHaveChoosed'", FlowViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    view2131363213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewUsed = Utils.findRequiredViewAsType(source, R.id.recyclerView_used, "field 'recyclerViewUsed'", RecyclerView.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131362316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerViewSearch'", RecyclerView.class);
    target.layoutSelectedTopic = Utils.findRequiredViewAsType(source, R.id.layout_selected_topic, "field 'layoutSelectedTopic'", LinearLayout.class);
    target.layoutUsedTopic = Utils.findRequiredViewAsType(source, R.id.layout_used_topic, "field 'layoutUsedTopic'", LinearLayout.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // Checked before anything else, so a second unbind fails at once instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJing = null;
    target.searchEdit = null;
    target.textCancel = null;
    target.toolbar = null;
    target.layoutOver = null;
    target.flowHaveChoosed = null;
    target.tvClear = null;
    target.recyclerViewUsed = null;
    target.recyclerViewRecommend = null;
    target.ivClear = null;
    target.recyclerViewSearch = null;
    target.layoutSelectedTopic = null;
    target.layoutUsedTopic = null;
    target.layoutRecommend = null;

    // The saved view references are the only way left to reach these views, so their listeners are
    // removed here and the references dropped.
    view2131363111.setOnClickListener(null);
    view2131363111 = null;
    view2131363213.setOnClickListener(null);
    view2131363213 = null;
    view2131362316.setOnClickListener(null);
    view2131362316 = null;
  }
}
