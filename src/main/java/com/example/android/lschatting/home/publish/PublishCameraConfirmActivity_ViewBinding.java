/*
 * Looks up sixteen views of PublishCameraConfirmActivity by id, stores them in the activity's
 * fields, and sets click listeners on ten of them. Every listener forwards the clicked view to
 * target.onViewClick. The ten clickable views are also kept here so that unbind can take their
 * listeners off. Binding must run after the activity's content view is set, because any id that is
 * not found throws. unbind releases the fields and listeners and may run only once.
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
import com.example.android.lschatting.customview.SwitchButton;

/**
 * Binds PublishCameraConfirmActivity's views and clicks (written by hand in ButterKnife's
 * generated style).
 */
public class PublishCameraConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private PublishCameraConfirmActivity target;
  private View backClickView;
  private View nextClickView;
  private View tvBackClickView;
  private View funClickView;
  private View foodsClickView;
  private View animalsClickView;
  private View fashionClickView;
  private View sportsClickView;
  private View othersClickView;
  private View albumClickView;

  /**
   * Searches the activity's whole window, starting from its decor view.
   */
  @UiThread
  public PublishCameraConfirmActivity_ViewBinding(PublishCameraConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that is searched. Every lookup below is required, so a missing id or a view
   * of another type stops binding with an exception that names the field from the quoted
   * description.
   */
  @UiThread
  public PublishCameraConfirmActivity_ViewBinding(final PublishCameraConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.imageList = Utils.findRequiredViewAsType(source, R.id.imageList, "field 'imageList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // has run, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClick'");
    // Each clickable view is fetched untyped first, so it can be cast to its field type and also
    // kept for unbind.
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which finds and casts in one call.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvHuati = Utils.findRequiredViewAsType(source, R.id.tv_huati, "field 'tvHuati'", TextView.class);
    // The five category tabs below all share one handler; it receives the tapped view, so it has
    // that view to tell them apart by.
    view = Utils.findRequiredView(source, R.id.fun, "field 'fun' and method 'onViewClick'");
    target.fun = Utils.castView(view, R.id.fun, "field 'fun'", TextView.class);
    funClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foods, "field 'foods' and method 'onViewClick'");
    target.foods = Utils.castView(view, R.id.foods, "field 'foods'", TextView.class);
    foodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.animals, "field 'animals' and method 'onViewClick'");
    target.animals = Utils.castView(view, R.id.animals, "field 'animals'", TextView.class);
    animalsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fashion, "field 'fashion' and method 'onViewClick'");
    target.fashion = Utils.castView(view, R.id.fashion, "field 'fashion'", TextView.class);
    fashionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sports, "field 'sports' and method 'onViewClick'");
    target.sports = Utils.castView(view, R.id.sports, "field 'sports'", TextView.class);
    sportsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.others, "field 'others' and method 'onViewClick'");
    target.others = Utils.castView(view, R.id.others, "field 'others'", TextView.class);
    othersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Like edit and tvHuati, recyclerView, imageList, bottom and switchButton are bound without a
    // listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.album, "field 'album' and method 'onViewClick'");
    // album is cast to LinearLayout, so its layout element must be one or a subclass of it.
    target.album = Utils.castView(view, R.id.album, "field 'album'", LinearLayout.class);
    albumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCameraConfirmActivity target = this.target;
    // The target is cleared before anything else, so a repeated call fails at this check rather
    // than on the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once it is unbound.
    target.imageList = null;
    target.back = null;
    target.next = null;
    target.edit = null;
    target.tvBack = null;
    target.tvHuati = null;
    target.fun = null;
    target.foods = null;
    target.animals = null;
    target.fashion = null;
    target.sports = null;
    target.others = null;
    target.recyclerView = null;
    target.album = null;
    target.bottom = null;
    target.switchButton = null;

    // Each listener holds the activity through the final target it captured, so each listener is
    // removed along with the stored view.
    backClickView.setOnClickListener(null);
    backClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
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
    albumClickView.setOnClickListener(null);
    albumClickView = null;
  }
}
