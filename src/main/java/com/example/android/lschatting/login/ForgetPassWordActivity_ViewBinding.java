/*
 * Connects ForgetPassWordActivity's annotated fields to views found under a root view and sends
 * their clicks to onViewClicked. The constructor looks up each required view by id and casts it to
 * the field's type. For the five clickable views it also keeps a reference and sets a
 * DebouncingOnClickListener that forwards the click. unbind nulls the fields, removes those
 * listeners and clears the target, so it works once and throws if called again.
 */
package com.example.android.lschatting.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.CleanableEditText;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private ForgetPassWordActivity target;

  /**
   * These five references let unbind remove the click listeners after the target's fields have
   * already been nulled.
   */
  private View tvCodeView;
  private View btnLoginView;
  private View tvBackLoginView;
  private View tvBackSmsLoginView;
  private View tvBackRegisterView;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's inflated layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field in the message if the id is
    // absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", CleanableEditText.class);
    // Clickable views are found and cast in two steps, because the same view is stored in a field,
    // kept for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // Butter Knife's DebouncingOnClickListener suppresses rapid repeat clicks. Each click that
    // gets through calls onViewClicked with the clicked view, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", CleanableEditText.class);
    target.codeLiner = Utils.findRequiredViewAsType(source, R.id.code_liner, "field 'codeLiner'", RelativeLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", CleanableEditText.class);
    target.etComfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_comfirm_password, "field 'etComfirmPassword'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_login, "field 'tvBackLogin' and method 'onViewClicked'");
    target.tvBackLogin = Utils.castView(view, R.id.tv_back_login, "field 'tvBackLogin'", TextView.class);
    tvBackLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_sms_login, "field 'tvBackSmsLogin' and method 'onViewClicked'");
    target.tvBackSmsLogin = Utils.castView(view, R.id.tv_back_sms_login, "field 'tvBackSmsLogin'", TextView.class);
    tvBackSmsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_register, "field 'tvBackRegister' and method 'onViewClicked'");
    target.tvBackRegister = Utils.castView(view, R.id.tv_back_register, "field 'tvBackRegister'", TextView.class);
    tvBackRegisterView = view;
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
    ForgetPassWordActivity target = this.target;
    // A second unbind finds the target already null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code that still reads these fields, such as a delayed callback
    // or a timer tick, sees null.
    target.toolbar = null;
    target.username = null;
    target.tvCode = null;
    target.etCode = null;
    target.codeLiner = null;
    target.etPassword = null;
    target.etComfirmPassword = null;
    target.btnLogin = null;
    target.tvBackLogin = null;
    target.tvBackSmsLogin = null;
    target.tvBackRegister = null;

    // Listeners are removed through the kept view references, because the target's fields are
    // already null at this point.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvBackLoginView.setOnClickListener(null);
    tvBackLoginView = null;
    tvBackSmsLoginView.setOnClickListener(null);
    tvBackSmsLoginView = null;
    tvBackRegisterView.setOnClickListener(null);
    tvBackRegisterView = null;
  }
}
