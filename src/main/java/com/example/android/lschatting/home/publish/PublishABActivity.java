/*
 * Edits two square faces, A and B, each an inflated copy of the same item layout shown as one of
 * two pager pages; the byte showType records the current face, and every toolbar action and shared
 * dialog callback reaches that face's views through it. Style callbacks registered on the ABUtils
 * singleton change text colour, typeface, gradient background or a cropped background image, and
 * each change re-runs isChanged to show or hide the next button. next renders each changed face to
 * a JPEG, wraps the paths as LocalMedia and starts FilterActivity with an "isAb" extra. Back
 * presses and the back button both go through backConfirm, which asks before discarding edits.
 */
package com.example.android.lschatting.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.lschatting.Interface.ITouchHelper;
import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.ABEditViewPagerAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.customview.viewpager.ABPublishItemPage;
import com.example.android.lschatting.dialog.ConfirmDialog;
import com.example.android.lschatting.dialog.listeners.DialogListener;
import com.example.android.lschatting.frame.view.ABTextView;
import com.example.android.lschatting.home.publish.view.ABFrameLayout;
import com.example.android.lschatting.user.set.AbGuideActivity;
import com.example.android.lschatting.utils.ABUtils;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.BitmapUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.UCropListUtils;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.woodys.tools.keyboard.KeyboardWatcher;
import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the TextWatcher for both faces' EditTexts and as the single click listener for every
 * clickable view, telling them apart by view id.
 */
