/*
 * Shows the media handed over by the album picker in a three-column grid and lets the user add a
 * description, pick one of six themes, turn on anonymity and attach topics before the post is
 * handed on. selectionMedias is the shared media list: initView seeds it from the launching
 * intent, and the adapter callbacks and the preview, camera, filter and video-edit results in
 * onActivityResult rewrite it. Topics arrive as MsgBean events into recordsBeanList, and a removed
 * topic is marked with setDoneDeleted rather than taken out of the list. next() checks login,
 * double taps and empty media, then updates the saved recent-topic history. After that it either
 * sends a video longer than 30999 ms to the editor, whose result calls next() again, or calls
 * sendContemt, which posts the ShowItem on the event bus and finishes.
 */
package com.example.android.lschatting.home.publish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.adapter.AlbumGridAdapter;
import com.example.android.lschatting.adapter.PublishAlbumConfirmAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.ShowItem;
import com.example.android.lschatting.bean.TopicBean;
import com.example.android.lschatting.bean.user.MomentsUpBean;
import com.example.android.lschatting.camera.CameraActivity;
import com.example.android.lschatting.camera.VideoEditSavaActivity;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.customview.SwitchButton;
import com.example.android.lschatting.dialog.ConfirmDialog;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.home.ImagePreviewActivity;
import com.example.android.lschatting.home.recommend.uploadFileUtils.DynamicUploadUtils;
import com.example.android.lschatting.home.topic.TopicActivity;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.GsonUtil;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.UCropListUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 相册发布确认页面
 */
public class PublishAlbumConfirmActivity extends BaseActivity implements AlbumGridAdapter.OnPhotoSelectChangedListener, PublishAlbumConfirmAdapter.onAlbumCallback, DynamicUploadUtils.onUploadCallBack {
    /**
     * Holds one inflated chip per topic not marked deleted; handlerMeg clears and rebuilds it in
     * full on each topic event.
     */
    @BindView(R.id.flow_selected_group)
    FlowViewGroup flowSelectedGroup;

