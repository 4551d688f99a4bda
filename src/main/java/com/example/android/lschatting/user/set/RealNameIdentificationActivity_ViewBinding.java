/*
 * Connects each RealNameIdentificationActivity view field to the view with its id under a source
 * view. Clicks on the back row and on the submit button both go to the activity's single onClick,
 * which picks the action by view id. The one-argument constructor uses the window's decor view as
 * the source. Every lookup is required, so a layout missing any id fails while the binding is
 * built. unbind clears the fields and both listeners and can run only once.
 */
package com.example.android.lschatting.user.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class RealNameIdentificationActivity_ViewBinding implements Unbinder {

  /**
   * Held until unbind. Null afterwards means the binding is already cleared.
   */
  private RealNameIdentificationActivity target;

  /**
   * Kept so unbind can remove the back row's click listener.
   */
  private View viewLinearBack;

  /**
   * Kept so unbind can remove the submit button's click listener.
   */
  private View viewBtnSubmit;

  @UiThread
  public RealNameIdentificationActivity_ViewBinding(RealNameIdentificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameIdentificationActivity_ViewBinding(final RealNameIdentificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The back row is fetched as a View so one reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onClick'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    viewLinearBack = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etCertificatesNum = Utils.findRequiredViewAsType(source, R.id.et_certificates_num, "field 'etCertificatesNum'", EditText.class);
    // The submit control is cast to TextView, which matches the type of the btnSubmit field it
    // fills.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    // Shares onClick with the back row, and a debounced tap here leads to a single submit attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameIdentificationActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views held by the activity.
    target.ivBack = null;
    target.tvLeft = null;
    target.linearBack = null;
    target.ivTitle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearRight = null;
    target.rlToolbar = null;
    target.linearBg = null;
    target.etRealName = null;
    target.etCertificatesNum = null;
    target.btnSubmit = null;

    viewLinearBack.setOnClickListener(null);
    viewLinearBack = null;
    // Both listeners are removed so neither view can call into the activity after unbind.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
