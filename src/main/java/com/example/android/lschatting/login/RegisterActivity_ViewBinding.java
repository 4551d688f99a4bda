/*
 * Connects RegisterActivity's fields to views found under a source view and routes clicks on eight
 * of them to its onClick. It keeps each clickable view so unbind can detach that view's listener.
 * The three input fields are only looked up and cast, with no listener. unbind clears the
 * activity's fields and the listeners, and may be called only once.
 */
package com.example.android.lschatting.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.CleanableEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other fields ending in View
   * serve the same purpose.
   */
  private View ivLoginWechatView;

  private View ivLoginXinView;

  private View btnSubmitView;

  private View tvCodeView;

  private View tvIgnoreView;

  private View tvBackLoginView;

  private View tvTermsOfUseView;

  private View ivLoginQqView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no view given, lookups start from the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and its message names the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onClick'");
    target.ivLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
    ivLoginWechatView = view;
    // The debouncing listener lets one click through and ignores further debounced clicks until a
    // posted reset runs, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick, which has to tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_xin, "field 'ivLoginXin' and method 'onClick'");
    target.ivLoginXin = Utils.castView(view, R.id.iv_login_xin, "field 'ivLoginXin'", ImageView.class);
    ivLoginXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onClick'");
    target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    ivLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tvIgnore' and method 'onClick'");
    target.tvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    tvIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_login, "field 'tvBackLogin' and method 'onClick'");
    target.tvBackLogin = Utils.castView(view, R.id.tv_back_login, "field 'tvBackLogin'", TextView.class);
    tvBackLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three input fields get no click listener, so unbind only nulls them.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", CleanableEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", CleanableEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "field 'tvTermsOfUse' and method 'onClick'");
    target.tvTermsOfUse = Utils.castView(view, R.id.tv_terms_of_use, "field 'tvTermsOfUse'", TextView.class);
    tvTermsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Unbinding twice throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views go with the layout even if the activity object lives on.
    target.ivLoginWechat = null;
    target.ivLoginXin = null;
    target.ivLoginQq = null;
    target.tvCode = null;
    target.tvIgnore = null;
    target.btnSubmit = null;
    target.tvBackLogin = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPassword = null;
    target.tvTermsOfUse = null;

    // Each stored view loses its listener, which drops the listener's reference to the activity.
    ivLoginWechatView.setOnClickListener(null);
    ivLoginWechatView = null;
    ivLoginXinView.setOnClickListener(null);
    ivLoginXinView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvIgnoreView.setOnClickListener(null);
    tvIgnoreView = null;
    tvBackLoginView.setOnClickListener(null);
    tvBackLoginView = null;
    tvTermsOfUseView.setOnClickListener(null);
    tvTermsOfUseView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
  }
}
