/*
 * Binds LoginByPassWordActivity's single username field to the CleanableEditText with that id
 * under the given root, which defaults to the window's decor view. unbind clears the field and
 * throws if it is called twice.
 */
package com.example.android.lschatting.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.CleanableEditText;

public class LoginByPassWordActivity_ViewBinding implements Unbinder {
  private LoginByPassWordActivity target;

  @UiThread
  public LoginByPassWordActivity_ViewBinding(LoginByPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPassWordActivity_ViewBinding(LoginByPassWordActivity target, View source) {
    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", CleanableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPassWordActivity target = this.target;
    // target serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
  }
}
