/*
 * Connects PublishAlbumConfirmActivity's fields to views under a root view, attaches click
 * listeners, and unbind reverses both. The constructor looks up each id and casts the view to the
 * field's type. For each clickable view it also stores the view privately, so unbind can remove
 * its listener. Every clickable view here (next, album, the six category labels, tvBack and back)
 * forwards to the one onViewClick(View) method, so that method alone decides what each tap does.
 * unbind may run only once.
 */
package com.example.android.lschatting.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.customview.SwitchButton;

public class PublishAlbumConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the marker the double-unbind check relies on.
   */
  private PublishAlbumConfirmActivity target;

  /**
   * These ten *ClickView fields exist only so unbind can detach listeners; back has one here even
   * though the activity has no field for it.
   */
  private View nextClickView;

  private View albumClickView;

  private View funClickView;

  private View foodsClickView;

  private View animalsClickView;

  private View fashionClickView;

  private View sportsClickView;

  private View othersClickView;

  private View tvBackClickView;

  private View backClickView;

  @UiThread
  public PublishAlbumConfirmActivity_ViewBinding(PublishAlbumConfirmActivity target) {
    // Searches from the decor view, so the ids must be found in the activity's window; any missing
    // one throws with the quoted description naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishAlbumConfirmActivity_ViewBinding(final PublishAlbumConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, throwing if the view is absent or is of another
    // class.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // recyclerView and imageList are two separate RecyclerView fields bound to different ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // next routes to the shared onViewClick rather than a handler of its own, so its behaviour
    // lives in that method's branch for this view.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextClickView = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been released on the main loop, so a double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.album, "field 'album' and method 'onViewClick'");
    // album is cast to LinearLayout, so the layout must keep a LinearLayout or a subclass of it
    // under R.id.album.
    target.album = Utils.castView(view, R.id.album, "field 'album'", LinearLayout.class);
    albumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    target.imageList = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageList'", RecyclerView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.fun, "field 'fun' and method 'onViewClick'");
    target.fun = Utils.castView(view, R.id.fun, "field 'fun'", TextView.class);
    funClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.foods, "field 'foods' and method 'onViewClick'");
    target.foods = Utils.castView(view, R.id.foods, "field 'foods'", TextView.class);
    foodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.animals, "field 'animals' and method 'onViewClick'");
    target.animals = Utils.castView(view, R.id.animals, "field 'animals'", TextView.class);
    animalsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fashion, "field 'fashion' and method 'onViewClick'");
    target.fashion = Utils.castView(view, R.id.fashion, "field 'fashion'", TextView.class);
    fashionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sports, "field 'sports' and method 'onViewClick'");
    target.sports = Utils.castView(view, R.id.sports, "field 'sports'", TextView.class);
    sportsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.others, "field 'others' and method 'onViewClick'");
    target.others = Utils.castView(view, R.id.others, "field 'others'", TextView.class);
    othersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    // tvBack and back are separate views that both call onViewClick; the handler has to tell them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
    target.layoutAddTopic = Utils.findRequiredViewAsType(source, R.id.layout_add_topic, "field 'layoutAddTopic'", RelativeLayout.class);
    target.ivIsAnonymous = Utils.findRequiredViewAsType(source, R.id.iv_is_anonymous, "field 'ivIsAnonymous'", ImageView.class);
    target.flowSelectedGroup = Utils.findRequiredViewAsType(source, R.id.flow_selected_group, "field 'flowSelectedGroup'", FlowViewGroup.class);
    // back is only found, never cast or stored on the activity, so any View type works for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishAlbumConfirmActivity target = this.target;
    // A second call throws here rather than failing with a NullPointerException on the
    // already-nulled click view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields keeps it from reaching these views after unbind.
    target.edit = null;
    target.recyclerView = null;
    target.next = null;
    target.album = null;
    target.imageList = null;
    target.bottom = null;
    target.switchButton = null;
    target.fun = null;
    target.foods = null;
    target.animals = null;
    target.fashion = null;
    target.sports = null;
    target.others = null;
    target.tvBack = null;
    target.layoutAddTopic = null;
    target.ivIsAnonymous = null;
    target.flowSelectedGroup = null;

    // Detaching the listeners removes their references to the activity, so views that outlive it
    // do not keep it reachable.
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    albumClickView.setOnClickListener(null);
    albumClickView = null;
    funClickView.setOnClickListener(null);
    funClickView = null;
    foodsClickView.setOnClickListener(null);
    foodsClickView = null;
    animalsClickView.setOnClickListener(null);
    animalsClickView = null;
    fashionClickView.setOnClickListener(null);
    fashionClickView = null;
    sportsClickView.setOnClickListener(null);
    sportsClickView = null;
    othersClickView.setOnClickListener(null);
    othersClickView = null;
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
