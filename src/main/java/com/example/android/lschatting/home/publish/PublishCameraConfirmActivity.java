/*
 * Lets the user review picked media for a camera-type post, change the selection, write a
 * description, pick at most one topic tag and choose anonymity, then hand the post off to the home
 * screen. The selection arrives in the launching intent and lives in selectionMedias. The same
 * list object is given to two grids: the confirm grid on recyclerView and a local album picker on
 * imageList, which LocalMediaLoader fills. Callbacks from either grid and results from the preview
 * screen rewrite that list and refresh the grids. Tapping next wraps text, anonymity, topic index
 * and media in a ShowItem, posts it on the event bus and opens HomeActivity. DynamicUploadUtils
 * callbacks close the screen on success.
 */
package com.example.android.lschatting.home.publish;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.adapter.AlbumGridAdapter;
import com.example.android.lschatting.adapter.PublishAlbumConfirmAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.ShowItem;
import com.example.android.lschatting.customview.SwitchButton;
import com.example.android.lschatting.dialog.ConfirmDialog;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.home.ImagePreviewActivity;
import com.example.android.lschatting.home.recommend.uploadFileUtils.DynamicUploadUtils;
import com.example.android.lschatting.utils.AnimationUtil;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.GradientUtils;
import com.example.android.lschatting.utils.SoftKeyBoardListener;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity registers itself as the album grid's selection listener, the confirm adapter's
 * callback and the upload utility's callback, so all three feed into the methods below.
 */
