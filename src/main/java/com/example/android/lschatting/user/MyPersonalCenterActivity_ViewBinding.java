/*
 * Wires MyPersonalCenterActivity's views to its fields for Butter Knife and sends clicks on twelve
 * of them to its single onViewClicked method. The constructor looks up every view by id under a
 * root view. Each view that carries a click handler is also kept in one of the private *View
 * fields, so unbind can detach its listener later. unbind clears the activity's view fields and
 * these references once. A second call throws instead of clearing again.
 */
package com.example.android.lschatting.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.android.lschatting.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and its null value is what
   * unbind reads as "already cleared".
   */
  private MyPersonalCenterActivity target;

  /**
   * Each of these *View fields is held only so unbind can remove the click listener. Where the
   * activity has a field for the same view, both point at one object.
   */
  private View ivUserHeaderView;

  private View llLeftView;

  private View llRightView;

  private View tvPersonalDataView;

  /**
   * ivSet and ivShareInvitation have no field on the activity. For those two views, this reference
   * and ivShareInvitationView are the only handles unbind has.
   */
  private View ivSetView;

  private View rlDetailView;

  private View layoutInfoView;

  private View rlMiddleView;

  private View tvReleaseView;

  private View ivBackView;

  private View ivPunchClockView;

  private View ivShareInvitationView;

  @UiThread
  public MyPersonalCenterActivity_ViewBinding(MyPersonalCenterActivity target) {
    // Searches the window's decor view, so ids anywhere in the activity's content are found. The
    // content layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPersonalCenterActivity_ViewBinding(final MyPersonalCenterActivity target, View source) {
    // Set before any lookup, so the anonymous listeners below can reach the activity through the
    // captured final parameter.
    this.target = target;

    View view;
    // Every lookup here is required. If the layout lacks an id, or holds it with another class,
    // Butter Knife throws IllegalStateException and the fields after it stay unset. The quoted
    // text is used only in that exception's message.
    view = Utils.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onViewClicked'");
    target.rlDetail = Utils.castView(view, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    rlDetailView = view;
    // All twelve listeners call the same onViewClicked, which must tell views apart by the clicked
    // view's id. The debouncing base class drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, not the binding's source root.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'ivUserHeader' and method 'onViewClicked'");
    target.ivUserHeader = Utils.castView(view, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    ivUserHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tvUserAccount'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_data, "field 'tvPersonalData' and method 'onViewClicked'");
    target.tvPersonalData = Utils.castView(view, R.id.tv_personal_data, "field 'tvPersonalData'", TextView.class);
    tvPersonalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_left_num, "field 'tvLeftNum'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightNum = Utils.findRequiredViewAsType(source, R.id.tv_right_num, "field 'tvRightNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
    tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_punch_clock, "field 'ivPunchClock' and method 'onViewClicked'");
    target.ivPunchClock = Utils.castView(view, R.id.iv_punch_clock, "field 'ivPunchClock'", ImageView.class);
    ivPunchClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info, "field 'layoutInfo' and method 'onViewClicked'");
    target.layoutInfo = Utils.castView(view, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_middle, "field 'rlMiddle' and method 'onViewClicked'");
    target.rlMiddle = Utils.castView(view, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    rlMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.collapsingtoolbarlayout = Utils.findRequiredViewAsType(source, R.id.collapsingtoolbarlayout, "field 'collapsingtoolbarlayout'", CollapsingToolbarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Bound as plain View, so no cast is made and any view class with this id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.ivStarSign = Utils.findRequiredViewAsType(source, R.id.iv_star_sign, "field 'ivStarSign'", ImageView.class);
    target.countNumberLiner = Utils.findRequiredViewAsType(source, R.id.count_number_liner, "field 'countNumberLiner'", LinearLayout.class);
    target.llMyNews = Utils.findRequiredViewAsType(source, R.id.ll_my_news, "field 'llMyNews'", LinearLayout.class);
    // Only the click method is bound for this id, so the view is found but never cast or stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_invitation, "method 'onViewClicked'");
    ivShareInvitationView = view;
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
    // The field is read into a local and cleared before anything else. The null check therefore
    // also makes a second unbind throw, rather than dereferencing the *View fields that were
    // already nulled.
    MyPersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected once the activity lets go of its
    // layout, even while the activity object itself lives on.
    target.rlDetail = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.tvUserAccount = null;
    target.ivSex = null;
    target.tvBirthday = null;
    target.tvAddress = null;
    target.tvPersonalData = null;
    target.tvLeft = null;
    target.tvLeftNum = null;
    target.tvRight = null;
    target.tvRightNum = null;
    target.llLeft = null;
    target.llRight = null;
    target.tvRelease = null;
    target.ivPunchClock = null;
    target.layoutInfo = null;
    target.rlToolbar = null;
    target.rlMiddle = null;
    target.linearBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.collapsingtoolbarlayout = null;
    target.scrollView = null;
    target.lineView = null;
    target.ivStarSign = null;
    target.countNumberLiner = null;
    target.llMyNews = null;

    // Removing each listener drops the anonymous class, which holds the activity through its
    // captured reference, from the view. These fields are non-null here only because the
    // constructor completed and unbind has not run before.
    ivUserHeaderView.setOnClickListener(null);
    ivUserHeaderView = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    tvPersonalDataView.setOnClickListener(null);
    tvPersonalDataView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    rlDetailView.setOnClickListener(null);
    rlDetailView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
    rlMiddleView.setOnClickListener(null);
    rlMiddleView = null;
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPunchClockView.setOnClickListener(null);
    ivPunchClockView = null;
    ivShareInvitationView.setOnClickListener(null);
    ivShareInvitationView = null;
  }
}
