/*
 * Assigns FollowDetailActivity's view fields from the given root view and routes taps on thirteen
 * of those views to the activity's single onViewClicked. Every lookup is required, so construction
 * throws if an id is missing or the view has another type. This means the activity's layout must
 * be in place first. unbind undoes the work: it nulls every field it set, detaches each click
 * listener it added, and throws if called a second time.
 */
package com.example.android.lschatting.home.follow.followdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.frame.supportview.SupportNewView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FollowDetailActivity target;

  /**
   * Each of these keeps the view a click listener was attached to, so unbind can detach it after
   * the activity's own fields are nulled.
   */
  private View faceTwoClickView;
  private View tvContentClickView;
  private View ivBackClickView;
  private View userfaceClickView;
  private View userNameClickView;
  private View careClickView;
  private View ivHeadThreeClickView;
  private View ivHeadTwoClickView;
  private View ivHeadOneClickView;
  private View supportCountClickView;
  private View supportClickView;
  private View commentClickView;
  private View shareClickView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. Call it only after the activity's content view is set.
   */
  @UiThread
  public FollowDetailActivity_ViewBinding(FollowDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below searches under source. Fields are assigned in order, and a failure part-way
   * leaves the earlier fields already set.
   */
  @UiThread
  public FollowDetailActivity_ViewBinding(final FollowDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click listener.
    View view;
    // The description string is only used in the exception message, naming the field and method
    // bound to this id.
    view = Utils.findRequiredView(source, R.id.face_two, "field 'faceTwo' and method 'onViewClicked'");
    target.faceTwo = Utils.castView(view, R.id.face_two, "field 'faceTwo'", ImageView.class);
    faceTwoClickView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled.
    // This guards the screen against double taps opening things twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound tap goes to the same handler, so the activity must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    tvContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handling are looked up and cast in one call and need no stored view
    // reference.
    target.stateTwo = Utils.findRequiredViewAsType(source, R.id.state_two, "field 'stateTwo'", ImageView.class);
    target.sendTwo = Utils.findRequiredViewAsType(source, R.id.send_two, "field 'sendTwo'", TextView.class);
    target.editLinerTwo = Utils.findRequiredViewAsType(source, R.id.edit_liner_two, "field 'editLinerTwo'", LinearLayout.class);
    // Back button, routed through the same shared handler as every other bound tap.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.userface, "field 'userface' and method 'onViewClicked'");
    target.userface = Utils.castView(view, R.id.userface, "field 'userface'", ImageView.class);
    userfaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivStarSign = Utils.findRequiredViewAsType(source, R.id.iv_star_sign, "field 'ivStarSign'", ImageView.class);
    // The user name and avatar both get listeners, so tapping either one reaches the handler.
    view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
    userNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.care, "field 'care' and method 'onViewClicked'");
    target.care = Utils.castView(view, R.id.care, "field 'care'", TextView.class);
    careClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The more button gets no listener here, so any tap handling for it must be set up by the
    // activity itself.
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // Six avatar slots, each with a background, a head image and a star badge. Slots four to six
    // are fields only.
    target.ivBgSix = Utils.findRequiredViewAsType(source, R.id.iv_bg_six, "field 'ivBgSix'", ImageView.class);
    target.ivHeadSix = Utils.findRequiredViewAsType(source, R.id.iv_head_six, "field 'ivHeadSix'", ImageView.class);
    target.ivStarSignSix = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_six, "field 'ivStarSignSix'", ImageView.class);
    target.ivBgFive = Utils.findRequiredViewAsType(source, R.id.iv_bg_five, "field 'ivBgFive'", ImageView.class);
    target.ivHeadFive = Utils.findRequiredViewAsType(source, R.id.iv_head_five, "field 'ivHeadFive'", ImageView.class);
    target.ivStarSignFive = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_five, "field 'ivStarSignFive'", ImageView.class);
    target.ivBgFour = Utils.findRequiredViewAsType(source, R.id.iv_bg_four, "field 'ivBgFour'", ImageView.class);
    target.ivHeadFour = Utils.findRequiredViewAsType(source, R.id.iv_head_four, "field 'ivHeadFour'", ImageView.class);
    target.ivStarSignFour = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_four, "field 'ivStarSignFour'", ImageView.class);
    target.ivBgThree = Utils.findRequiredViewAsType(source, R.id.iv_bg_three, "field 'ivBgThree'", ImageView.class);
    // Only heads one to three get click listeners; heads four to six are never routed to the
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_head_three, "field 'ivHeadThree' and method 'onViewClicked'");
    target.ivHeadThree = Utils.castView(view, R.id.iv_head_three, "field 'ivHeadThree'", ImageView.class);
    ivHeadThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivStarSignThree = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_three, "field 'ivStarSignThree'", ImageView.class);
    target.ivBgTwo = Utils.findRequiredViewAsType(source, R.id.iv_bg_two, "field 'ivBgTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_two, "field 'ivHeadTwo' and method 'onViewClicked'");
    target.ivHeadTwo = Utils.castView(view, R.id.iv_head_two, "field 'ivHeadTwo'", ImageView.class);
    ivHeadTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivStarSignTwo = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_two, "field 'ivStarSignTwo'", ImageView.class);
    target.ivBgOne = Utils.findRequiredViewAsType(source, R.id.iv_bg_one, "field 'ivBgOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_one, "field 'ivHeadOne' and method 'onViewClicked'");
    target.ivHeadOne = Utils.castView(view, R.id.iv_head_one, "field 'ivHeadOne'", ImageView.class);
    ivHeadOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivStarSignOne = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_one, "field 'ivStarSignOne'", ImageView.class);
    // The support count and the support icon are bound separately. Both route to the shared
    // handler, which must act on each one by id.
    view = Utils.findRequiredView(source, R.id.supportCount, "field 'supportCount' and method 'onViewClicked'");
    target.supportCount = Utils.castView(view, R.id.supportCount, "field 'supportCount'", TextView.class);
    supportCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.support, "field 'support' and method 'onViewClicked'");
    target.support = Utils.castView(view, R.id.support, "field 'support'", ImageView.class);
    supportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", ImageView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The comment-count label is not clickable; only the comment icon above is.
    target.grTvCommentNum = Utils.findRequiredViewAsType(source, R.id.gr_tv_comment_num, "field 'grTvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here to the end of the constructor, fields are look-up only, with no click handling.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.totalComment = Utils.findRequiredViewAsType(source, R.id.total_comment, "field 'totalComment'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flipScrollview = Utils.findRequiredViewAsType(source, R.id.flip_scrollview, "field 'flipScrollview'", RelativeLayout.class);
    // The field name differs from the id, so renaming topic_group in the layout breaks this lookup
    // at runtime.
    target.flowViewGroup = Utils.findRequiredViewAsType(source, R.id.topic_group, "field 'flowViewGroup'", FlowViewGroup.class);
    // Likewise, view_support is bound to the field supportNewView.
    target.supportNewView = Utils.findRequiredViewAsType(source, R.id.view_support, "field 'supportNewView'", SupportNewView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowDetailActivity target = this.target;
    // A second call throws, so the caller must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above catches any later call.
    this.target = null;

    // Nulling the fields means later code in the activity sees null rather than a view from a
    // torn-down layout.
    target.faceTwo = null;
    target.tvContent = null;
    target.stateTwo = null;
    target.sendTwo = null;
    target.editLinerTwo = null;
    target.ivBack = null;
    target.userface = null;
    target.ivStarSign = null;
    target.userName = null;
    target.care = null;
    target.more = null;
    target.rlTitle = null;
    target.appbar = null;
    target.container = null;
    target.ivBgSix = null;
    target.ivHeadSix = null;
    target.ivStarSignSix = null;
    target.ivBgFive = null;
    target.ivHeadFive = null;
    target.ivStarSignFive = null;
    target.ivBgFour = null;
    target.ivHeadFour = null;
    target.ivStarSignFour = null;
    target.ivBgThree = null;
    target.ivHeadThree = null;
    target.ivStarSignThree = null;
    target.ivBgTwo = null;
    target.ivHeadTwo = null;
    target.ivStarSignTwo = null;
    target.ivBgOne = null;
    target.ivHeadOne = null;
    target.ivStarSignOne = null;
    target.supportCount = null;
    target.support = null;
    target.comment = null;
    target.grTvCommentNum = null;
    target.share = null;
    target.content = null;
    target.time = null;
    target.totalComment = null;
    target.comments = null;
    target.tvNoData = null;
    target.layoutEmpty = null;
    target.constraintLayout = null;
    target.nestedScrollView = null;
    target.refreshLayout = null;
    target.flipScrollview = null;
    target.flowViewGroup = null;
    target.supportNewView = null;

    // Each listener holds the activity. Removing the listeners breaks the link from the views back
    // to it, and clearing the stored views drops this object's hold on them.
    faceTwoClickView.setOnClickListener(null);
    faceTwoClickView = null;
    tvContentClickView.setOnClickListener(null);
    tvContentClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    userfaceClickView.setOnClickListener(null);
    userfaceClickView = null;
    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    careClickView.setOnClickListener(null);
    careClickView = null;
    ivHeadThreeClickView.setOnClickListener(null);
    ivHeadThreeClickView = null;
    ivHeadTwoClickView.setOnClickListener(null);
    ivHeadTwoClickView = null;
    ivHeadOneClickView.setOnClickListener(null);
    ivHeadOneClickView = null;
    supportCountClickView.setOnClickListener(null);
    supportCountClickView = null;
    supportClickView.setOnClickListener(null);
    supportClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