public class PublishCameraConfirmActivity extends BaseActivity
        implements AlbumGridAdapter.OnPhotoSelectChangedListener,
        PublishAlbumConfirmAdapter.onAlbumCallback, DynamicUploadUtils.onUploadCallBack {
    @BindView(R.id.imageList)
    RecyclerView imageList;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_huati)
    TextView tvHuati;
    @BindView(R.id.fun)
    TextView fun;
    @BindView(R.id.foods)
    TextView foods;
    @BindView(R.id.animals)
    TextView animals;
    @BindView(R.id.fashion)
    TextView fashion;
    @BindView(R.id.sports)
    TextView sports;
    @BindView(R.id.others)
    TextView others;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.album)
    LinearLayout album;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    /**
     * Order matters: position i here is the topic index i used by changeTextState, changeThemeBg
     * and themeS.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private String[] themeString;
    /**
     * -1 means no topic is chosen; 0 to 5 index textViewList. next() maps the index to a name, and
     * -1 falls through to "others".
     */
    private int themeS = -1;
    private PublishAlbumConfirmAdapter adapter;
    /**
     * Single source of truth for the chosen media; the confirm adapter gets it through setNewData
     * and the album adapter through bindSelectImages.
     */
    private List<LocalMedia> selectionMedias = new ArrayList<>();
    private PictureSelectionConfig config;
    private AlbumGridAdapter albumAdapter;
    private LocalMediaLoader mediaLoader;
    /**
     * Media of the first folder found by the loader, shown in the album panel.
     */
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMediaFolder> foldersList = new ArrayList<>();
    private DynamicUploadUtils dynamicUploadUtils;
    /**
     * Starts at 0. It holds the timestamp read from the "isChat" preferences under
     * "anonymousSecond", or -1 when none is stored.
     */
    private long anonymousSecond;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_confirm_camera;
    }

    @Override
    public void initView() {
        GradientUtils.setTextViewStyles(next);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.menu));
        if (getIntent() == null) {
            finish();
        }
        themeString = getResources().getStringArray(R.array.theme_comment);
        textViewList.add(fun);
        textViewList.add(foods);
        textViewList.add(animals);
        textViewList.add(fashion);
        textViewList.add(sports);
        textViewList.add(others);
        // Cleared before filling so the list holds exactly the items carried by the launching
        // intent.
        selectionMedias.clear();
        selectionMedias.addAll(PictureSelector.obtainMultipleResult(getIntent()));
        // Settings for AlbumGridAdapter only: images, between 1 and 6 picks, 4 columns, preview
        // and camera tile enabled, no crop or compression.
        config = new PictureSelectionConfig();
        config.mimeType = PictureMimeType.ofImage();
        config.maxSelectNum = 6;
        config.minSelectNum = 1;
        config.imageSpanCount = 4;
        config.selectionMode = 2;
        config.enablePreview = true;
        config.enPreviewVideo = true;
        config.enablePreviewAudio = true;
        config.isCamera = true;
        config.zoomAnim = true;
        config.enableCrop = false;
        config.isCompress = false;
        config.synOrAsy = true;
        config.overrideWidth = 160;
        config.overrideHeight = 160;
        config.isGif = true;
        // Confirm grid: 3 columns with 2dp spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, AppUtils.dip2Px(AppContext.getInstance(), 2), true);
        recyclerView.addItemDecoration(decoration);
        adapter = new PublishAlbumConfirmAdapter(this, this);
        // The add tile is enabled only when exactly one item arrives. Later changes go through
        // showAddImage, which also checks the media type.
        if (selectionMedias.size() == 1) {
            adapter.setShowAdd(true);
        }
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(selectionMedias);
        // Upload results come back through onSuccess and onFail.
        dynamicUploadUtils = new DynamicUploadUtils(this);
        dynamicUploadUtils.setUploadCallBack(this);
        //监听键盘
        new SoftKeyBoardListener(this);
        // When the keyboard opens, its height is stored app-wide and the album panel takes that
        // height, so the panel can later fill the same space. For example, an 840px keyboard gives
        // an 840px panel. A stored height of 0 falls back to 300dp.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ApplicationData.getInstance().setKeyBoradHeight(height);
                ViewGroup.LayoutParams layoutParams = imageList.getLayoutParams();
                layoutParams.height = ApplicationData.getInstance().getKeyBoradHeight() == 0 ? AppUtils.dip2Px(AppContext.getInstance(), 300) : ApplicationData.getInstance().getKeyBoradHeight();
                imageList.setLayoutParams(layoutParams);
                imageList.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        // Initial panel height of 300dp, used before any keyboard height is known.
        ViewGroup.LayoutParams layoutParams = imageList.getLayoutParams();
        layoutParams.height = AppUtils.dip2Px(this, 300);
        imageList.setLayoutParams(layoutParams);
        //设置图片显示
        imageList.setHasFixedSize(true);
        imageList.setNestedScrollingEnabled(false);
        imageList.addItemDecoration(new GridSpacingItemDecoration(4, AppUtils.dip2Px(AppContext.getInstance(), 2), false));
        imageList.setLayoutManager(new GridLayoutManager(this, 4));
        // Turns off the change fade so items redraw in place when selection marks are refreshed
        // with notifyDataSetChanged.
        if (imageList.getItemAnimator() != null) {
            ((SimpleItemAnimator) imageList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The loader queries all media types; the album adapter's config decides what can be
        // selected.
        mediaLoader = new LocalMediaLoader(this, PictureMimeType.ofAll(), true, 0, 0);
        albumAdapter = new AlbumGridAdapter(this, config);
        albumAdapter.setOnPhotoSelectChangedListener(this);
        // The album adapter receives the current selection so items already chosen show as
        // checked.
        albumAdapter.bindSelectImages(selectionMedias);
        imageList.setAdapter(albumAdapter);
        readLocalMedia();

        // Turning anonymity on first reloads the stored timestamp. If that timestamp is from the
        // same calendar day, the switch is forced back off and a toast is shown. For example, a
        // stored time of 09:00 today and a tap at 15:00 reset it. Once a read returns -1, the
        // field stays -1 and later taps skip the check.
        switchButton.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean switchButton) {
                if (switchButton && anonymousSecond != -1) {
                    anonymousSecond = getSharedPreferences("isChat", MODE_PRIVATE).getLong("anonymousSecond", -1);
                    if (anonymousSecond != -1 && DateUtils.isSameDay(new Date(anonymousSecond), new Date(System.currentTimeMillis()))) {
                        PublishCameraConfirmActivity.this.switchButton.setChecked(false);
                        showToast(getString(R.string.anonymous_second));
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * One handler for the topic tags, both back controls, next and the album toggle.
     */
    @OnClick({R.id.fun, R.id.foods, R.id.animals, R.id.fashion, R.id.sports, R.id.others, R.id.back,
            R.id.next, R.id.album, R.id.tv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fun:
                // Each tag passes the index matching its position in textViewList.
                changeTextState(fun, 0);
                break;
            case R.id.foods:
                changeTextState(foods, 1);
                break;
            case R.id.animals:
                changeTextState(animals, 2);
                break;
            case R.id.fashion:
                changeTextState(fashion, 3);
                break;
            case R.id.sports:
                changeTextState(sports, 4);
                break;
            case R.id.others:
                changeTextState(others, 5);
                break;
            case R.id.back:
            case R.id.tv_back:
                backConfirm();
                break;
            case R.id.next:
                // next() runs first, and the analytics calls below fire even when it returns
                // early: not logged in, empty selection or a fast double tap.
                next();
                BuryingPointUtils.clickBurying(this, "click_x_post", "source", "post");
                if (!TextUtils.isEmpty(edit.getText().toString())) {
                    BuryingPointUtils.clickBurying(PublishCameraConfirmActivity.this, "input_x_description", "source", "post");
                }
                if (switchButton.isChecked()) {
                    BuryingPointUtils.clickBurying(PublishCameraConfirmActivity.this, "turnon_x_anonymous", "source", "post");
                }
                // Same index-to-name mapping as in next(); both -1 and 5 give "others".
                String homeBean = "others";
                if (themeS == 0) {
                    homeBean = "fun";
                } else if (themeS == 1) {
                    homeBean = "food";
                } else if (themeS == 2) {
                    homeBean = "animals";
                } else if (themeS == 3) {
                    homeBean = "fashion";
                } else if (themeS == 4) {
                    homeBean = "sports";
                } else if (themeS == 5) {
                    homeBean = "others";
                }

                // This event carries the topic type and fires in addition to the anonymous event
                // above.
                if (switchButton.isChecked()) {
                    BuryingPointUtils.clickBurying(this, "turnon_x_anonymous", "source", "post", "type", homeBean);
                }

                break;
            case R.id.album:
                // Toggles the album panel. When the panel is shown again, its height is recomputed
                // from the stored keyboard height, with 300dp when none is stored.
                if (imageList.getVisibility() == View.VISIBLE) {
                    imageList.setVisibility(View.GONE);
                    imageList.setAnimation(AnimationUtil.moveToViewBottom());
                } else {
                    ViewGroup.LayoutParams layoutParams = imageList.getLayoutParams();
                    layoutParams.height = ApplicationData.getInstance().getKeyBoradHeight() == 0 ? AppUtils.dip2Px(AppContext.getInstance(), 300) : ApplicationData.getInstance().getKeyBoradHeight();
                    imageList.setLayoutParams(layoutParams);
                    imageList.setVisibility(View.VISIBLE);
                    bottom.setAnimation(AnimationUtil.moveToViewLocation());
                }
                break;
        }
    }

    /**
     * Tapping the selected tag again clears it: normal style and themeS back to -1. Any other tag
     * becomes the only selected one.
     */
    private void changeTextState(TextView tv, int index) {
        if (themeS == index) {
            tv.setSelected(false);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextColor(getResources().getColor(R.color.color_9A9A9A));
            themeS = -1;
        } else {
            themeS = index;
            changeThemeBg(index);
        }
    }

    /**
     * Restyles every tag so exactly the one at index is bold, white and selected; the rest get the
     * normal style and grey color.
     */
    private void changeThemeBg(int index) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (i == index) {
                textViewList.get(i).setSelected(true);
                textViewList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textViewList.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                textViewList.get(i).setSelected(false);
                textViewList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textViewList.get(i).setTextColor(getResources().getColor(R.color.color_9A9A9A));
            }
        }
    }

    /**
     * 读取本地资源
     */
    public void readLocalMedia() {
        // The loader reports folders asynchronously. The first folder is treated as the visible
        // album and marked checked.
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                if (folders.size() > 0) {
                    foldersList = folders;
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    // The folder list replaces images only if it is not smaller. With 50 images
                    // already shown and a 40-item folder, the 50 are kept.
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                    }
                }
                if (albumAdapter != null) {
                    // Null guard so the adapter always gets a list.
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    albumAdapter.bindImagesData(images);
                }
            }
        });
    }

    @Override
    public void onTakePhoto() {
        // The album's camera tile only shows a toast here.
        showToast("暂不支持拍照");
    }

    @Override
    public void onGetPhoto() {

    }

    /**
     * The album grid reports its whole current selection. It replaces selectionMedias, the add
     * tile is re-evaluated and the confirm grid is refreshed.
     */
    @Override
    public void onChange(List<LocalMedia> list) {
        selectionMedias.clear();
        selectionMedias.addAll(list);
        showAddImage();
        adapter.setNewData(selectionMedias);
    }

    /**
     * Removal comes from the confirm grid. Out-of-range positions are ignored. Both grids are
     * refreshed so the album unchecks the removed item.
     */
    @Override
    public void onDelect(int position) {
        if (position < selectionMedias.size()) {
            selectionMedias.remove(position);
        }
        showAddImage();
        adapter.notifyDataSetChanged();
        albumAdapter.bindSelectImages(selectionMedias);
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * The add tile shows only for a single selected item whose type check returns 1. Any other
     * count or type hides it.
     */
    private void showAddImage() {
        if (selectionMedias.size() == 1 && PictureMimeType.isPictureType(
                selectionMedias.get(0).getPictureType()) == 1) {
            adapter.setShowAdd(true);
        } else {
            adapter.setShowAdd(false);
        }
    }

    //imageShow
    @Override
    public void onImageClick(int position) {
        BuryingPointUtils.clickBurying(PublishCameraConfirmActivity.this, "click_x_item");
        // The preview gets the full selection plus the tapped position. Request code 1000 routes
        // its result to the matching branch of onActivityResult.
        Intent intent = PictureSelector.putIntentResult(selectionMedias);
        intent.putExtra("position", position);
        intent.setClass(this, ImagePreviewActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {

    }

    @Override
    public void onAdd(LocalMedia media) {

    }

    @Override
    public void onRemove(LocalMedia media) {

    }

    @Override
    public void onVideoClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results change the selection; cancelled ones are ignored.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            // For 8888, the first returned path is stored as the secondary path of the first
            // selected item. An empty result clears the whole selection.
            if (requestCode == 8888) {
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    selectionMedias.get(0).setImagePathB(media.getPath());
                } else {
                    selectionMedias.clear();
                }
                adapter.setNewData(selectionMedias);
            } else if (requestCode == 1000) {//预览图片点击完成后回传返回
                selectList = PictureSelector.obtainMultipleResult(data);
                // The selection is replaced only when the preview returns a different count. For
                // example, 3 selected and 2 returned replaces it and re-syncs the album checks. An
                // equal count leaves it unchanged.
                if (selectionMedias.size() != selectList.size()) {
                    selectionMedias.clear();
                    selectionMedias.addAll(selectList);
                    adapter.setNewData(selectionMedias);
                    albumAdapter.bindSelectImages(selectionMedias);
                    albumAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1) {
                // For request 1, returned items are appended to the current selection and only the
                // confirm grid is refreshed.
                if (data != null) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    selectionMedias.addAll(selectList);
                    adapter.setNewData(selectionMedias);
                }
            }
        }
    }

    /**
     * Guards run in order: login, with a redirect to SplashActivity; a non-empty selection, with a
     * toast; then double-tap suppression.
     */
    private void next() {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        if (selectionMedias == null || selectionMedias.size() == 0) {
            ToastUtils.showToast("发布内容为空");
            return;
        }
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        if (dynamicUploadUtils != null) {
            if (selectionMedias.size() == 1) {
                TextUtils.isEmpty(selectionMedias.get(0).getImagePathB());
            }
            // Maps the topic index to the analytics type name; -1 keeps the default "others".
            String homeBean = "others";
            switch (themeS) {
                case 0:
                    homeBean = "fun";
                    break;
                case 1:
                    homeBean = "food";
                    break;
                case 2:
                    homeBean = "animals";
                    break;
                case 3:
                    homeBean = "fashion";
                    break;
                case 4:
                    homeBean = "sports";
                    break;
                case 5:
                    homeBean = "others";
                    break;
            }
            BuryingPointUtils.clickBurying(PublishCameraConfirmActivity.this, "select_x_tag", "type", homeBean, "source", "post");

            // Appending "" yields a String copy of the text. themeS is passed as is, so -1 means
            // no topic. The list passed is selectionMedias itself.
            ShowItem showItem = new ShowItem(edit.getText().toString() + "", switchButton.isChecked(), themeS, selectionMedias);

            showItem.setShareType(ShowItem.CAMERATYPE);

            // The ShowItem travels on the event bus with flag 1011, followed by a bare message
            // with flag 1002. No upload is started in this method; it goes straight to
            // HomeActivity.
            MsgBean msgBean = new MsgBean();
            msgBean.setObject(showItem);
            msgBean.setFlag(1011);
            this.getEventBus().post(msgBean);

            MsgBean msgBean1 = new MsgBean();
            msgBean1.setFlag(1002);
            this.getEventBus().post(msgBean1);


            HomeActivity.start(this);
        }
    }

    @Override
    public void onSuccess() {
        dismissCommonPregressDialog();
        showToast("发布成功");
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(1001);
        getEventBus().post(msgBean);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail() {
        dismissCommonPregressDialog();
        showToast("发布失败，请重试");
    }

    @Override//后退
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击BACK键
            backConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming opens HomeActivity; this method does not call finish. The back event is logged
     * when the dialog opens and logged again on confirm.
     */
    private void backConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "确定要退出发布吗？");
        confirmDialog.setCancelColor(R.color.color_007AFF);
        confirmDialog.setCancelMessage("取消");
        confirmDialog.setSureMessage("确定");
        confirmDialog.setTitleColor(R.color.color_2A2A2A);
        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
            @Override
            public void onSureClick() {
                startActivity(HomeActivity.class);
                BuryingPointUtils.clickBurying(PublishCameraConfirmActivity.this, "click_x_back", "source", "post");
            }

            @Override
            public void onCanelClick() {

            }
        });
        confirmDialog.show();
        BuryingPointUtils.clickBurying(this, "click_x_back", "source", "post");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @BindView fields and @OnClick handler; the view fields stay null until this
        // runs.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
