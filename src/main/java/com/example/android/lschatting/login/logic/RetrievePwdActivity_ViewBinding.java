/*
 * Binds the four view fields of RetrievePwdActivity to views found by id, and clears them again.
 * The one-argument constructor uses the activity's window decor view as the source. Each lookup is
 * required, so a missing id or a view of another type throws during construction. unbind nulls the
 * fields and the stored target, so it works only once per binding.
 */
package com.example.android.lschatting.login.logic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.CleanableEditText;

public class RetrievePwdActivity_ViewBinding implements Unbinder {
  private RetrievePwdActivity target;

  @UiThread
  public RetrievePwdActivity_ViewBinding(RetrievePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePwdActivity_ViewBinding(RetrievePwdActivity target, View source) {
    this.target = target;

    target.etUserphone = Utils.findRequiredViewAsType(source, R.id.et_userphone, "field 'etUserphone'", CleanableEditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", CleanableEditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePwdActivity target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserphone = null;
    target.etVerificationCode = null;
    target.tvSendCode = null;
    target.tvNextStep = null;
  }
}
