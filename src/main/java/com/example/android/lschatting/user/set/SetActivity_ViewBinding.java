/*
 * Wires SetActivity to its layout. It looks up each bound view, stores it in the activity's
 * fields, and attaches click listeners that all forward to onViewClicked. Construction searches
 * the view tree, so it must run on the UI thread once the layout is in place; unbind reverses
 * every assignment and listener. The twelve clickable views are kept in this class's own fields so
 * that unbind can detach their listeners. Four of them have no matching field on the activity.
 */
package com.example.android.lschatting.user.set;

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

/**
 * Holds the activity only between construction and unbind. A null target marks the bindings as
 * cleared.
 */
public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Each View field keeps the exact view that received a listener, so unbind can clear it without
   * looking the id up again.
   */
  private View linearBackView;

  private View llAccountSafeView;

  private View llRealNameIdentificationView;

  private View llMessageSetView;

  private View llPermissionSetView;

  private View llUserAgreementView;

  private View llAboutUsView;

  private View exitAccountView;

  private View llFeedBackView;

  private View helpCourseView;

  private View llPrivacyProtocolView;

  private View llContactCustomerView;

  /**
   * Uses the window's decor view as the search root, so any id inside the activity's content can
   * be found.
   */
  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type.
   * The quoted description names the field or method in that error, so a layout change that drops
   * an id fails here rather than later as a null field.
   */
  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View. castView then
    // converts it to the field's type, and it is kept in a View field for unbind. Its description
    // names both uses.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    linearBackView = view;
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so a
    // double tap on a row starts one screen, not two. Each listener passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_account_safe, "field 'llAccountSafe' and method 'onViewClicked'");
    target.llAccountSafe = Utils.castView(view, R.id.ll_account_safe, "field 'llAccountSafe'", LinearLayout.class);
    llAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name_identification, "field 'llRealNameIdentification' and method 'onViewClicked'");
    target.llRealNameIdentification = Utils.castView(view, R.id.ll_real_name_identification, "field 'llRealNameIdentification'", LinearLayout.class);
    llRealNameIdentificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message_set, "field 'llMessageSet' and method 'onViewClicked'");
    target.llMessageSet = Utils.castView(view, R.id.ll_message_set, "field 'llMessageSet'", LinearLayout.class);
    llMessageSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_permission_set, "field 'llPermissionSet' and method 'onViewClicked'");
    target.llPermissionSet = Utils.castView(view, R.id.ll_permission_set, "field 'llPermissionSet'", LinearLayout.class);
    llPermissionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "field 'llUserAgreement' and method 'onViewClicked'");
    target.llUserAgreement = Utils.castView(view, R.id.ll_user_agreement, "field 'llUserAgreement'", LinearLayout.class);
    llUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_account, "field 'exitAccount' and method 'onViewClicked'");
    target.exitAccount = Utils.castView(view, R.id.exit_account, "field 'exitAccount'", LinearLayout.class);
    exitAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only. The activity declares no field for them, so
    // nothing is assigned to target, and they appear in unbind only through their listener fields.
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "method 'onViewClicked'");
    llFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_course, "method 'onViewClicked'");
    helpCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_protocol, "method 'onViewClicked'");
    llPrivacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_customer, "method 'onViewClicked'");
    llContactCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second call finds target already null and throws, so each instance can be unbound once at
    // most.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled right away, and the assignments below work through the local copy, so
    // this object stops referring to the activity.
    this.target = null;

    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlToolbar = null;
    target.linearBg = null;
    target.llAccountSafe = null;
    target.llRealNameIdentification = null;
    target.llMessageSet = null;
    target.llPermissionSet = null;
    target.llUserAgreement = null;
    target.llAboutUs = null;
    target.exitAccount = null;

    // Removing each listener drops the listener's reference to the activity, which it holds
    // through the final target parameter.
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    llAccountSafeView.setOnClickListener(null);
    llAccountSafeView = null;
    llRealNameIdentificationView.setOnClickListener(null);
    llRealNameIdentificationView = null;
    llMessageSetView.setOnClickListener(null);
    llMessageSetView = null;
    llPermissionSetView.setOnClickListener(null);
    llPermissionSetView = null;
    llUserAgreementView.setOnClickListener(null);
    llUserAgreementView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    exitAccountView.setOnClickListener(null);
    exitAccountView = null;
    llFeedBackView.setOnClickListener(null);
    llFeedBackView = null;
    helpCourseView.setOnClickListener(null);
    helpCourseView = null;
    llPrivacyProtocolView.setOnClickListener(null);
    llPrivacyProtocolView = null;
    llContactCustomerView.setOnClickListener(null);
    llContactCustomerView = null;
  }
}
