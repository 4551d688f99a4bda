/*
 * Butter Knife binding for PublishABActivity: it looks up each required view in the layout and
 * stores it in the matching activity field, and unbind clears them all. Each view is cast to its
 * field's type, except three that are kept as plain View.
 */
package com.example.android.lschatting.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.viewpager.ABPublishItemPage;

public class PublishABActivity_ViewBinding implements Unbinder {
  private PublishABActivity target;

  /**
   * When only the activity is given, the window's decor view is the search root, so every id must
   * appear in the activity's layout.
   */
  @UiThread
  public PublishABActivity_ViewBinding(PublishABActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishABActivity_ViewBinding(PublishABActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong type makes the binding fail at once instead
    // of leaving a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    // ab_check_group, ab_item_a and ab_item_b are bound as plain View with no type cast.
    target.ab_check_group = Utils.findRequiredView(source, R.id.ab_check_group, "field 'ab_check_group'");
    target.change_back_color = Utils.findRequiredViewAsType(source, R.id.change_back_color, "field 'change_back_color'", TextView.class);
    target.change_text_style = Utils.findRequiredViewAsType(source, R.id.change_text_style, "field 'change_text_style'", TextView.class);
    target.change_back_img = Utils.findRequiredViewAsType(source, R.id.change_back_img, "field 'change_back_img'", TextView.class);
    target.ab_item_a = Utils.findRequiredView(source, R.id.ab_item_a, "field 'ab_item_a'");
    target.ab_item_b = Utils.findRequiredView(source, R.id.ab_item_b, "field 'ab_item_b'");
    target.ab_a_button = Utils.findRequiredViewAsType(source, R.id.ab_a_button, "field 'ab_a_button'", TextView.class);
    target.ab_b_button = Utils.findRequiredViewAsType(source, R.id.ab_b_button, "field 'ab_b_button'", TextView.class);
    target.content_part = Utils.findRequiredViewAsType(source, R.id.content_part, "field 'content_part'", RelativeLayout.class);
    target.ab_viewpage = Utils.findRequiredViewAsType(source, R.id.ab_viewpage, "field 'ab_viewpage'", ABPublishItemPage.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishABActivity target = this.target;
    // The target reference is cleared before the fields, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null so that the activity holds no view references after unbind.
    target.back = null;
    target.title = null;
    target.next = null;
    target.ab_check_group = null;
    target.change_back_color = null;
    target.change_text_style = null;
    target.change_back_img = null;
    target.ab_item_a = null;
    target.ab_item_b = null;
    target.ab_a_button = null;
    target.ab_b_button = null;
    target.content_part = null;
    target.ab_viewpage = null;
    target.rlMain = null;
  }
}
