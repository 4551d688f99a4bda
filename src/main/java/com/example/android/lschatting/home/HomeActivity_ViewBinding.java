/*
 * Wires HomeActivity to its layout through Butter Knife. The second constructor finds each view by
 * resource id, casts it to the declared type and stores it in the activity's field. For eight of
 * those views it also installs a debouncing click listener that forwards to the activity's
 * onViewClicked. This object keeps its own references to the eight clickable views so unbind can
 * later remove their listeners. unbind may run once: it nulls every activity field set here and
 * clears the listeners.
 */
package com.example.android.lschatting.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.frame.view.ForbiddenEdgesSlideViewPager;
import com.example.android.lschatting.frame.view.MyMenuImageButton;
import com.example.android.lschatting.frame.view.bgview.BGABadgeTextView;
import com.example.android.lschatting.home.view.FullScreenVideoView;
import com.example.android.lschatting.home.view.MyBanner;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private HomeActivity target;

  /**
   * Each of the eight View fields holds one clicked view, kept only so unbind can remove its
   * listener; the activity's own field for the same view may be a narrower type.
   */
  private View followView;

  private View hotView;

  private View activityView;

  private View chatMessageView;

  private View userHeaderView;

  private View vBgView;

  private View oneView;

  private View twoView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type, so a missing or retyped view in the layout stops binding at that
    // point and leaves later fields unset.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyBanner.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FullScreenVideoView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // Clickable views are looked up untyped first and then cast for the field, because the
    // listener goes on the plain View reference that is also saved in followView.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    followView = view;
    // The debouncing listener drops rapid repeat clicks. All eight listeners call the same
    // onViewClicked, which receives the clicked view and must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'onViewClicked'");
    target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
    hotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
    target.ivActive = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'ivActive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_activity, "field 'rlActivity' and method 'onViewClicked'");
    target.rlActivity = Utils.castView(view, R.id.rl_activity, "field 'rlActivity'", RelativeLayout.class);
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChatMessage = Utils.findRequiredViewAsType(source, R.id.iv_chat_message, "field 'ivChatMessage'", ImageView.class);
    target.bbgTvMessageNum = Utils.findRequiredViewAsType(source, R.id.bbg_tv_message_num, "field 'bbgTvMessageNum'", BGABadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chat_message, "field 'rlChatMessage' and method 'onViewClicked'");
    target.rlChatMessage = Utils.castView(view, R.id.rl_chat_message, "field 'rlChatMessage'", RelativeLayout.class);
    chatMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_header, "field 'rlUserHeader' and method 'onViewClicked'");
    target.rlUserHeader = Utils.castView(view, R.id.rl_user_header, "field 'rlUserHeader'", RelativeLayout.class);
    userHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", RelativeLayout.class);
    // Bound as a plain View with no cast, so a view of any type with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ForbiddenEdgesSlideViewPager.class);
    view = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg' and method 'onViewClicked'");
    // vBg is likewise an uncast View, and the same reference is kept in vBgView for its listener.
    target.vBg = view;
    vBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_one, "field 'ibOne' and method 'onViewClicked'");
    target.ibOne = Utils.castView(view, R.id.ib_one, "field 'ibOne'", ImageButton.class);
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_two, "field 'ibTwo' and method 'onViewClicked'");
    target.ibTwo = Utils.castView(view, R.id.ib_two, "field 'ibTwo'", ImageButton.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menuView = Utils.findRequiredViewAsType(source, R.id.menuView, "field 'menuView'", MyMenuImageButton.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", RelativeLayout.class);
    target.tvTipsOne = Utils.findRequiredViewAsType(source, R.id.tv_tips_one, "field 'tvTipsOne'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", ImageView.class);
    target.ivCloseTips = Utils.findRequiredViewAsType(source, R.id.iv_close_tips, "field 'ivCloseTips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds target already null and throws instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields set in the constructor are nulled, so the activity no longer holds its views
    // after unbinding.
    target.banner = null;
    target.videoView = null;
    target.tabs = null;
    target.tvFollow = null;
    target.tvHot = null;
    target.ivRotate = null;
    target.ivActive = null;
    target.rlActivity = null;
    target.ivChatMessage = null;
    target.bbgTvMessageNum = null;
    target.rlChatMessage = null;
    target.ivUserHeader = null;
    target.rlUserHeader = null;
    target.menu = null;
    target.view = null;
    target.viewPager = null;
    target.vBg = null;
    target.ibOne = null;
    target.ibTwo = null;
    target.menuView = null;
    target.flBottom = null;
    target.tvTipsOne = null;
    target.rlTips = null;
    target.ivDownArrow = null;
    target.ivCloseTips = null;

    // Each anonymous listener captures target, so removing them stops a view that outlives the
    // activity from keeping it reachable.
    followView.setOnClickListener(null);
    followView = null;
    hotView.setOnClickListener(null);
    hotView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    chatMessageView.setOnClickListener(null);
    chatMessageView = null;
    userHeaderView.setOnClickListener(null);
    userHeaderView = null;
    vBgView.setOnClickListener(null);
    vBgView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
  }
}
