/*
 * Shows a dialog anchored to the bottom of the screen for one of three pickers, chosen by the type
 * byte given at construction: a grid of background colour pairs, a text colour plus a font, or a
 * grid of images from the device. onCreate inflates the matching layout and wires click handlers
 * that report each choice through one of three BaseListener fields. Those listeners must be set
 * before the first show, or clicks are not reported. In font mode, missing font files are
 * downloaded through RequestUtils, with this dialog as the RequestCallBack, and onStart rescans
 * the font files on every showing. Touches outside the window close the dialog and are forwarded
 * to the host activity.
 */
package com.example.android.lschatting.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.TextView;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.ABCircleView;
import com.example.android.lschatting.frame.view.FlipTopLinearLayout;
import com.example.android.lschatting.frame.view.FontDownloadView;
import com.example.android.lschatting.listeners.BaseListener;
import com.example.android.lschatting.network.FileCallBack;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.ToastUtils;
import com.luck.picture.lib.adapter.PictureDialogImageGridAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 背景色/字体/图片选择
 */
public class ABDialog extends AppCompatDialog implements RequestCallBack {


    /**
     * Values for the type argument; onCreate switches on them, and any value other than the colour
     * or font value falls into the image branch.
     */
    public static final byte ABDialog_COLOR = 0;       //背景色
    public static final byte ABDialog_STYLE = 1;       //字体
    public static final byte ABDialog_IMG = 2;         //图片
    // 文本
    private TextView tv_norm;
    /**
     * Each font tab has a matching line view; setTvState shows the line under the selected tab and
     * hides the other three.
     */
    private TextView tv_norm_line;
    private TextView tv_hand_written;
    private TextView tv_hand_written_line;
    private TextView tv_literary_style;
    private TextView tv_literary_style_line;
    private TextView tv_soft_brush;
    private TextView tv_soft_brush_line;
    // 下载
    private FontDownloadView hw_fd_view;
    /**
     * Download indicators for the three fonts fetched on demand. They are assigned only in font
     * mode and stay null otherwise, which is why the download callbacks check them before use.
     */
    private FontDownloadView ls_fd_view;
    private FontDownloadView sb_fd_view;
    /**
     * Host activity, kept separately from getContext() because onCreate changes its window flags
     * and the image loader posts results through its runOnUiThread.
     */
    private FragmentActivity context;

    /**
     * Receives the chosen colour pair from the background grid; while it is null, taps on the
     * colour circles do nothing, not even change the checked circle.
     */
    private BaseListener textColorBaseListener;
    /**
     * Receives either a text colour (with a null second argument) or a font path (with a null
     * first argument), so receivers must tell the two calls apart by which argument is non-null.
     */
    private BaseListener textColorStyleListener;
    /**
     * Receives the current image selection list whenever the grid adapter reports a change.
     */
    private BaseListener textImgListener;
    /**
     * Left at 0 by every constructor except the four-argument one, so those constructors give the
     * colour picker.
     */
    private byte type;

    /**
     * 背景色
     */
    private int[][] colors = new int[][]{
            {-1644307, -1644307},
            {-13814716, -13814716},
            {-7768065, -7768065},
            {-3884033, -3884033},
            {-13067030, -13067030},
            {-13449729, -13449729},
            {-745316, -745316},
            {-106375, -106375},
            {-42940, -42940},
            {-10183, -10183},
            {-16724794, -16724794},
            {-13778806, -13778806},
            {-792599, -1839361},
            {-53663, -20071},
            {-2577292, -1057859},
            {-2766849, -3504897},
            {-16748166, -16735826},
            {-14064225, -12807451}};

    /**
     * 样式
     */
    Map<Integer, String> idsMap;

    /**
     * Circles in the same order as their indices, so checkedNumber can index straight into this
     * list; onCreate clears it first so a repeated onCreate does not append a second set.
     */
    private List<ABCircleView> abCircleViews = new ArrayList<>();
    /**
     * Index of the checked circle. It starts at 0, which matches font mode checking the first
     * circle without a click.
     */
    private int checkedNumber = 0;
    /**
     * Root of the inflated layout, kept as a field because onStart looks up the font TextViews
     * through it again.
     */
    View view;
    /**
     * Picks the circle preselected in colour mode: 0 selects index 16, and any other value selects
     * index 17.
     */
    private byte ab_type;

