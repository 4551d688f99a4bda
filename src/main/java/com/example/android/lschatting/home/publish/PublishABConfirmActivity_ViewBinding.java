/*
 * Connects PublishABConfirmActivity's fields to views found under a root view, attaches click
 * listeners, and undoes both in unbind. The constructor looks up each view by id and casts it into
 * the matching activity field. For each clickable view it also keeps the view in a private field,
 * so unbind can later detach its listener. Clicks on next go to next(View), the six category
 * labels all go to onViewClick(View), and back goes to onBack(). unbind may run only once, and
 * afterwards the activity holds none of these view references.
 */
package com.example.android.lschatting.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.customview.SwitchButton;

public class PublishABConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private PublishABConfirmActivity target;

  /**
   * Each *ClickView field holds only what unbind needs to remove the listener set in the
   * constructor; the activity's own view fields are cleared separately.
   */
  private View nextClickView;

  private View funClickView;

  private View foodsClickView;

  private View animalsClickView;

  private View fashionClickView;

  private View sportsClickView;

  private View othersClickView;

  private View backClickView;

  @UiThread
  public PublishABConfirmActivity_ViewBinding(PublishABConfirmActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's content; a missing id makes findRequiredView throw with the quoted field
    // description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishABConfirmActivity_ViewBinding(final PublishABConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    // castView throws if the view under R.id.next is not a TextView, so changing the element type
    // in the layout means changing the field type too.
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main loop, so a fast double tap calls next only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.next(clickView);
      }
    });
    target.imageContent = Utils.findRequiredViewAsType(source, R.id.imageContent, "field 'imageContent'", RelativeLayout.class);
    target.ivASwitch = Utils.findRequiredViewAsType(source, R.id.iv_a_switch, "field 'ivASwitch'", ImageView.class);
    target.ivBSwitch = Utils.findRequiredViewAsType(source, R.id.iv_b_switch, "field 'ivBSwitch'", ImageView.class);
    target.imageA = Utils.findRequiredViewAsType(source, R.id.imageA, "field 'imageA'", ImageView.class);
    target.imageB = Utils.findRequiredViewAsType(source, R.id.imageB, "field 'imageB'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    // fun, foods, animals, fashion, sports and others all forward to the same onViewClick, which
    // has to tell them apart by the clicked view, for example by its id.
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
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.layoutAddTopic = Utils.findRequiredViewAsType(source, R.id.layout_add_topic, "field 'layoutAddTopic'", RelativeLayout.class);
    target.ivIsAnonymous = Utils.findRequiredViewAsType(source, R.id.iv_is_anonymous, "field 'ivIsAnonymous'", ImageView.class);
    target.flowSelectedGroup = Utils.findRequiredViewAsType(source, R.id.flow_selected_group, "field 'flowSelectedGroup'", FlowViewGroup.class);
    // back has no activity field, only a click handler, and onBack takes no argument, so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishABConfirmActivity target = this.target;
    // Guards against a double unbind: the second call throws here instead of failing on the
    // already-nulled click view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means that if a later step throws, a repeated call
    // still fails fast at the check above.
    this.target = null;

    target.next = null;
    target.imageContent = null;
    target.ivASwitch = null;
    target.ivBSwitch = null;
    target.imageA = null;
    target.imageB = null;
    target.switchButton = null;
    target.fun = null;
    target.foods = null;
    target.animals = null;
    target.fashion = null;
    target.sports = null;
    target.others = null;
    target.edit = null;
    target.layoutAddTopic = null;
    target.ivIsAnonymous = null;
    target.flowSelectedGroup = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity does not keep it reachable.
    nextClickView.setOnClickListener(null);
    nextClickView = null;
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
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