public class PublishABActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.content_part)
    RelativeLayout content_part;
    @BindView(R.id.change_text_style)
    TextView change_text_style;
    @BindView(R.id.change_back_color)
    TextView change_back_color;
    @BindView(R.id.change_back_img)
    TextView change_back_img;
    private SwitchAb switchAb;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    /**
     * Root views of the two pages, created in initData; their backgrounds hold the face gradient,
     * and next draws them to bitmaps.
     */
    View contentA;
    View contentB;
    @BindView(R.id.ab_item_a)
    View ab_item_a;
    @BindView(R.id.ab_item_b)
    View ab_item_b;
    @BindView(R.id.ab_check_group)
    View ab_check_group;
    @BindView(R.id.ab_a_button)
    TextView ab_a_button;
    @BindView(R.id.ab_b_button)
    TextView ab_b_button;
    @BindView(R.id.ab_viewpage)
    ABPublishItemPage ab_viewpage;
    private KeyboardWatcher keyboardWatcher;

    /**
     * Face ids, equal to the pager positions: 0 is page contentA and 1 is page contentB, which
     * onPageSelected relies on when it maps position % 2.
     */
    public final static byte showType_a = 0;
    public final static byte showType_b = 1;

    /**
     * Crop views of each page; whether their inner crop image view is VISIBLE is what isChanged
     * counts as a background image for that face.
     */
    UCropView imageA;
    UCropView imageB;
    EditText edit_text_a;
    EditText edit_text_b;
    ABTextView autoScaleEditText_A;
    ABTextView autoScaleEditText_B;
    private ABEditViewPagerAdapter abEditViewPagerAdapter;
    /**
     * Set when a background image is cropped in, cleared when the image list comes back empty;
     * onDismiss of the image dialog reads them for its tracking event.
     */
    private boolean isAHaveBgImg;
    private boolean isBHaveBgImg;
    /**
     * Values passed to setNoScroll whenever a face is shown or leaves edit mode; both start true
     * and no shown code assigns them.
     */
    private boolean movePower_a = true;
    private boolean movePower_b = true;
    /**
     * Preference key for the first-run guide; read with a default of true.
     */
    private final static String isFirstViewAB = "isFirstViewAB";

    /**
     * Any message dismisses the progress dialog; next() sends one two seconds after launching the
     * filter screen, and the message's what value is not checked.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dismissCommonPregressDialog();
        }
    };
    /**
     * Starts at -1 so the first changeAB(showType_a) in initData is not skipped by changeAB's
     * equality check.
     */
    byte showType = -1;
    private ABFrameLayout textBackColorDialog_a;
    private ABFrameLayout textStyleDialog_a;
    private ABFrameLayout textBackImgDialog_a;

    private ABFrameLayout textBackColorDialog_b;
    private ABFrameLayout textStyleDialog_b;
    private ABFrameLayout textBackImgDialog_b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        //清除剪切信息
        UCropListUtils.getInstance().retData();
        // Pads the root layout so content clears the status bar.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_main));
        // Menu tap: closes the current face's keyboard, shows the A/B switch group and moves the
        // pager to the other page; isClickSwitch is set first so onPageSelected logs this as a tap
        // switch, not a slide.
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showType == showType_a) {
                    autoScaleEditText_A.closeKeyBoard();
                } else {
                    autoScaleEditText_B.closeKeyBoard();
                }
                ab_check_group.setVisibility(View.VISIBLE);
                isClickSwitch = true;
                if (showType == showType_a) {
                    ab_viewpage.setCurrentItem(1);
                } else {
                    ab_viewpage.setCurrentItem(0);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Hidden until isChanged reports text or a background image on either face.
        next.setVisibility(View.GONE);
        //两个编辑页面
        List<View> editViews = new ArrayList<>();
        // The same layout is inflated twice with no parent, so both pages share view ids; every
        // lookup goes through contentA or contentB, never through the activity.
        contentA = getLayoutInflater().inflate(R.layout.view_publish_ab_item, null);
        contentB = getLayoutInflater().inflate(R.layout.view_publish_ab_item, null);
        editViews.add(contentA);
        editViews.add(contentB);

        imageA = (UCropView) contentA.findViewById(R.id.image);
        imageB = (UCropView) contentB.findViewById(R.id.image);

        edit_text_a = (EditText) contentA.findViewById(R.id.edit_text);
        edit_text_b = (EditText) contentB.findViewById(R.id.edit_text);

        autoScaleEditText_A = (ABTextView) contentA.findViewById(R.id.autoScaleEditText);
        autoScaleEditText_B = (ABTextView) contentB.findViewById(R.id.autoScaleEditText);

        // Placeholder prompt each text view shows while empty.
        autoScaleEditText_A.setBASE_TEXT_INFO(new String[]{"点这里添加文字"});
        autoScaleEditText_B.setBASE_TEXT_INFO(new String[]{"点这里添加文字"});

        autoScaleEditText_A.setA(true);
        autoScaleEditText_B.setA(false);

        // Pairs each ABTextView with the EditText and edit group of its own page.
        autoScaleEditText_A.setEditText(edit_text_a);
        autoScaleEditText_B.setEditText(edit_text_b);

        // Both EditTexts report to this activity, whose afterTextChanged re-evaluates the next
        // button.
        edit_text_a.addTextChangedListener(this);
        edit_text_b.addTextChangedListener(this);

        autoScaleEditText_A.setEditParentGroup(contentA.findViewById(R.id.ab_edit_group));
        autoScaleEditText_B.setEditParentGroup(contentB.findViewById(R.id.ab_edit_group));

        // Adapter page order follows list order: contentA at 0, contentB at 1.
        abEditViewPagerAdapter = new ABEditViewPagerAdapter(editViews);

        change_back_color.setOnClickListener(this);
        change_text_style.setOnClickListener(this);
        change_back_img.setOnClickListener(this);

        // The A and B views share the ids R.id.autoScaleEditText and R.id.image, so onClick cannot
        // tell the faces apart by id and uses showType instead.
        autoScaleEditText_A.setOnClickListener(this);
        autoScaleEditText_B.setOnClickListener(this);

        imageA.setOnClickListener(this);
        imageB.setOnClickListener(this);

        ab_item_a.setOnClickListener(this);
        ab_item_b.setOnClickListener(this);

        back.setOnClickListener(this);
        next.setOnClickListener(this);

        // Text style callback: objects[0] is an int[] whose first element is the text colour, and
        // objects[1] is a font file path, where an empty path means MONOSPACE. Null or empty
        // arguments are ignored. For example, {new int[]{0xffffffff}, ""} turns the current face's
        // text white and monospace.
        ABUtils.get().setTextStyleItemClick(new DialogListener() {
            @Override
            public void onListener(Object... objects) {
                if (objects == null || objects.length == 0) {
                    return;
                }
                if (objects[0] != null && objects[0] instanceof int[]) {
                    //更新文本颜色
                    (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).setTextColor(((int[]) objects[0])[0]);
                }
                if (objects.length > 1 && objects[1] != null && objects[1] instanceof String) {
                    if (TextUtils.isEmpty((String) objects[1])) {
                        (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).setTypeface(Typeface.MONOSPACE);
                    } else {
                        Typeface typeface = Typeface.createFromFile((String) objects[1]);
                        //更新字体
                        (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).setTypeface(typeface);
                    }
                }
                // Style changes alone never make isChanged true; this only repeats the check so
                // the button matches the current text and image state.
                if (isChanged()) {
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDismiss() {
            }
        });

        //背景颜色变化
        ABUtils.get().setTextColorItemClick(new DialogListener() {
            @Override
            public void onListener(Object... objects) {
                // objects[0] holds the gradient colours. Hiding the crop image lets the gradient
                // show, but it also means a face with only a new colour and no text counts as
                // unchanged, so next stays hidden.
                if (objects[0] instanceof int[]) {
                    //渐变色修改背景
                    (showType == showType_a ? imageA : imageB).getCropImageView().setVisibility(View.GONE);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColors((int[]) objects[0]);
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
                    (showType == showType_a ? contentA : contentB).setBackground(gradientDrawable);
                }
                if (isChanged()) {
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDismiss() {
            }
        });

        //背景图片变化
        ABUtils.get().setTextImgItemClick(new DialogListener() {
            @Override
            public void onListener(Object... objects) {
                // objects[0] is the picked media list. A non-empty list crops its first item into
                // that face's background; an empty list removes the image and restores the
                // placeholder prompts.
                if (objects[0] instanceof List) {
                    List<LocalMedia> media = (List<LocalMedia>) objects[0];
                    if (media != null && media.size() > 0) {
                        //修改背景
                        Uri srcUri = FileProvider.getUriForFile(PublishABActivity.this, "com.example.android.lschatting.FileProvider", new File(media.get(0).getPath()));
                        // The crop output goes to a new millisecond-named file in the publish
                        // directory.
                        Uri destinationUri = Uri.fromFile(new File(AppPathUtils.getXbacksFilesPublish(PublishABActivity.this), System.currentTimeMillis() + "_IMG.jpg"));
                        if (srcUri != null && destinationUri != null) {
                            try {
                                // processOptions must configure the crop view before setImageUri
                                // loads the picture.
                                processOptions((showType == showType_a ? imageA : imageB).getCropImageView(),
                                        (showType == showType_a ? imageA : imageB).getOverlayView());
                                (showType == showType_a ? imageA : imageB).getCropImageView().setImageUri(srcUri, destinationUri);
                                if (showType == showType_a) {
                                    isAHaveBgImg = true;
                                } else {
                                    isBHaveBgImg = true;
                                }
                                (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).setBASE_TEXT_INFO(new String[]{(showType == showType_a ? "" : "")});
                                (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).setBaseTextInfo("");
                            } catch (Exception e) {
                                // On failure it returns early: the crop view keeps its old
                                // visibility and the next button is not re-evaluated.
                                return;
                            }
                        }
                        (showType == showType_a ? imageA : imageB).getCropImageView().setVisibility(View.VISIBLE);
                    } else {
                        (showType == showType_a ? imageA : imageB).getCropImageView().setVisibility(View.GONE);
                        (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).setVisibility(View.VISIBLE);
                        (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).setBASE_TEXT_INFO(new String[]{(showType == showType_a ? "点这里可以添加文字哦" : "点这里再写点什么吧")});

                        if (showType == showType_a) {
                            isAHaveBgImg = false;
                        } else {
                            isBHaveBgImg = false;
                        }
                    }
                }
                if (isChanged()) {
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDismiss() {
                // Logs the image event only if the current face ended up with a background image.
                if (showType == showType_a) {
                    if (isAHaveBgImg) {
                        BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_img", "source", "A");
                    }
                } else {
                    if (isBHaveBgImg) {
                        BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_img", "source", "B");
                    }
                }
            }
        });

        //编辑内容默认渐变色
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Default gradient for face A, drawn bottom-left to top-right; face B gets its own pair
        // below.
        gradientDrawable.setColors(new int[]{0xff00a1ae, 0xff00717a});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        contentA.setBackground(gradientDrawable);

        GradientDrawable gradientDrawableB = new GradientDrawable();
        gradientDrawableB.setColors(new int[]{0xff3c92e5, 0xff29659f});
        gradientDrawableB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawableB.setOrientation(GradientDrawable.Orientation.BL_TR);
        contentB.setBackground(gradientDrawableB);

        //修改编辑控件的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content_part.getLayoutParams();
        // Sets the editing area's height to the window width, giving a square area that matches
        // the 1:1 crop ratio in processOptions.
        layoutParams.height = AppUtils.getWindowWidth(this);
        content_part.setLayoutParams(layoutParams);

        //剪切初始状态
        imageA.getCropImageView().setVisibility(View.GONE);
        imageB.getCropImageView().setVisibility(View.GONE);

        ab_viewpage.setAdapter(abEditViewPagerAdapter);
        ab_viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps showType in step with the visible page: position 0 maps to A and 1 to B.
                changeAB(position % 2 == 0 ? showType_a : showType_b);
                // Tells a programmatic switch from a swipe for tracking. The flag is reset
                // afterwards, so the next page change counts as a slide unless something sets it
                // again.
                if (isClickSwitch) {
                    if (position == 0) {
                        BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_abswitch", "type", "A");
                    } else {
                        BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_abswitch", "type", "B");
                    }
                } else {
                    if (position == 0) {
                        BuryingPointUtils.clickBurying(PublishABActivity.this, "slide_x_ab", "source", "A");
                    } else {
                        BuryingPointUtils.clickBurying(PublishABActivity.this, "slide_x_ab", "source", "B");
                    }
                }
                isClickSwitch = false;
                // Leaving a page hides both colour panels.
                if (textBackColorDialog_a != null) {
                    textBackColorDialog_a.setVisibility(View.GONE);
                }
                if (textBackColorDialog_b != null) {
                    textBackColorDialog_b.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A touch passed on by either text view hides whichever colour panel is showing.
        autoScaleEditText_A.setiTouchHelper(new ITouchHelper() {
            @Override
            public void onTouchInDialog(MotionEvent motionEvent) {
                if (textBackColorDialog_a != null && textBackColorDialog_a.getVisibility() == View.VISIBLE) {
                    textBackColorDialog_a.setVisibility(View.GONE);
                }
                if (textBackColorDialog_b != null && textBackColorDialog_b.getVisibility() == View.VISIBLE) {
                    textBackColorDialog_b.setVisibility(View.GONE);
                }
            }
        });

        autoScaleEditText_B.setiTouchHelper(new ITouchHelper() {
            @Override
            public void onTouchInDialog(MotionEvent motionEvent) {
                if (textBackColorDialog_a != null && textBackColorDialog_a.getVisibility() == View.VISIBLE) {
                    textBackColorDialog_a.setVisibility(View.GONE);
                }
                if (textBackColorDialog_b != null && textBackColorDialog_b.getVisibility() == View.VISIBLE) {
                    textBackColorDialog_b.setVisibility(View.GONE);
                }
            }
        });

        // Shows face A first; the pager is already at 0, so isClickSwitch stays false.
        changeAB(showType_a);

        // Sets the pager's no-scroll state to true from the start, the same value movePower_a
        // gives later.
        ab_viewpage.setNoScroll(true);

        //键盘变化监听
        keyboardWatcher = KeyboardWatcher.get().init(this, getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean isShowing, int height) {
                if (!isShowing) {
                    if (showType == showType_a) {
                        autoScaleEditText_A.closeKeyBoard();
                    } else {
                        autoScaleEditText_B.closeKeyBoard();
                    }
                    ab_check_group.setVisibility(View.VISIBLE);
                }
            }
        });
        //第一次使用引导
        if (ShareLocalUtils.getShare(isFirstViewAB, true)) {
            startActivity(AbGuideActivity.class);
            ShareLocalUtils.saveShare(isFirstViewAB, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_ab;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        // Several cases act on both faces' views, so the current face is chosen through showType
        // rather than through the clicked view.
        switch (view.getId()) {
            case R.id.ab_item_a:
                changeAB(showType_a);
                break;
            case R.id.ab_item_b:
                changeAB(showType_b);
                break;
            case R.id.autoScaleEditText:
            case R.id.image:
                // changeEditShow returning true means editing started: the switch group hides and
                // the pager's no-scroll state is set to true. false restores the group and the
                // face's own movePower value.
                if ((showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).changeEditShow()) {
                    ab_check_group.setVisibility(View.INVISIBLE);
                    ab_viewpage.setNoScroll(true);
                    if (showType == showType_a) {
                        BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_text", "source", "A");
                    } else {
                        BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_text", "source", "B");
                    }
                } else {
                    ab_check_group.setVisibility(View.VISIBLE);
                    ab_viewpage.setNoScroll(showType == showType_a ? movePower_a : movePower_b);
                }
                break;
            case R.id.back:
                backConfirm();
                break;
            // Each toolbar case opens the shared ABUtils dialog for the current face, brings back
            // the switch group, restores the pager state, closes the text view's animation and
            // logs which function was used.
            case R.id.change_back_color:
                ABUtils.get().showTextBackColorDg(PublishABActivity.this, showType);
                ab_check_group.setVisibility(View.VISIBLE);
                ab_viewpage.setNoScroll(showType == showType_a ? movePower_a : movePower_b);
                (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).closeAnimotion();
                BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_function", "type", "color");
                break;
            case R.id.change_text_style:
                ABUtils.get().showTextStyleDg(PublishABActivity.this, showType);
                ab_check_group.setVisibility(View.VISIBLE);
                ab_viewpage.setNoScroll(showType == showType_a ? movePower_a : movePower_b);
                (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).closeAnimotion();
                BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_function", "type", "font");
                break;
            case R.id.change_back_img:
                ABUtils.get().showTextBackImgDg(PublishABActivity.this, showType);
                ab_check_group.setVisibility(View.VISIBLE);
                ab_viewpage.setNoScroll(showType == showType_a ? movePower_a : movePower_b);
                (showType == showType_a ? autoScaleEditText_A : autoScaleEditText_B).closeAnimotion();
                BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_function", "type", "img");
                break;
            case R.id.next:
                next();
                break;
            default:
                break;
        }
    }


    /**
     * Undoes what confimText did before rendering (hidden cursors, empty text views set GONE), so
     * editing can resume after returning from the filter screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (edit_text_a != null) {
            edit_text_a.setCursorVisible(true);
        }
        if (edit_text_b != null) {
            edit_text_b.setCursorVisible(true);
        }
        if (autoScaleEditText_A != null && TextUtils.isEmpty(autoScaleEditText_A.getText())) {
            autoScaleEditText_A.setVisibility(View.VISIBLE);
        }
        if (autoScaleEditText_B != null && TextUtils.isEmpty(autoScaleEditText_B.getText())) {
            autoScaleEditText_B.setVisibility(View.VISIBLE);
        }
    }

    public interface SwitchAb {
        void switcha();

        void switchb();
    }

    /**
     * Set just before a programmatic page change and cleared by onPageSelected.
     */
    private boolean isClickSwitch = false;

    /**
     * Does nothing if the face is already current. isClickSwitch is raised only when the pager
     * actually has to move, so onPageSelected logs that move as a tap switch. showType is assigned
     * last.
     */
    private void changeAB(byte a) {
        if (showType == a) {
            return;
        }
        ab_a_button.setTextColor(a == showType_a ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.title_text_color));
        ab_b_button.setTextColor(a == showType_a ? ContextCompat.getColor(this, R.color.title_text_color) : ContextCompat.getColor(this, R.color.white));

        ab_a_button.setBackgroundResource(a == showType_a ? R.drawable.ab_check_table_shape_a : R.drawable.ab_uncheck_table_shape_a);
        ab_b_button.setBackgroundResource(a == showType_a ? R.drawable.ab_uncheck_table_shape_b : R.drawable.ab_check_table_shape_b);

        switch (a) {
            case showType_a:
                if (ab_viewpage.getCurrentItem() != 0) {
                    isClickSwitch = true;
                }
                ab_viewpage.setCurrentItem(0);
                break;
            case showType_b:
                if (ab_viewpage.getCurrentItem() != 1) {
                    isClickSwitch = true;
                }
                ab_viewpage.setCurrentItem(1);
                break;
        }
        ab_viewpage.setNoScroll(a == showType_a ? movePower_a : movePower_b);
        title.setText(a == showType_a ? "A面" : "B面");
        showType = a;
    }

    //剪切
    private void processOptions(GestureCropImageView cropImageView, OverlayView overlayView) {
        cropImageView.setMaxBitmapSize(0);
        cropImageView.setMaxScaleMultiplier(10);
        cropImageView.setImageToWrapCropBoundsAnimDuration(500);
        cropImageView.setTargetAspectRatio(1);
        overlayView.setFreestyleCropEnabled(false);

        overlayView.setDragFrame(true);
        overlayView.setDimmedColor(Color.parseColor("#00000000"));

        overlayView.setCircleDimmedLayer(false);


        overlayView.setShowCropFrame(false);
        overlayView.setCropFrameColor(getResources().getColor(R.color.ucrop_color_default_crop_frame));
        overlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));

        overlayView.setShowCropGrid(false);
        overlayView.setCropGridColor(Color.parseColor("#00000000"));
        overlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width));

        cropImageView.setMaxResultImageSizeX(1080);
        cropImageView.setMaxResultImageSizeY(1080);
        cropImageView.setRotateEnabled(false);
        cropImageView.setScaleEnabled(true);
    }

    //下一步
    private void next() {
        if (isChanged()) {
            showCommonProgressDialog();
            confimText();
            List<LocalMedia> medias = new ArrayList<>();
            if (isAChanged()) {
                LocalMedia localMedia = new LocalMedia();
                String path = AppPathUtils.getXbacksFilesPublish(PublishABActivity.this) + System.currentTimeMillis() + ".jpeg";
                if (BitmapUtils.saveJPGE_After(getEditImage(contentA), path, 100)) {
                    localMedia.setCropPath(path);
                    localMedia.setPictureType("image/jpeg");
                    localMedia.setTargetAspectRatio(1f);
                    localMedia.setWidth(720);
                    localMedia.setHeight(720);
                    medias.add(localMedia);
                }
            }
            if (isBChanged()) {
                LocalMedia localMedia = new LocalMedia();
                String path = AppPathUtils.getXbacksFilesPublish(PublishABActivity.this) + System.currentTimeMillis() + ".jpeg";
                if (BitmapUtils.saveJPGE_After(getEditImage(contentB), path, 100)) {
                    localMedia.setCropPath(path);
                    localMedia.setPictureType("image/jpeg");
                    localMedia.setTargetAspectRatio(1f);
                    localMedia.setWidth(720);
                    localMedia.setHeight(720);
                    medias.add(localMedia);
                }
            }
            // Builds the result intent holding the media list, then points it at FilterActivity.
            Intent filter = PictureSelector.putIntentResult(medias);
            filter.setClass(this, FilterActivity.class);
            filter.putExtra("isAb", true);
            startActivity(filter);
            BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_next", "source", "Abeditor");
            // The progress dialog stays up until the handler dismisses it two seconds later.
            handler.sendEmptyMessageDelayed(1111, 2000);
        }
    }

    /**
     * True when either face has text; with no text on either face, true only if either crop image
     * is visible. For example, no text and an image on A gives true.
     */
    private boolean isChanged() {
        if (TextUtils.isEmpty(autoScaleEditText_A.getText()) && TextUtils.isEmpty(autoScaleEditText_B.getText())) {
            return imageA.getCropImageView().getVisibility() == View.VISIBLE || imageB.getCropImageView().getVisibility() == View.VISIBLE;
        } else {
            return true;
        }
    }

    /**
     * Same test as isChanged for face A alone; isBChanged does it for B. Together they decide
     * which faces next renders.
     */
    private boolean isAChanged() {
        if (!TextUtils.isEmpty(autoScaleEditText_A.getText())) {
            return true;
        } else {
            return imageA.getCropImageView().getVisibility() == View.VISIBLE;
        }
    }

    private boolean isBChanged() {
        if (!TextUtils.isEmpty(autoScaleEditText_B.getText())) {
            return true;
        } else {
            return imageB.getCropImageView().getVisibility() == View.VISIBLE;
        }
    }

    /**
     * Readies both faces for capture: no cursors, no running animation, and any empty text view
     * set GONE so its placeholder is not drawn.
     */
    private void confimText() {
        edit_text_a.setCursorVisible(false);
        edit_text_b.setCursorVisible(false);
        autoScaleEditText_A.closeAnimotion();
        autoScaleEditText_B.closeAnimotion();
        if (TextUtils.isEmpty(autoScaleEditText_A.getText())) {
            autoScaleEditText_A.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(autoScaleEditText_B.getText())) {
            autoScaleEditText_B.setVisibility(View.GONE);
        }
    }

    /**
     * 获取一个 View 的缓存视图
     */
    private Bitmap getEditImage(View view) {
        // A null view gives null. A view not yet laid out has zero width or height, and
        // Bitmap.createBitmap throws for that.
        if (view == null) {
            return null;
        }
        // Draws the view at its current size into an ARGB_4444 bitmap, then copies the full area
        // into a second bitmap that is returned.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        view.draw(new Canvas(bitmap));
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
                view.getWidth(), view.getHeight());
        return bitmap2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result from a started activity closes this editor.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Re-evaluated after every edit on either face.
        if (isChanged()) {
            next.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.GONE);
        }
    }

    /**
     * Hit test in screen coordinates with inclusive edges. For example, a 50 by 40 view at (100,
     * 200) accepts x from 100 to 150 and y from 200 to 240.
     */
    public static boolean checkDownPointerInView(View view, float downX, float downY) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return downX >= location[0] && downX <= location[0] + view.getWidth() && downY >= location[1] && downY <= location[1] + view.getHeight();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK; it is consumed so the back key always goes through
        // backConfirm.
        if (keyCode == 4) { //监控/拦截/屏蔽返回键
            backConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回时确认
     */
    private void backConfirm() {
        // With edits, a dialog asks first: confirm logs two events and finishes, cancel only logs.
        // With no edits, the screen finishes at once.
        if (isChanged()) {
            ConfirmDialog dialog = new ConfirmDialog(this, "确定要退出编辑吗？");
            dialog.setTitleColor(R.color.color_2A2A2A);
            dialog.setCancelColor(R.color.color_007AFF);
            dialog.setSureColor(R.color.color_007AFF);
            dialog.setCancelMessage("取消");
            dialog.setBackgroundColor(R.color.color_ccf2f2f2);
            dialog.setSureMessage("确定");
            dialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                @Override
                public void onSureClick() {
                    BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_back", "source", "Abeditor");
                    BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_cancel", "type", "yes");
                    finish();
                }

                @Override
                public void onCanelClick() {
                    BuryingPointUtils.clickBurying(PublishABActivity.this, "click_x_cancel", "type", "cancel");
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }
}