    /**
     * The six theme labels below are added to textViewList in initView, and their position there
     * is the theme index 0 to 5 stored in themeS.
     */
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
    /**
     * Its listener in initView turns the switch back off when the stored anonymous timestamp falls
     * on today.
     */
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.iv_is_anonymous)
    ImageView ivIsAnonymous;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.imageList)
    RecyclerView imageList;
    @BindView(R.id.layout_add_topic)
    RelativeLayout layoutAddTopic;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.album)
    LinearLayout album;
    /**
     * Filled in initView in the order fun, foods, animals, fashion, sports, others, so an index
     * here matches the theme argument passed to changeTextState.
     */
    private List<TextView> textViewList = new ArrayList<>();

    private PublishAlbumConfirmAdapter adapter;
    /**
     * Topic limit parsed from the server reply in getCanChoosNum; it stays 0 until that reply
     * arrives and is passed to TopicActivity.
     */
    int canChooseNum;
    /**
     * Index of the first video longer than 30999 ms, set by is15sVideo; the editor launch and the
     * request 33333 replacement both use it, so the list must not change between them.
     */
    private int videoPosition = 0;
    /**
     * -1 means no theme is chosen; 0 to 5 index textViewList.
     */
    private int themeS = -1;
    /**
     * The list given to the adapter through setNewData; onChange and onActivityResult refill it
     * with clear and addAll instead of assigning a new list.
     */
    private List<LocalMedia> selectionMedias = new ArrayList<>();
    private PictureSelectionConfig config;// 参数配置类
    private ShowItem showItem;
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * Request code 1234; an OK result for it passes RESULT_OK on to this activity's caller and
     * closes this page.
     */
    private int REQUEST_COMFIRM = 1234;
    /**
     * Entries marked deleted stay in this list, so the indexes captured by chip listeners in
     * handlerMeg keep pointing at the same topics.
     */
    private List<TopicBean.RecordsBean> recordsBeanList = new ArrayList<>();
    /**
     * Millisecond time read from the "isChat" preferences under "anonymousSecond". It starts at 0,
     * so the first anonymity check reads the preferences. Once a read returns -1, later checks
     * skip the read and allow anonymity straight away.
     */
    private long anonymousSecond;
    private String[] themeString;

    /**
     * Returns a bare instance built by the constructor; initView and initData run only through the
     * activity lifecycle.
     */
    public static PublishAlbumConfirmActivity newInstance() {
        return new PublishAlbumConfirmActivity();
    }

    /**
     * For flag 33 or 34, replaces recordsBeanList with the event's list and rebuilds the chips,
     * giving a chip only to entries not marked deleted. Other flags are handled only by the
     * superclass.
     */
    @Override
    public void handlerMeg(MsgBean bean) {
        super.handlerMeg(bean);
        int flag = bean.getFlag();
        if (flag == 33) {
            //更新话题
            recordsBeanList.clear();
            // Unchecked cast: the event object must be a list of RecordsBean, or this line throws
            // ClassCastException.
            List<TopicBean.RecordsBean> onChooseTopicList = (List<TopicBean.RecordsBean>) bean.getObject();
            recordsBeanList.addAll(onChooseTopicList);
            Log.e("TGB", "handlerMeg: " + recordsBeanList);
            flowSelectedGroup.removeAllViews();
            for (int i = 0; i < recordsBeanList.size(); i++) {
                if (!recordsBeanList.get(i).isDoneDeleted()) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_selected_topic, flowSelectedGroup, false);
                    TextView view = linearLayout.findViewById(R.id.tv_select_name);
                    ImageView ivDelete = linearLayout.findViewById(R.id.iv_delete);
                    // The captured value is the index in recordsBeanList, not the chip's position
                    // in the flow group. With [A, B, C], after B's chip is removed, C's chip still
                    // refers to index 2.
                    int finalI = i;
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            flowSelectedGroup.removeView(linearLayout);
                            // The entry is marked instead of removed, so other chips' indexes stay
                            // valid; next and sendContemt skip marked entries.
                            recordsBeanList.get(finalI).setDoneDeleted(true);
                        }
                    });
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reopens the topic picker with the whole list, marked entries
                            // included, plus the tapped index and the current limit.
                            TopicActivity.start(PublishAlbumConfirmActivity.this, recordsBeanList, finalI, canChooseNum);
                        }
                    });
                    view.setText(recordsBeanList.get(i).getName());
                    flowSelectedGroup.addView(linearLayout);
                }
            }
        } else if (flag == 34) {
            recordsBeanList.clear();
            List<TopicBean.RecordsBean> onChooseTopicList = (List<TopicBean.RecordsBean>) bean.getObject();
            recordsBeanList.addAll(onChooseTopicList);
            flowSelectedGroup.removeAllViews();

            for (int i = 0; i < recordsBeanList.size(); i++) {
                if (!recordsBeanList.get(i).isDoneDeleted()) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_selected_topic, flowSelectedGroup, false);
                    TextView view = linearLayout.findViewById(R.id.tv_select_name);
                    ImageView ivDelete = linearLayout.findViewById(R.id.iv_delete);
                    int finalI = i;
                    ivDelete.setOnClickListener(view1 -> {
                        flowSelectedGroup.removeView(linearLayout);
                        recordsBeanList.get(finalI).setDoneDeleted(true);
                    });
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TopicActivity.start(PublishAlbumConfirmActivity.this, recordsBeanList, finalI, canChooseNum);
                        }
                    });
                    view.setText(recordsBeanList.get(i).getName());
                    flowSelectedGroup.addView(linearLayout);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_confirm_album;
    }

    @Override
    public void initView() {
        if (getIntent() == null) {
            finish();
        }
        textViewList.add(fun);
        textViewList.add(foods);
        textViewList.add(animals);
        textViewList.add(fashion);
        textViewList.add(sports);
        textViewList.add(others);
        selectionMedias.clear();
        // Media chosen in the picker arrive as the multiple-result extra of the launching intent.
        selectionMedias.addAll(PictureSelector.obtainMultipleResult(getIntent()));
        config = new PictureSelectionConfig();
        // If any chosen item is a video, the picker config offers only images for further picks.
        if (AppUtils.hasVideo(selectionMedias)) {
            config.mimeType = PictureMimeType.ofImage();//如果是视频 就只能选图片呀
        } else {
            config.mimeType = PictureMimeType.ofAll();
        }
        config.maxSelectNum = 6;// 最大图片选择数量
        config.minSelectNum = 1;// 最小选择数量
        config.imageSpanCount = 4;// 每行显示个数
        config.selectionMode = PictureConfig.MULTIPLE;// 多选 or 单选
        config.enablePreview = true; // 是否可预览图片 true or false
        config.enPreviewVideo = true;// 是否可预览视频 true or false
        config.enablePreviewAudio = true; // 是否可播放音频 true or false
        config.isCamera = true;// 是否显示拍照按钮 true or false
        config.zoomAnim = true;// 图片列表点击 缩放效果 默认true
        config.enableCrop = false;// 是否裁剪 true or false
        config.isCompress = false;// 是否压缩 true or false
        config.synOrAsy = true;//同步true或异步false 压缩 默认同步
        config.overrideWidth = 160;// 裁剪宽
        config.overrideHeight = 160;// 裁剪高
        config.isGif = true;// 是否显示gif图片 true or false
        //设置图片列表
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 计算item间隔
        int ItemWidth = AppUtils.dip2Px(AppContext.getInstance(), 11);
        // The 11 dp gap is converted to pixels before it is given to the grid spacing decoration
        // for the three-column grid.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, ItemWidth, true);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new PublishAlbumConfirmAdapter(this, this);
        // At start the add tile shows for a single item whose type code is not 2, the video code
        // that is15sVideo tests for; showAddImage later requires code 1.
        if (selectionMedias.size() == 1 && PictureMimeType.isPictureType(selectionMedias.get(0).getPictureType()) != 2) {
            adapter.setShowAdd(true);
        }
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(selectionMedias);
        themeString = getResources().getStringArray(R.array.theme_comment);
        // Early snapshot of the form; sendContemt rebuilds the ShowItem from the current values
        // before posting.
        showItem = new ShowItem(edit.getText().toString(), ivIsAnonymous.isSelected(), themeS, selectionMedias);
        switchButton.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean checked) {
                // Only switching on is checked. Example: a stored time earlier today sets the
                // switch back off and shows the toast, while a stored time from yesterday lets it
                // stay on.
                if (checked && anonymousSecond != -1) {
                    SharedPreferences isChat = getSharedPreferences("isChat", Context.MODE_PRIVATE);
                    anonymousSecond = isChat.getLong("anonymousSecond", -1);
                    if (anonymousSecond != -1 && DateUtils.isSameDay(new Date(anonymousSecond), new Date(System.currentTimeMillis()))) {
                        switchButton.setChecked(false);
                        showToast(getString(R.string.anonymous_second));
                        return;
                    }
                }
            }
        });
        // Clearing anonymity is always allowed. Setting it is refused only when a stored timestamp
        // exists and falls on the current day.
        ivIsAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选中了就变成取消
                if (ivIsAnonymous.isSelected()) {
                    ivIsAnonymous.setSelected(false);
                } else {
                    // Once anonymousSecond is -1, this branch is skipped and the icon is selected
                    // with no preferences read.
                    if (anonymousSecond != -1) {
                        SharedPreferences isChat = getSharedPreferences("isChat", Context.MODE_PRIVATE);
                        anonymousSecond = isChat.getLong("anonymousSecond", -1);
                        if (anonymousSecond != -1) {
                            if (DateUtils.isSameDay(new Date(anonymousSecond), new Date(System.currentTimeMillis()))) {
                                ivIsAnonymous.setSelected(false);
                                showToast(getString(R.string.anonymous_second));
                            } else {
                                ivIsAnonymous.setSelected(true);
                            }
                        } else {
                            // no anonymous post recorded yet
                            ivIsAnonymous.setSelected(true);
                        }
                    } else {
                        ivIsAnonymous.setSelected(true);
                    }
                }
            }
        });
        // Opens the topic picker with the current topics and the limit from getCanChoosNum.
        layoutAddTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicActivity.start(PublishAlbumConfirmActivity.this, recordsBeanList, canChooseNum);
            }
        });
    }

    /**
     * Back buttons ask for confirmation, theme labels toggle their index, and next publishes and
     * then logs analytics events.
     */
    @OnClick({R.id.back, R.id.tv_back, R.id.fun, R.id.foods, R.id.animals, R.id.fashion, R.id.sports, R.id.others, R.id.next, 2131361885})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_back:
                backConfirm();
                break;
            case R.id.fun:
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
            case R.id.next:
                //下一步
                next();
                // These events are sent after next() returns, whichever way it ended, including
                // the early returns for no login, a double tap or empty media.
                BuryingPointUtils.clickBurying(this, "click_x_post", "source", "post");
                if (!TextUtils.isEmpty(edit.getText().toString())) {
                    BuryingPointUtils.clickBurying(this, "input_x_description", "source", "post");
                }
                if (ivIsAnonymous.isSelected()) {
                    BuryingPointUtils.clickBurying(this, "turnon_x_anonymous", "source", "post");
                }
                // Maps themeS to an analytics label; -1 (no theme) falls through to "others", the
                // same as index 5.
                String type = "others";
                switch (themeS) {
                    case 0:
                        type = "fun";
                        break;
                    case 1:
                        type = "food";
                        break;
                    case 2:
                        type = "animals";
                        break;
                    case 3:
                        type = "fashion";
                        break;
                    case 4:
                        type = "sports";
                        break;
                    case 5:
                        type = "others";
                        break;
                }
                // A second anonymity event, this time with the theme label attached.
                if (ivIsAnonymous.isSelected()) {
                    BuryingPointUtils.clickBurying(this, "turnon_x_anonymous", "source", "post", "type", type);
                }
                break;
        }
    }

    /**
     * The request is asynchronous, so canChooseNum stays 0 if the topic picker opens before the
     * reply arrives.
     */
    @Override
    public void initData() {
        //拿到可选择话题的数量
        getCanChoosNum();
    }

    /**
     * The back key is consumed and the exit dialog is shown instead of the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backConfirm();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Tapping the theme that is already selected clears it and resets only that label, since the
     * other labels are already unselected. Tapping a different theme selects it, and changeThemeBg
     * resets the rest.
     */
    private void changeTextState(TextView textView, int theme) {
        if (themeS == theme) {
            textView.setSelected(false);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(getResources().getColor(R.color.color_9A9A9A));
            themeS = -1;
        } else {
            themeS = theme;
            changeThemeBg(theme);
        }
    }

    //修改背景
    private void changeThemeBg(int index) {
        // Highlights by index, so textViewList order must match the theme numbers used in
        // onViewClick.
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
     * A size of 6 or more is refused, matching maxSelectNum of 6; the photo taken is appended when
     * request 9999 returns.
     */
    @Override
    public void onTakePhoto() {
        // 先判断一下已选择的有几个 如果 是6个以上的 提示已 最多6个
        if (selectionMedias.size() > 5) {
            showToast("已超过最大上传数量");
            return;
        }
        startActivityForResult(CameraActivity.class, 9999);
    }

    @Override
    public void onGetPhoto() {
    }

    /**
     * Sends the whole list plus the tapped position to the preview; on an OK result, request 1000
     * replaces the list with what the preview returns.
     */
    @Override
    public void onImageClick(int position) {
        BuryingPointUtils.clickBurying(this, "click_x_item");
        Intent intent = PictureSelector.putIntentResult(selectionMedias);
        intent.putExtra("position", position);
        intent.setClass(this, ImagePreviewActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onVideoClick() {
    }

    @Override
    public void onRemove(LocalMedia media) {

    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {

    }

    @Override
    public void onAdd(LocalMedia media) {
    }

    /**
     * Refills the same list object instead of assigning a new one, then resets the add tile and
     * the adapter data.
     */
    @Override
    public void onChange(List<LocalMedia> list) {
        selectionMedias.clear();
        selectionMedias.addAll(list);
        showAddImage();
        adapter.setNewData(selectionMedias);
    }

    /**
     * Positions at or past the end are ignored, but the add tile and the grid are refreshed in
     * every case.
     */
    @Override
    public void onDelect(int position) {
        if (position < selectionMedias.size()) {
            selectionMedias.remove(position);
        }
        showAddImage();
        adapter.notifyDataSetChanged();
    }

    /**
     * The add tile shows only when there is exactly one item with type code 1. Two items, or a
     * single item of another type, hide it.
     */
    private void showAddImage() {
        if (selectionMedias.size() == 1 && PictureMimeType.isPictureType(selectionMedias.get(0).getPictureType()) == 1) {
            adapter.setShowAdd(true);
        } else {
            adapter.setShowAdd(false);
        }
    }

    /**
     * Confirming starts HomeActivity and logs click_x_back; cancelling leaves the page as it is.
     */
    private void backConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog(PublishAlbumConfirmActivity.this, "确定要退出发布吗？");
        confirmDialog.setCancelColor(R.color.color_007AFF);
        confirmDialog.setCancelMessage("取消");
        confirmDialog.setSureMessage("确定");
        confirmDialog.setTitleColor(R.color.color_2A2A2A);
        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
            @Override
            public void onSureClick() {
                startActivity(HomeActivity.class);
                //退出发布
                BuryingPointUtils.clickBurying(PublishAlbumConfirmActivity.this, "click_x_back", "source", "post");
            }

            @Override
            public void onCanelClick() {
            }
        });
        confirmDialog.show();
    }

    /**
     * Only RESULT_OK is handled. The codes are 1000 for preview, 9999 for camera, 33333 for the
     * video editor, REQUEST_COMFIRM, 1 for the picker to filter step, and 2222 for the filter
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {//预览图片
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                selectionMedias.clear();
                selectionMedias.addAll(localMedia);
                showAddImage();
                adapter.setNewData(selectionMedias);
            } else if (requestCode == 9999) { //从自定义相机获得图片
                if (data != null) {
                    // Only the path from the camera is set on the new item, and it is appended
                    // after the existing media.
                    String imgPath = data.getStringExtra("IMG_PATH");
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgPath);
                    selectionMedias.add(localMedia);
                    adapter.setNewData(selectionMedias);
                }
            } else if (requestCode == 33333) {
                /// 从视频编辑那里传过来的 LocalMedia 数据
                if (data != null) {
                    LocalMedia localMedia = data.getParcelableExtra("VIDEO_DATA");
                    if (localMedia != null) {
                        // Swaps the over-long video at videoPosition for the edited one, then
                        // calls next() again, which rechecks the length and publishes if it now
                        // passes.
                        selectionMedias.remove(videoPosition);
                        selectionMedias.add(videoPosition, localMedia);
                        // Passes the edited video path to the UCropListUtils singleton.
                        UCropListUtils.getInstance().changeShowVideoPath(localMedia.getPath());
                        adapter.setNewData(selectionMedias);
                        next();
                    }
                }
            } else if (requestCode == REQUEST_COMFIRM) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1) {
                if (data != null) {
                    // Picker results are sent on to FilterActivity with isFromAlbum set; the
                    // filtered items return as request 2222 and are appended to the list.
                    List<LocalMedia> localMediaList1 = PictureSelector.obtainMultipleResult(data);
                    Intent intent = PictureSelector.putIntentResult(localMediaList1);
                    //选择了图片
                    intent.setClass(this, FilterActivity.class);
                    intent.putExtra("isFromAlbum", true);
                    startActivityForResult(intent, 2222);
                }
            } else if (requestCode == 2222) {
                selectionMedias.addAll(PictureSelector.obtainMultipleResult(data));
                adapter.setNewData(selectionMedias);
            }
        }
    }

    /**
     * The checks run in order: without a login it opens SplashActivity; a fast double tap is
     * dropped; empty media shows a toast. Only after these does it update topic history and check
     * video length.
     */
    private void next() {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (selectionMedias == null || selectionMedias.size() == 0) {
            ToastUtils.showToast("发布内容为空");
            return;
        }
        if (selectionMedias == null || selectionMedias.size() == 0) {
            ToastUtils.showToast("发布内容为空");
            return;
        }
        // Topics to save: null entries and entries marked deleted are left out.
        List<TopicBean.RecordsBean> chosenTopics = new ArrayList<>();
        for (TopicBean.RecordsBean chosen : recordsBeanList) {
            if (chosen != null && !chosen.isDoneDeleted()) {
                chosenTopics.add(chosen);
            }
        }
        // Recent-topic history is kept as JSON under "saved_topic", oldest first and capped at
        // five entries.
        String saved_topic_json = ShareLocalUtils.getShare("saved_topic", "");//存储最近5条显示的数据
        if (!TextUtils.isEmpty(saved_topic_json)) {
            List<TopicBean.RecordsBean> recordsBeans = GsonUtil.jsonToList(saved_topic_json, TopicBean.RecordsBean.class);
            List<TopicBean.RecordsBean> deleteRecord = new ArrayList<>();//如果 选中的和已保存的有 相等的情况 就把这个数据直接删除 重新显示
            // Matches by name against recordsBeanList including marked entries, so a deleted pick
            // also drops its old history entry without being added back. Example: saved
            // [A,B,C,D,E] with chosen [B,F] becomes [A,C,D,E,B,F], and the cap keeps [C,D,E,B,F].
            for (int i = 0; i < recordsBeans.size(); i++) {
                for (int j = 0; j < recordsBeanList.size(); j++) {
                    if (TextUtils.equals((recordsBeans.get(i).getName()), recordsBeanList.get(j).getName())) {
                        deleteRecord.add(recordsBeans.get(i));
                    }
                }
            }
            recordsBeans.removeAll(deleteRecord);
            recordsBeans.addAll(chosenTopics);
            String json;
            // subList keeps the last five, which are the most recently added.
            if (recordsBeans.size() > 5) {
                json = JSON.toJSON(recordsBeans.subList(recordsBeans.size() - 5, recordsBeans.size())).toString();
            } else {
                json = JSON.toJSON(recordsBeans).toString();
            }
            if (!TextUtils.isEmpty(json)) {
                ShareLocalUtils.saveShare("saved_topic", json.trim());
            }
        } else {
            // With nothing saved yet, the chosen topics are stored, even when there are none.
            String json = JSON.toJSON(chosenTopics).toString();
            //空的去保存
            if (!TextUtils.isEmpty(json)) {
                ShareLocalUtils.saveShare("saved_topic", json.trim());
            }
        }

        //如果视频超过30秒 不能发布 点击确定会去裁剪
        if (is15sVideo()) {
            // Nothing is posted while this dialog is open. Confirming opens the editor with the
            // crop path when one is set, otherwise the original path, and its result returns as
            // request 33333.
            ConfirmDialog confirmDialog = new ConfirmDialog(PublishAlbumConfirmActivity.this, "视频长度超过30秒，点击裁剪！");
            confirmDialog.setCancelColor(R.color.color_007AFF);
            confirmDialog.setCancelMessage("取消");
            confirmDialog.setSureMessage("确定");
            confirmDialog.setTitleColor(R.color.color_2A2A2A);
            confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                @Override
                public void onSureClick() {
                    Intent intent = new Intent(PublishAlbumConfirmActivity.this, VideoEditSavaActivity.class);
                    /// 把视频的路径带过去 在里面裁剪完会有一个新的路径
                    intent.putExtra("Filename", TextUtils.isEmpty(selectionMedias.get(videoPosition).getCropPath()) ? selectionMedias.get(videoPosition).getPath() : selectionMedias.get(videoPosition).getCropPath());
                    startActivityForResult(intent, 33333);
                }

                @Override
                public void onCanelClick() {
                }
            });
            confirmDialog.show();
        } else {
            // Same theme-to-label mapping as in onViewClick, with -1 ending up as "others".
            String type = "others";
            switch (themeS) {
                case 0:
                    type = "fun";
                    break;
                case 1:
                    type = "food";
                    break;
                case 2:
                    type = "animals";
                    break;
                case 3:
                    type = "fashion";
                    break;
                case 4:
                    type = "sports";
                    break;
                case 5:
                    type = "others";
                    break;
            }
            BuryingPointUtils.clickBurying(this, "select_x_tag", "type", type, "source", "post");
            // sendContemt finishes this activity before HomeActivity is started.
            sendContemt();
            startActivity(HomeActivity.class);
        }
    }

    /**
     * Builds a fresh ShowItem of album type from the current text, anonymity, theme and media.
     * Only the names of live topics are copied into it. It posts the item with flag 1011, then an
     * empty event with flag 1002, and finishes with RESULT_OK.
     */
    public void sendContemt() {
        showItem = new ShowItem(edit.getText().toString(), ivIsAnonymous.isSelected(), themeS, selectionMedias);
        showItem.setShareType(ShowItem.ALBUMTYPE);
        List<MomentsUpBean> momentsUpBeanList = new ArrayList<>();
        for (int i = 0; i < recordsBeanList.size(); i++) {
            // Null and deleted topic entries are skipped, and only each topic's name is passed on.
            if (recordsBeanList.get(i) != null && !recordsBeanList.get(i).isDoneDeleted()) {
                MomentsUpBean upBean = new MomentsUpBean();
                upBean.setName(recordsBeanList.get(i).getName());
                momentsUpBeanList.add(upBean);
            }
        }
        showItem.setMomentsUpBeanList(momentsUpBeanList);
        MsgBean msgBean = new MsgBean();
        msgBean.setObject(showItem);
        msgBean.setFlag(1011);
        getEventBus().post(msgBean);

        MsgBean msgBean1 = new MsgBean();
        msgBean1.setFlag(1002);
        getEventBus().post(msgBean1);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Upload success callback: closes the progress dialog, posts flag 1001, and passes RESULT_OK
     * back before finishing.
     */
    @Override
    public void onSuccess() {
        dismissCommonPregressDialog();
        //上传成功
        showToast("发布成功");
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(1001);
        getEventBus().post(msgBean);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The page stays open on failure, so the user can tap next again.
     */
    @Override
    public void onFail() {
        dismissCommonPregressDialog();
        showToast("发布失败，请重试");
    }

    //是否有超过30秒的视频 有则记录其位置 需要去裁剪
    private boolean is15sVideo() {
        // Returns at the first video over 30999 ms and records its index. For example, 31000 ms
        // returns true, while 30999 ms passes.
        for (int i = 0; i < selectionMedias.size(); i++) {
            if (PictureMimeType.isPictureType(selectionMedias.get(i).getPictureType()) == 2) {
                if (selectionMedias.get(i).getDuration() > 30999) {
                    videoPosition = i;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The wrapper's onResponse hands the raw response string to the inner onSuccess, which parses
     * it as an int; text that is not a number throws NumberFormatException. A failed request
     * leaves canChooseNum unchanged.
     */
    private void getCanChoosNum() {
        CommonCallback<String> callback = new CommonCallback<String>(new RequestCallBack() {
            @Override
            public void onSuccess(int code, int status, String message, Object responseInfo) {
                if (responseInfo != null) {
                    String strValue = (String) responseInfo;
                    canChooseNum = Integer.parseInt(strValue);
                }
            }

            @Override
            public void onFail(int code, int status, String message) {
            }
        }) {
            @Override
            public void onResponse(String response, int id) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        };
        // The resource id is used as the request id, and the reply comes back through the callback
        // built above.
        RequestUtils.getInstance().getExecute(R.id.selectMomentSubjectQty, "https://release.server.example/subject/momentsubject/selectMomentSubjectQty", this, callback);
    }

}