    /**
     * Returns the host activity passed to the constructor.
     */
    public Activity getActivityContext() {
        return context;
    }

    /**
     * Leaves type and ab_type at 0, so this dialog shows the colour grid with index 16
     * preselected.
     */
    public ABDialog(@NonNull FragmentActivity context) {
        super(context);
        this.context = context;
    }

    public ABDialog(@NonNull FragmentActivity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ABDialog(@NonNull FragmentActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The only constructor that sets the picker type and the colour preselection.
     */
    public ABDialog(FragmentActivity context, byte type, byte ab_type) {
        super(context);
        this.context = context;
        this.type = type;
        this.ab_type = ab_type;
    }

    /**
     * Builds the content once per dialog instance in three steps: inflate and wire the layout for
     * the type, hook the close icon if the layout has one, then size the window.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears fullscreen on the host activity and asks both windows to resize for the soft
        // keyboard; the dialog window is made transparent and undimmed so the activity stays fully
        // visible behind it.
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        abCircleViews.clear();


        // 1.布局加载
        switch (type) {
            // Builds 18 circles in code, one per colour pair, laid out six to a row.
            case ABDialog_COLOR:
                view = View.inflate(context, R.layout.view_dialog_ab_background, null);
                GridLayout gridLayout = view.findViewById(R.id.grid_layout);
                for (int i = 0; i < colors.length; i++) {
                    final int number = i;
                    final ABCircleView abCircleView = new ABCircleView(getContext());
                    abCircleView.setColor(colors[i]);
                    // Row is i / 6 and column is i % 6, so index 13 lands in row 2, column 1, and
                    // the 18 colours fill three full rows.
                    GridLayout.Spec rowSpec = GridLayout.spec(i / 6, 1f);
                    GridLayout.Spec columnSpec = GridLayout.spec(i % 6, 1f);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                    params.height = AppUtils.dip2Px(context, 30);
                    params.width = AppUtils.dip2Px(context, 30);
                    abCircleView.setPadding(AppUtils.dip2Px(context, 15),
                            AppUtils.dip2Px(context, 15),
                            AppUtils.dip2Px(context, 15),
                            AppUtils.dip2Px(context, 15));
                    abCircleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checked state moves only when the tapped circle differs from the
                            // current one, but the listener and tracking event fire on every tap,
                            // including a repeat tap on the checked circle.
                            if (textColorBaseListener != null) {
                                if (checkedNumber != number) {
                                    abCircleView.check(true);
                                    abCircleViews.get(checkedNumber).check(false);
                                    checkedNumber = number;
                                }
                                textColorBaseListener.onListener(colors[number]);
                                // Pads the index to two digits for the tracking event, so index 5
                                // is sent as "05" and index 12 as "12".
                                String type = number + "";
                                if (type.length() == 1) {
                                    type = "0" + type;
                                }
                                BuryingPointUtils.clickBurying(getContext(), "click_x_bgcolor", "type", type);
                            }
                        }
                    });
                    gridLayout.addView(abCircleView, params);
                    abCircleViews.add(abCircleView);
                }
                // Preselects circle 16 or 17 by ab_type. checkedNumber is set before callOnClick,
                // so the click handler sees no change and only reports the colour, provided
                // textColorBaseListener is already set.
                if (abCircleViews != null && abCircleViews.size() > 17) {
                    abCircleViews.get(ab_type == 0 ? 16 : 17).check(true);
                    checkedNumber = ab_type == 0 ? 16 : 17;
                    abCircleViews.get(ab_type == 0 ? 16 : 17).callOnClick();
                }
                break;
            case ABDialog_STYLE:
                // The six colour circles already exist in the layout; only their click handling
                // and list order come from this code.
                view = View.inflate(context, R.layout.view_dialog_ab_textstyle, null);
                int[] ids = new int[]{R.id.text_color_1, R.id.text_color_2, R.id.text_color_3, R.id.text_color_4,
                        R.id.text_color_5, R.id.text_color_6};
                for (int i = 0; i < ids.length; i++) {
                    final int number = i;
                    final ABCircleView abCircleView = view.findViewById(ids[i]);
                    abCircleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (textColorStyleListener != null) {
                                if (checkedNumber != number) {
                                    abCircleView.check(true);
                                    abCircleViews.get(checkedNumber).check(false);
                                    checkedNumber = number;
                                }

                                // Reports the circle's own colour, not an entry of the colors
                                // table.
                                textColorStyleListener.onListener(abCircleView.getColor(), null);
                                String type = number + "";
                                if (type.length() == 1) {
                                    type = "0" + type;
                                }
                                BuryingPointUtils.clickBurying(getContext(), "click_x_fontcolor", "type", type);
                            }
                        }
                    });
                    abCircleViews.add(abCircleView);
                }
                tv_norm = view.findViewById(R.id.tv_norm);
                tv_norm_line = view.findViewById(R.id.tv_norm_line);
                tv_hand_written = view.findViewById(R.id.tv_hand_written);
                tv_hand_written_line = view.findViewById(R.id.tv_hand_written_line);
                tv_literary_style = view.findViewById(R.id.tv_literary_style);
                tv_literary_style_line = view.findViewById(R.id.tv_literary_style_line);
                tv_soft_brush = view.findViewById(R.id.tv_soft_brush);
                tv_soft_brush_line = view.findViewById(R.id.tv_soft_brush_line);

                hw_fd_view = view.findViewById(R.id.hw_fd_view);
                ls_fd_view = view.findViewById(R.id.ls_fd_view);
                sb_fd_view = view.findViewById(R.id.sb_fd_view);

                // Maps each font tab id to its font file path. The standard tab has an empty path,
                // so it never gets a download indicator, and tapping it passes that empty path to
                // the listener.
                idsMap = new HashMap<>();
                idsMap.put(R.id.tv_norm, "");
                idsMap.put(R.id.tv_hand_written, AppPathUtils.getXbacksFilesFont(context) + "sxt.ttf");
                idsMap.put(R.id.tv_literary_style, AppPathUtils.getXbacksFilesFont(context) + "zhanku.ttf");
                idsMap.put(R.id.tv_soft_brush, AppPathUtils.getXbacksFilesFont(context) + "myrt.ttf");
                // A file that exists but cannot be loaded as a Typeface is deleted and its
                // download indicator is shown again, so a corrupt download can be fetched anew.
                for (Map.Entry<Integer, String> entry : idsMap.entrySet()) {
                    if (new File(entry.getValue()).exists()) {
                        try {
                            Typeface typeface = Typeface.createFromFile(entry.getValue());
                            ((TextView) view.findViewById(entry.getKey())).setTypeface(typeface);
                            setFdDownView(entry.getKey(), View.INVISIBLE);
                        } catch (Exception e) {
                            new File(entry.getValue()).delete();
                            setFdDownView(entry.getKey(), View.VISIBLE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            setFdDownView(entry.getKey(), View.VISIBLE);
                        }
                    }
                }
                // Starts with the standard tab highlighted. This line uses a different colour
                // resource from setTvState, so the first highlight can look different from later
                // ones.
                tv_norm.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
                tv_norm_line.setVisibility(View.VISIBLE);
                // Selecting the standard font needs no file, so the listener and highlight update
                // always run.
                tv_norm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (textColorStyleListener != null) {
                            textColorStyleListener.onListener(null, idsMap.get(v.getId()));
                        }
                        setTvState(v.getId());
                        BuryingPointUtils.clickBurying(getContext(), "click_x_font", "type", "01");
                    }
                });
                tv_hand_written.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = AppPathUtils.getXbacksFilesFont(context);
                        // Three cases: indicator visible and idle starts the download; font
                        // present and idle selects it; during a download the tap only sends the
                        // tracking event. The other two font tabs follow the same pattern.
                        if (!hw_fd_view.isDowanLoading() && hw_fd_view.getVisibility() == View.VISIBLE) {
                            RequestUtils.getInstance().downloadFile(R.id.downLoadHandWritten, "https://cdn.example/FontPack/sxt.ttf", context, new FileCallBack(path, "sxt.ttf", ABDialog.this) {

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    // Multiplies the progress value by 360 and truncates, so 0.25
                                    // becomes 90.
                                    hw_fd_view.updateProgress((int) (360 * progress));
                                }
                            });
                        } else if (!hw_fd_view.isDowanLoading()) {
                            setTvState(tv_hand_written.getId());
                            if (textColorStyleListener != null) {
                                textColorStyleListener.onListener(null, idsMap.get(v.getId()));
                            }
                        }
                        BuryingPointUtils.clickBurying(getContext(), "click_x_font", "type", "02");
                    }
                });
                tv_literary_style.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = AppPathUtils.getXbacksFilesFont(context);
                        if (!ls_fd_view.isDowanLoading() && ls_fd_view.getVisibility() == View.VISIBLE) {
                            RequestUtils.getInstance().downloadFile(R.id.downLoadLiteraryStyle, "https://cdn.example/FontPack/zhanku.ttf", context, new FileCallBack(path, "zhanku.ttf", ABDialog.this) {

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    ls_fd_view.updateProgress((int) (360 * progress));
                                }
                            });
                        } else if (!ls_fd_view.isDowanLoading()) {
                            setTvState(tv_literary_style.getId());
                            if (textColorStyleListener != null) {
                                textColorStyleListener.onListener(null, idsMap.get(v.getId()));
                            }
                        }
                        BuryingPointUtils.clickBurying(getContext(), "click_x_font", "type", "03");
                    }
                });
                tv_soft_brush.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = AppPathUtils.getXbacksFilesFont(context);
                        if (!sb_fd_view.isDowanLoading() && sb_fd_view.getVisibility() == View.VISIBLE) {
                            RequestUtils.getInstance().downloadFile(R.id.downLoadSoftBrush, "https://cdn.example/FontPack/myrt.ttf", context, new FileCallBack(path, "myrt.ttf", ABDialog.this) {

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    sb_fd_view.updateProgress((int) (360 * progress));
                                }
                            });
                        } else if (!sb_fd_view.isDowanLoading()) {
                            setTvState(tv_soft_brush.getId());
                            if (textColorStyleListener != null) {
                                textColorStyleListener.onListener(null, idsMap.get(v.getId()));
                            }
                        }
                        BuryingPointUtils.clickBurying(getContext(), "click_x_font", "type", "04");
                    }
                });
                // Checks the first colour circle without firing its click, so no colour is
                // reported until the user taps.
                if (abCircleViews != null && abCircleViews.size() > 0) {
                    abCircleViews.get(0).check(true);
                }
                break;
            default://图片
                // Image mode: a four-column grid of gallery images, whose selection changes go to
                // textImgListener.
                view = View.inflate(context, R.layout.view_dialog_ab_textimg, null);
                RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.imageList);
                final List<LocalMedia> images = new ArrayList<>();
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(AppContext.getInstance(), 2), false));
                mRecyclerView.setLayoutManager(new GridLayoutManager(AppContext.getInstance(), 4));
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                // Configuration passed to the grid adapter; only the image MIME type is also given
                // to the media loader below.
                PictureSelectionConfig selectionConfig = new PictureSelectionConfig();
                selectionConfig.mimeType = PictureMimeType.ofImage();
                selectionConfig.maxSelectNum = 6;
                selectionConfig.minSelectNum = 1;
                selectionConfig.imageSpanCount = 4;
                selectionConfig.selectionMode = 1;
                selectionConfig.enablePreview = true;
                selectionConfig.enPreviewVideo = true;
                selectionConfig.enablePreviewAudio = true;//是否可播放音频
                selectionConfig.isCamera = true;
                selectionConfig.zoomAnim = true;//图片列表点击 缩放效果
                selectionConfig.enableCrop = false; //是否裁剪
                selectionConfig.isCompress = false; //是否压缩
                selectionConfig.synOrAsy = true; //同步true或异步false 压缩
                selectionConfig.overrideWidth = 160;
                selectionConfig.overrideHeight = 160;
                selectionConfig.isGif = true;//是否显示gif图片
                final PictureDialogImageGridAdapter adapter =
                        new PictureDialogImageGridAdapter(context, selectionConfig);
                adapter.setTypeLayout(2);
                adapter.setShowCamera(false);
                mRecyclerView.setAdapter(adapter);
                // When this container reports its no-animation event, the dialog dismisses.
                final FlipTopLinearLayout flipTopLinearLayout = (FlipTopLinearLayout) view.findViewById(R.id.flip_scrollview);
                flipTopLinearLayout.setNoAnimationListern(new FlipTopLinearLayout.NoAnimationListern() {
                    @Override
                    public void noAnimationListern() {
                        dismiss();
                    }
                });
                adapter.setOnPhotoSelectChangedListener(new PictureDialogImageGridAdapter.OnPhotoSelectChangedListener() {
                    @Override
                    public void onTakePhoto() {

                    }

                    @Override
                    public void onChange(List<LocalMedia> selectImages) {
                        if (textImgListener != null) {
                            textImgListener.onListener(selectImages);
                        }
                    }

                    @Override
                    public void onPictureClick(LocalMedia media, int position) {
                    }
                });
                //RecyclerView滑动监听
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (!recyclerView.canScrollVertically(1)) {
                            flipTopLinearLayout.setCanScroll(false);
                        }
                        if (recyclerView.canScrollVertically(-1)) {
                            flipTopLinearLayout.setCanScroll(false);
                        } else {
                            flipTopLinearLayout.setCanScroll(true);
                        }
                    }
                });
                // 获取图片
                LocalMediaLoader mediaLoader = new LocalMediaLoader(context, selectionConfig.mimeType, true, 0, 0);
                // Shows only the first folder returned and marks it checked; if no folder comes
                // back, the grid stays empty.
                mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {

                    @Override
                    public void loadComplete(List<LocalMediaFolder> folders) {
                        if (folders.size() > 0) {
                            LocalMediaFolder folder = folders.get(0);
                            folder.setChecked(true);
                            List<LocalMedia> newImages = folder.getImages();
                            // Replaces the shown images only when the new list is at least as long
                            // as the current one. The list starts empty, so the first load always
                            // applies.
                            if (newImages.size() >= images.size()) {
                                images.clear();
                                images.addAll(newImages);
                                // The adapter is bound and refreshed on the UI thread, whatever
                                // thread delivered the load result.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.bindImagesData(images);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                });
                break;
        }

        // 2.取消按钮
        if (view.findViewById(R.id.close_icon) != null) {
            // Only layouts that contain this id get a close button; the others close through
            // outside taps or, in image mode, the container event.
            view.findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setContentView(view);
        // Outside taps are handled in onTouchEvent, which also forwards them to the activity.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtil.getScreenWidth(context);
            // Height is the screen height less the screen width, the navigation bar, the status
            // bar and 44dp. For a 1920x1080 screen with a 126 px navigation bar, a 63 px status
            // bar and density 3, that is 1920 - 1080 - 126 - 63 - 132 = 519 px.
            lp.height = ScreenUtil.getScreenHeightPx(getContext()) - ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.getNavigationBarHeight(getContext()) - ScreenUtil.getStateBar(getContext()) - ScreenUtil.dip2px(getContext(), 44);
            // With full screen width and bottom gravity, the dialog covers only the strip below a
            // square area at the top of the screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Runs on every showing, unlike onCreate, so a font file deleted or added between showings
     * updates its tab's typeface and indicator. idsMap is null outside font mode, so other modes
     * skip this.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (idsMap != null) {
            for (Map.Entry<Integer, String> entry : idsMap.entrySet()) {
                if (new File(entry.getValue()).exists()) {
                    try {
                        Typeface typeface = Typeface.createFromFile(entry.getValue());
                        ((TextView) view.findViewById(entry.getKey())).setTypeface(typeface);
                        setFdDownView(entry.getKey(), View.INVISIBLE);
                    } catch (Exception e) {
                        new File(entry.getValue()).delete();
                        setFdDownView(entry.getKey(), View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        setFdDownView(entry.getKey(), View.VISIBLE);
                    }
                }
            }
        }
    }

    //----------------下载回调-------------------

    @Override
    public void onFail(int requestIndex, int code, String result) {
        // Request ids outside these three cases are ignored. For a known id, the indicator is
        // reset and the result text is shown as a toast; nothing is done if the indicator is null.
        switch (requestIndex) {
            case R.id.downLoadHandWritten:
                if (hw_fd_view != null) {
                    hw_fd_view.reSetDownLoad();
                    ToastUtils.showToast(result);
                }
                break;
            case R.id.downLoadLiteraryStyle:
                if (ls_fd_view != null) {
                    ls_fd_view.reSetDownLoad();
                    ToastUtils.showToast(result);
                }
                break;
            case R.id.downLoadSoftBrush:
                if (sb_fd_view != null) {
                    sb_fd_view.reSetDownLoad();
                    ToastUtils.showToast(result);
                }
                break;
        }

    }

    @Override
    public void onSuccess(int requestIndex, int code, String result, Object obj) {
        // Expects the callback object to be the downloaded File and casts it without a check.
        File file = (File) obj;
        Typeface typeface;
        // If the file cannot be loaded as a Typeface, it is deleted and the request is handled as
        // a failure with the same id, which resets the indicator and shows the result text.
        try {
            typeface = Typeface.createFromFile(file);
        } catch (Exception e) {
            file.delete();
            onFail(requestIndex, code, result);
            return;
        }
        // Each case hides the indicator, restores the tab label, highlights the tab, clears the
        // downloading flag, applies the new typeface and reports the file path to the style
        // listener.
        switch (requestIndex) {
            case R.id.downLoadHandWritten:
                if (hw_fd_view != null) {
                    setFdDownView(tv_hand_written.getId(), View.INVISIBLE);
                    setTvState(tv_hand_written.getId());
                    hw_fd_view.setDowanLoading(false);
                }
                if (tv_hand_written != null)
                    tv_hand_written.setTypeface(typeface);
                if (textColorStyleListener != null) {
                    textColorStyleListener.onListener(null, file.getPath());
                }
                break;
            case R.id.downLoadLiteraryStyle:
                if (ls_fd_view != null) {
                    setFdDownView(tv_literary_style.getId(), View.INVISIBLE);
                    setTvState(tv_literary_style.getId());
                    ls_fd_view.setDowanLoading(false);
                }
                if (tv_literary_style != null) {
                    tv_literary_style.setTypeface(typeface);
                }
                if (textColorStyleListener != null) {
                    textColorStyleListener.onListener(null, file.getPath());
                }
                break;
            case R.id.downLoadSoftBrush:
                if (sb_fd_view != null) {
                    setFdDownView(tv_soft_brush.getId(), View.INVISIBLE);
                    setTvState(tv_soft_brush.getId());
                    sb_fd_view.setDowanLoading(false);
                }
                if (tv_soft_brush != null) {
                    tv_soft_brush.setTypeface(typeface);
                }
                if (textColorStyleListener != null) {
                    textColorStyleListener.onListener(null, file.getPath());
                }
                break;
        }
    }


    /**
     * 手势点击
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Applies the window touch slop before calling a touch outside, so taps just past the edge
        // still count as inside.
        if (isOutOfBounds(getContext(), ev)) {
            dismiss();
            // Shifts the event from dialog coordinates to activity coordinates. The dialog's top
            // sits its own height above the bottom of the window. The tap therefore reaches
            // whatever lies beneath in the activity after the dialog closes.
            ev.offsetLocation(0, AppUtils.getWindowHeight(this.context) - getWindow().getDecorView().getHeight());
            return context.dispatchTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Converts the event to integer pixels and compares it with the decor view's bounds widened by
     * the scaled window touch slop on each side. With no window it reports true, so the touch
     * dismisses the dialog.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        Window window = getWindow();
        if (window == null) {
            return true;
        }
        final View decorView = window.getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void show() {
        // Ignores a call while the dialog is already showing, so repeated calls do not stack.
        if (context != null && context != null && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Toggles a font tab between two looks. With the indicator VISIBLE, the tab label is cleared
     * and an icon is shown at its left. With INVISIBLE, the label text returns and the icon is
     * removed. Any other value changes only the indicator's visibility, and unknown ids do
     * nothing.
     */
    private void setFdDownView(int ids, int visiable) {
        switch (ids) {
            case R.id.tv_soft_brush:
                if (sb_fd_view != null) {
                    sb_fd_view.setVisibility(visiable);
                }
                if (visiable == View.VISIBLE) {
                    tv_soft_brush.setText("");
                    tv_soft_brush.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ab_my_ttf, 0, 0, 0);
                } else if (visiable == View.INVISIBLE) {
                    tv_soft_brush.setText("沐瑶软笔");
                    tv_soft_brush.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
            case R.id.tv_hand_written:
                if (hw_fd_view != null) {
                    hw_fd_view.setVisibility(visiable);
                }
                if (visiable == View.VISIBLE) {
                    tv_hand_written.setText("");
                    tv_hand_written.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ab_sx_ttf, 0, 0, 0);
                } else if (visiable == View.INVISIBLE) {
                    tv_hand_written.setText("手写简体");
                    tv_hand_written.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
            case R.id.tv_literary_style:
                if (ls_fd_view != null) {
                    ls_fd_view.setVisibility(visiable);
                }
                if (visiable == View.VISIBLE) {
                    tv_literary_style.setText("");
                    tv_literary_style.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ab_zk_ttf, 0, 0, 0);
                } else if (visiable == View.INVISIBLE) {
                    tv_literary_style.setText("站酷文艺体");
                    tv_literary_style.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
        }
    }


    /**
     * Highlights one of the four font tabs: the chosen tab gets the accent colour and its
     * underline, and the other three get the plain colour and hidden underlines. Ids other than
     * the four tab ids change nothing.
     */
    private void setTvState(int id) {
        switch (id) {
            case R.id.tv_norm:
                tv_norm.setTextColor(ContextCompat.getColor(context, R.color.color_00A1AE));
                tv_hand_written.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_literary_style.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_soft_brush.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_norm_line.setVisibility(View.VISIBLE);
                tv_hand_written_line.setVisibility(View.INVISIBLE);
                tv_literary_style_line.setVisibility(View.INVISIBLE);
                tv_soft_brush_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_hand_written:
                tv_norm.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_hand_written.setTextColor(ContextCompat.getColor(context, R.color.color_00A1AE));
                tv_literary_style.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_soft_brush.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_norm_line.setVisibility(View.INVISIBLE);
                tv_hand_written_line.setVisibility(View.VISIBLE);
                tv_literary_style_line.setVisibility(View.INVISIBLE);
                tv_soft_brush_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_literary_style:
                tv_norm.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_hand_written.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_literary_style.setTextColor(ContextCompat.getColor(context, R.color.color_00A1AE));
                tv_soft_brush.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_norm_line.setVisibility(View.INVISIBLE);
                tv_hand_written_line.setVisibility(View.INVISIBLE);
                tv_literary_style_line.setVisibility(View.VISIBLE);
                tv_soft_brush_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_soft_brush:
                tv_norm.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_hand_written.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_literary_style.setTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));
                tv_soft_brush.setTextColor(ContextCompat.getColor(context, R.color.color_00A1AE));
                tv_norm_line.setVisibility(View.INVISIBLE);
                tv_hand_written_line.setVisibility(View.INVISIBLE);
                tv_literary_style_line.setVisibility(View.INVISIBLE);
                tv_soft_brush_line.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Must be called before the dialog's first show for the preselected colour to be reported.
     */
    public void setOnItemTextColorClick(BaseListener listener) {
        this.textColorBaseListener = listener;
    }

    /**
     * Used both for text colour taps and for font choices, including the one reported when a
     * download finishes.
     */
    public void setOnItemTextColorStyleClick(BaseListener listener) {
        this.textColorStyleListener = listener;
    }


    /**
     * Set before the user picks images; changes made while it is null are not replayed later.
     */
    public void setOnItemTextImgListenerClick(BaseListener listener) {
        this.textImgListener = listener;

    }




}
