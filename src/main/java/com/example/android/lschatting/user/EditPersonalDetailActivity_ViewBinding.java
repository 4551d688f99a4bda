/*
 * Binds EditPersonalDetailActivity's views to its fields by resource id and routes taps on
 * thirteen of them to its onViewClicked(View), which must tell them apart by the view passed in.
 * The constructor looks up each view under the given root, casts it, stores it on the activity and
 * keeps the clickable ones in its own fields. unbind later clears both the activity's fields and
 * those listeners, and may run only once per binding.
 */
package com.example.android.lschatting.user;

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
import com.example.android.lschatting.frame.view.CircleImageView;

/**
 * Implements Butter Knife's Unbinder, whose unbind is the single release point for everything the
 * constructor sets.
 */
public class EditPersonalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that to detect a
   * second call.
   */
  private EditPersonalDetailActivity target;

  /**
   * Each of these fields keeps a view that was given a click listener, so that unbind can remove
   * the listener; views bound without a listener are not kept.
   */
  private View ivBgView;

  private View ivChooseView;

  private View ivHeadView;

  private View layoutChooseAreaView;

  private View layoutChooseBirthdayView;

  private View layoutChooseSexView;

  private View linearBackView;

  private View linearRightView;

  private View llBirthdayView;

  private View llEmotionView;

  private View tvLocationView;

  private View tvSexFemaleView;

  private View tvSexMaleView;

  /**
   * Uses the window's decor view as root, so the activity's content view must already be set or
   * the lookups fail.
   */
  @UiThread
  public EditPersonalDetailActivity_ViewBinding(EditPersonalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException, naming the field,
   * when an id is absent or a cast fails, so the layout must contain all of these ids with
   * matching view types.
   */
  @UiThread
  public EditPersonalDetailActivity_ViewBinding(final EditPersonalDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is both cast into the activity's field and kept here
    // for unbind.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The description string is used only in the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.linear_back, "field 'linearBack' and method 'onViewClicked'");
    target.linearBack = Utils.castView(view, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    linearBackView = view;
    // DebouncingOnClickListener ignores further taps on any bound view until the current one has
    // been handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener hands the tapped view straight to the same onViewClicked, which is left
        // to tell the taps apart.
        target.onViewClicked(p0);
      }
    });
    // The same pattern is used for the toolbar's right area.
    view = Utils.findRequiredView(source, R.id.linear_right, "field 'linearRight' and method 'onViewClicked'");
    target.linearRight = Utils.castView(view, R.id.linear_right, "field 'linearRight'", LinearLayout.class);
    linearRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound without listeners, so nothing is kept for them for unbind.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.etAb = Utils.findRequiredViewAsType(source, R.id.et_ab, "field 'etAb'", EditText.class);
    // Field names with underscores are used exactly as the activity declares them. Renaming one
    // there means renaming it in this string and in unbind too.
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.confim_icon = Utils.findRequiredViewAsType(source, R.id.confim_icon, "field 'confim_icon'", ImageView.class);
    target.layout_head = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layout_head'", RelativeLayout.class);
    // The birthday, sex and area rows are each clickable and kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_choose_birthday, "field 'layoutChooseBirthday' and method 'onViewClicked'");
    target.layoutChooseBirthday = Utils.castView(view, R.id.layout_choose_birthday, "field 'layoutChooseBirthday'", LinearLayout.class);
    layoutChooseBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_sex, "field 'layoutChooseSex' and method 'onViewClicked'");
    target.layoutChooseSex = Utils.castView(view, R.id.layout_choose_sex, "field 'layoutChooseSex'", LinearLayout.class);
    layoutChooseSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message says layout_choose_area while the kept view field is layoutChooseAreaView; only
    // the target field's name has to match the activity.
    view = Utils.findRequiredView(source, R.id.layout_choose_area, "field 'layout_choose_area' and method 'onViewClicked'");
    target.layout_choose_area = Utils.castView(view, R.id.layout_choose_area, "field 'layout_choose_area'", LinearLayout.class);
    layoutChooseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOnlyOne = Utils.findRequiredViewAsType(source, R.id.tv_only_one, "field 'tvOnlyOne'", TextView.class);
    target.tvOnlyOneSex = Utils.findRequiredViewAsType(source, R.id.tv_only_one_sex, "field 'tvOnlyOneSex'", TextView.class);
    // The male and female choices are separate views, each with its own listener.
    view = Utils.findRequiredView(source, R.id.tv_sex_male, "field 'tvSexMale' and method 'onViewClicked'");
    target.tvSexMale = Utils.castView(view, R.id.tv_sex_male, "field 'tvSexMale'", TextView.class);
    tvSexMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex_female, "field 'tvSexFemale' and method 'onViewClicked'");
    target.tvSexFemale = Utils.castView(view, R.id.tv_sex_female, "field 'tvSexFemale'", TextView.class);
    tvSexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBirthdayNew = Utils.findRequiredViewAsType(source, R.id.tv_birthday_new, "field 'tvBirthdayNew'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    // The location text takes taps, while tvArea below is display-only.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    // iv_choose is an ImageView that also takes taps.
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onViewClicked'");
    target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    ivChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_emotion, "field 'llEmotion' and method 'onViewClicked'");
    // These two rows are RelativeLayouts, unlike the LinearLayout rows above; the cast fails if
    // the layout changes their type.
    target.llEmotion = Utils.castView(view, R.id.ll_emotion, "field 'llEmotion'", RelativeLayout.class);
    llEmotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", RelativeLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmotionLeft = Utils.findRequiredViewAsType(source, R.id.tv_emotion_left, "field 'tvEmotionLeft'", TextView.class);
    target.tvEmotionRight = Utils.findRequiredViewAsType(source, R.id.tv_emotion_right, "field 'tvEmotionRight'", TextView.class);
    // The background image and the avatar take taps; the avatar must be a CircleImageView in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two bindings take no taps.
    target.linearBg = Utils.findRequiredViewAsType(source, R.id.linear_bg, "field 'linearBg'", LinearLayout.class);
    target.tv_area_new = Utils.findRequiredViewAsType(source, R.id.tv_area_new, "field 'tv_area_new'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the check above.
    this.target = null;

    // Nulls every view field on the activity so that the activity no longer holds the views after
    // unbinding.
    target.ivBack = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.linearBack = null;
    target.linearRight = null;
    target.ivTitle = null;
    target.rlToolbar = null;
    target.etNickName = null;
    target.etAb = null;
    target.tv_sex = null;
    target.confim_icon = null;
    target.layout_head = null;
    target.layoutChooseBirthday = null;
    target.layoutChooseSex = null;
    target.layout_choose_area = null;
    target.tvOnlyOne = null;
    target.tvOnlyOneSex = null;
    target.tvSexMale = null;
    target.tvSexFemale = null;
    target.tvBirthday = null;
    target.tvBirthdayNew = null;
    target.tvConstellation = null;
    target.tvLocation = null;
    target.tvArea = null;
    target.iv_choose = null;
    target.tvEmotion = null;
    target.llEmotion = null;
    target.llBirthday = null;
    target.tvEmotionLeft = null;
    target.tvEmotionRight = null;
    target.ivBg = null;
    target.ivHead = null;
    target.linearBg = null;
    target.tv_area_new = null;

    // Removes each listener, which refers to the activity, and then drops the view. The activity's
    // own fields were already nulled above, so these kept references are the only way left to
    // reach the listeners.
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    ivChooseView.setOnClickListener(null);
    ivChooseView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    layoutChooseAreaView.setOnClickListener(null);
    layoutChooseAreaView = null;
    layoutChooseBirthdayView.setOnClickListener(null);
    layoutChooseBirthdayView = null;
    layoutChooseSexView.setOnClickListener(null);
    layoutChooseSexView = null;
    linearBackView.setOnClickListener(null);
    linearBackView = null;
    linearRightView.setOnClickListener(null);
    linearRightView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llEmotionView.setOnClickListener(null);
    llEmotionView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvSexFemaleView.setOnClickListener(null);
    tvSexFemaleView = null;
    tvSexMaleView.setOnClickListener(null);
    tvSexMaleView = null;
  }
}
