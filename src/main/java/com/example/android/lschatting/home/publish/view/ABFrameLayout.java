/*
 * Builds one of three panels for the publish screen, chosen by the type byte given at
 * construction: a grid of colour swatches, a set of text-colour swatches, or a grid of local
 * images. initView inflates the matching layout and wires its click handlers. It then adds the
 * inflated view as this layout's child. Taps report the choice through whichever BaseListener the
 * caller set with the three setters, read at tap time, so they may be set after construction.
 * Swatch selection is tracked through abCircleViews and checkedNumber, which the click handlers
 * use to uncheck the previous circle.
 */
package com.example.android.lschatting.home.publish.view;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.ABCircleView;
import com.example.android.lschatting.frame.view.FlipTopLinearLayout;
import com.example.android.lschatting.listeners.BaseListener;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.luck.picture.lib.adapter.PictureDialogImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ABFrameLayout extends FrameLayout {

    private FragmentActivity context;
    /**
     * type picks which panel initView builds, normally one of the ABDialog_ constants, and any
     * other value falls through to the image panel. ab_type only decides which swatch starts
     * checked in the colour panel: 15 when it is 0, 16 otherwise.
     */
    private byte type, ab_type;
    /**
     * Each row is one swatch's colour stops, passed whole to ABCircleView.setColor and to the
     * colour listener. The first 13 rows repeat a single value, and the last five hold two or
     * three different stops. There are 18 rows, laid out six per grid row.
     */
    private int[][] colors = new int[][]{{0xFFEAEAEA, 0xFFEAEAEA},
            {0xFF2F3543, 0xFF2F3543},
            {0xFF57606F, 0xFF57606F},
            {0xFF91AAC8, 0xFF91AAC8},
            {0xFF389CEA, 0xFF389CEA},
            {0xFFCC858D, 0xFFCC858D},
            {0xFFE10916, 0xFFE10916},
            {0xFFFE8848, 0xFFFE8848},
            {0xFFEA68A2, 0xFFEA68A2},
            {0xFFFFE577, 0xFFFFE577},
            {0xFF03B792, 0xFF03B792},
            {0xFF03CECA, 0xFF03CECA},
            {0xFF82599F, 0xFF82599F},
            {0xFFFBA3A4, 0xFFFECD97},
            {0xFFD1C5F9, 0xFFECDFF8, 0xFFC8E5FF},
            {0xFF8C63B8, 0xFF79A0EF},
            {0xFF7981EB, 0xFF6FD0E8},
            {0xFFE0A3FF, 0xFFBEAFFD}
    };
    /**
     * Values for the type argument; the one-argument constructor leaves type at 0, which is
     * ABDialog_COLOR.
     */
    public final static byte ABDialog_COLOR = 0x00;
    public final static byte ABDialog_STYLE = 0x01;
    public final static byte ABDialog_IMG = 0x02;

    /**
     * Each listener stays null until its setter runs. While it is null, taps on the matching panel
     * do nothing at all, not even move the checked swatch.
     */
    private BaseListener textColorBaseListener;
    private BaseListener textColorStyleListener;
    private BaseListener textImgListener;

    //ABCircleView列表
    private List<ABCircleView> abCircleViews = new ArrayList<ABCircleView>();
    //选中的颜色
    private int checkedNumber = 0;

    public Activity getActivityContext() {
        return context;
    }

    /**
     * The fields must be assigned before initView runs, since initView switches on type and reads
     * ab_type and context.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ABFrameLayout(FragmentActivity context, byte type, byte ab_type) {
        super(context);
        this.context = context;
        this.type = type;
        this.ab_type = ab_type;
        initView();
    }

    /**
     * Leaves type and ab_type at 0, so this builds the colour panel with swatch 15 checked.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ABFrameLayout(@NonNull FragmentActivity context) {
        super(context);
        this.context = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void initView() {
        // These calls change the host activity's window, not just this view: fullscreen is cleared
        // and the window resizes for the soft keyboard, and both settings stay after the panel is
        // hidden.
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View view = null;
        // Cleared so the index-based lookups in the click handlers refer only to this panel's
        // circles.
        abCircleViews.clear();
        int i;
        switch (type) {
            case ABDialog_COLOR:
                //背景色
                view = View.inflate(context, R.layout.view_dialog_ab_background, null);
                GridLayout grid_layout = (GridLayout) view.findViewById(R.id.grid_layout);

                // Swatch i goes to grid row i/6 and column i%6, each cell weighted 1.0 so cells
                // share the space; for example i=14 lands at row 2, column 2.
                for (i = 0; i < colors.length; i++) {
                    final int number;
                    final ABCircleView abCircleView = new ABCircleView(getContext());
                    // A final copy of i, so each click handler captures its own swatch index.
                    number = i;
                    abCircleView.setColor(colors[i]);
                    GridLayout.Spec rowSpec = GridLayout.spec(i/6, 1.0f);
                    GridLayout.Spec columnSpec = GridLayout.spec(i%6, 1.0f);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                    params.height = AppUtils.dip2Px(context,30);
                    params.width = AppUtils.dip2Px(context,30);
                    abCircleView.setPadding(AppUtils.dip2Px(context,15), AppUtils.dip2Px(context,15),
                            AppUtils.dip2Px(context,15), AppUtils.dip2Px(context,15));
                    abCircleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(textColorBaseListener!=null){
                                // Re-tapping the checked swatch skips the toggle but still reports
                                // the colour and logs the click. Unchecking through abCircleViews
                                // relies on checkedNumber being a valid index into this panel's
                                // list.
                                if(checkedNumber != number) {
                                    abCircleView.check(true);
                                    abCircleViews.get(checkedNumber).check(false);
                                    checkedNumber = number;
                                }
                                textColorBaseListener.onListener(colors[number]);

                                // Pads the index to two digits for the tracking event, e.g. 7
                                // becomes "07" while 15 stays "15".
                                String color=number+"";
                                if(color.length()==1){
                                    color = "0"+number;
                                }
                                BuryingPointUtils.clickBurying(getContext(),"click_x_bgcolor","type",color);
                            }
                        }
                    });
                    grid_layout.addView(abCircleView, params);
                    abCircleViews.add(abCircleView);
                }
                // Runs only once all 18 swatches exist; the preselected index is also stored in
                // checkedNumber so the first tap on another swatch unchecks it.
                if(abCircleViews!=null&&abCircleViews.size()>17) {
                    abCircleViews.get(ab_type==0?15:16).check(true);
                    checkedNumber = ab_type==0?15:16;
                }
                break;
            case ABDialog_STYLE:
                //字体样式
                view = View.inflate(context, R.layout.view_dialog_ab_textstyle, null);
                // These swatches come from the layout with their colours already set; the order of
                // ids here fixes the index reported and logged for each.
                int[] ints = {R.id.text_color_1, R.id.text_color_2, R.id.text_color_3, R.id.text_color_4,
                        R.id.text_color_5, R.id.text_color_6};
                for (i = 0; i < ints.length; i++) {
                    final ABCircleView abCircleView = (ABCircleView) view.findViewById(ints[i]);
                    final int number=i;
                    abCircleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(textColorStyleListener!=null){
                                if(checkedNumber != number) {
                                    abCircleView.check(true);
                                    abCircleViews.get(checkedNumber).check(false);
                                    checkedNumber = number;
                                }

                                // Reports the tapped circle's own colour with a null second
                                // argument, unlike the colour panel, which passes a whole colors
                                // row.
                                textColorStyleListener.onListener(abCircleView.getColor(),null);
                                String color=number+"";
                                if(color.length()==1){
                                    color = "0"+number;
                                }
                                BuryingPointUtils.clickBurying(getContext(),"click_x_fontcolor","type",color);
                            }
                        }
                    });
                    abCircleViews.add(abCircleView);
                }
                // The first swatch starts checked, matching checkedNumber's initial 0.
                if(abCircleViews!=null&&abCircleViews.size()>0)
                    abCircleViews.get(0).check(true);
                break;
            // Any type other than COLOR or STYLE falls through to the image panel.
            default:
            case ABDialog_IMG:
                //背景图片
                view = View.inflate(context, R.layout.view_dialog_ab_textimg, null);
                final RecyclerView imageList = (RecyclerView) view.findViewById(R.id.imageList);
                final List<LocalMedia> images = new ArrayList<>();
                imageList.setHasFixedSize(true);
                imageList.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(AppContext.getInstance(), 2), false));
                imageList.setLayoutManager(new GridLayoutManager(AppContext.getInstance(), 4));
                ((SimpleItemAnimator) imageList.getItemAnimator()).setSupportsChangeAnimations(false);
                // Config for a single-choice image grid that includes GIFs; the adapter is built
                // from it, and its mimeType also drives the media query below.
                final PictureSelectionConfig config=new PictureSelectionConfig();
                config.mimeType=PictureMimeType.ofImage();
                config.maxSelectNum=6;
                config.minSelectNum=1;
                config.imageSpanCount=4;
                config.selectionMode=PictureConfig.SINGLE;
                config.enablePreview=true;
                config.enPreviewVideo = true;
                config.enablePreviewAudio = true;
                config.isCamera=true;
                config.zoomAnim = true;
                config.enableCrop = false;
                config.isCompress = false;
                config.synOrAsy = true;
                config.overrideWidth = 160;
                config.overrideHeight = 160;
                // 查询GIF动图
                config.isGif=true;
                final PictureDialogImageGridAdapter adapter =new PictureDialogImageGridAdapter(context,config);
                adapter.setShowCamera(false);
                imageList.setAdapter(adapter);
                // Only selection changes are forwarded, as the list the adapter supplies; the
                // camera and picture-click callbacks do nothing.
                adapter.setOnPhotoSelectChangedListener(new PictureDialogImageGridAdapter.OnPhotoSelectChangedListener() {
                    @Override
                    public void onChange(List<LocalMedia> selectImages) {
                        if(textImgListener!=null){
                            textImgListener.onListener(selectImages);
                        }
                    }

                    @Override
                    public void onTakePhoto() {

                    }

                    @Override
                    public void onPictureClick(LocalMedia media, int position) {

                    }
                });

                // Queries the device's local media of the config's type; the grid is filled from
                // the result in loadComplete.
                LocalMediaLoader loader = new LocalMediaLoader(context, config.mimeType, true, 0L, 0L);
                loader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
                    @Override
                    public void loadComplete(List<LocalMediaFolder> folders) {

                        // Only the first folder is used and marked checked; an empty folder list
                        // leaves the grid empty.
                        if(folders.size()>0) {
                            LocalMediaFolder folder = folders.get(0);
                            folder.setChecked(true);
                            List<LocalMedia> localImg = folder.getImages();

                            // images starts empty, so the first result always passes; later
                            // results replace the list only when they hold at least as many items
                            // as are already bound.
                            if(localImg.size()>=images.size()) {
                                images.clear();
                                images.addAll(localImg);

                                // Binding and notifying are posted to the activity's UI thread, so
                                // the adapter is updated there whichever thread delivers
                                // loadComplete.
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

                FlipTopLinearLayout scrollView = (FlipTopLinearLayout) view.findViewById(R.id.flip_scrollview);
                scrollView.setNoAnimationListern(new FlipTopLinearLayout.NoAnimationListern(){
                    @Override
                    public void noAnimationListern() {
                    }
                });
                break;
        }

        // A layout need not contain close_icon; when it does, tapping it sets this whole panel to
        // GONE, which keeps it attached with its state.
        if(view.findViewById(R.id.close_icon)!=null) {
            view.findViewById(R.id.close_icon).setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    ABFrameLayout.this.setVisibility(GONE);
                }
            });
        }
        // Only the finished, fully wired view is attached, once per construction.
        addView(view);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent motionEvent){
        return super.onTouchEvent(motionEvent);
    }

    /**
     * The colour panel passes this listener the tapped row of colors.
     */
    public void setOnItemTextColorClick(BaseListener textColorBaseListener) {
        this.textColorBaseListener = textColorBaseListener;
    }

    /**
     * The text-colour panel passes this listener the swatch colour and null.
     */
    public void setOnItemTextColorStyleClick(BaseListener textColorStyleListener) {
        this.textColorStyleListener = textColorStyleListener;
    }

    /**
     * The image panel passes this listener the adapter's current selection list.
     */
    public void setOnItemTextImgListenerClick(BaseListener textImgListener) {
        this.textImgListener = textImgListener;
    }
}
