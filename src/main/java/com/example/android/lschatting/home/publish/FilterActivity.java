/*
 * Lets the user pick a colour filter for each picked photo or video. The items are paged in a
 * ViewPager above a horizontal strip of filters. A pick goes out on the event bus as a flag 1013
 * message tagged with the page index, or with -1 for all pages, and filterIndexMap remembers each
 * page's choice so the strip can follow page swipes. The Next button posts flag 1015, and
 * handlerMeg takes flag 1014 replies one file at a time: a video's path is used directly, while an
 * image's file is read by a thumbnail fetcher on a pool thread and a frame is saved as a JPEG.
 * Once every picked item has a result, toPublish hands the list back or opens a confirm screen.
 */
package com.example.android.lschatting.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.FilterBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.dialog.ConfirmDialog;
import com.example.android.lschatting.home.publish.adapter.FilterAdapter;
import com.example.android.lschatting.home.publish.adapter.FilterFragmentPagerAdapter;
import com.example.android.lschatting.home.publish.alieditor.AlivcEditInputParam;
import com.example.android.lschatting.thread.ThreadPoolFactory;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.AssetsUtil;
import com.example.android.lschatting.utils.BitmapUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterActivity extends BaseActivity implements OptListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_use_all)
    TextView tvUseAll;
    @BindView(R.id.recyclerView_filter)
    RecyclerView recyclerViewFilter;
    private List<FilterBean> filterPicList = new ArrayList<>();
    private FilterAdapter filterAdapter;
    /**
     * Last filter chosen in the strip, sent to every page by the use-all button; until a filter is
     * tapped it has id 0 and no path.
     */
    private EffectBean effect;
    private List<LocalMedia> selectionMedias = new ArrayList<>();
    /**
     * One entry per finished item, in the order results arrive rather than page order; toPublish
     * compares its size with selectionMedias.
     */
    private List<LocalMedia> composeMedias = new ArrayList<>();
    private FilterFragmentPagerAdapter filterFragmentPagerAdapter;
    private AliyunVideoParam mVideoParam;
    private AlivcEditInputParam mInputParam;
    /**
     * Both flags come from intent extras read in initData, default false, and choose where
     * toPublish goes.
     */
    private boolean isAb;
    private boolean isFromAlbum;
    /**
     * Page now shown, used to tag single-page filter messages and the map entry below.
     */
    private int selectedIndex = 0;
    /**
     * Page index to the effect id chosen for it; a page with no entry counts as 0 when it is
     * selected.
     */
    private Map<Integer,Integer> filterIndexMap = new HashMap<>();
    public static final int FILTER_ADD = 2222;

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    public void initView() {
        tvTitle.setText("滤镜");
        tvRight.setText("下一步");
        tvTitle.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getmColor(R.color.color_00A1AE));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewFilter.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter(this, filterPicList, this);
        recyclerViewFilter.setAnimation(null);
        recyclerViewFilter.setHasFixedSize(true);
        recyclerViewFilter.setAdapter(filterAdapter);
        //获取图片
        selectionMedias.addAll(PictureSelector.obtainMultipleResult(getIntent()));
        //生成视频参数
        initEditInputParam();
        //生成配置文件
        getProjectJsonPath(selectionMedias);
        //装载滤镜视频列表
        filterFragmentPagerAdapter = new FilterFragmentPagerAdapter(getSupportFragmentManager(), selectionMedias,mVideoParam);
        //加载滤镜
        viewpager.setCurrentItem(0);
        // With the limit equal to the page count, ViewPager keeps every page created instead of
        // destroying pages swiped far away.
        viewpager.setOffscreenPageLimit(selectionMedias.size());
        viewpager.setAdapter(filterFragmentPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                //同步当前页已选的滤镜
                int filterIndex = filterIndexMap.get(position)!=null?filterIndexMap.get(position):0;
                // Moves the strip's selection to the filter stored for the newly shown page.
                filterAdapter.onClickFilter(viewpager,filterIndex,recyclerViewFilter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    public void initData() {
        List<FilterBean> filterList = AssetsUtil.getColorFilterList(this);//滤镜数据
        FilterBean filterBean = new FilterBean();
        filterBean.setTitle("原图");
        // Puts an entry with a title but no path at the front of the strip, ahead of the filters
        // read from assets.
        filterList.add(0, filterBean);
        filterAdapter.setNewData(filterList);
        effect = new EffectBean();
        effect.setId(0);
        isAb = getIntent().getBooleanExtra("isAb", false);
        isFromAlbum = getIntent().getBooleanExtra("isFromAlbum", false);

    }

    /**
     * Builds fixed encoder settings (30 fps, GOP 250, CRF 23, hardware H.264) and reads the first
     * pick's target aspect ratio, so it must run after selectionMedias is filled and fails on an
     * empty selection.
     */
    private void initEditInputParam() {
        VideoCodecs codecs = VideoCodecs.H264_HARDWARE;
        VideoDisplayMode scaleMode = VideoDisplayMode.SCALE;
        VideoQuality quality = VideoQuality.SSD;
        int ratio = 3;
            mInputParam = new AlivcEditInputParam.Builder()
                    .setFrameRate(30)
                    .setGop(250)
                    .setRatio(ratio)
                    .setTargetAspectRatio(selectionMedias.get(0).getTargetAspectRatio())
                    .setVideoQuality(quality)
                    .setResolutionMode(3)
                    .setVideoCodec(codecs)
                    .setCrf(23)
                    .setScaleRate(1.0F)
                    .setScaleMode(scaleMode)
                    .setHasTailAnimation(false)
                    .setCanReplaceMusic(false)
                    .setHasWaterMark(false)
                    .setIsMixRecorder(false)
                    .build();
        // mVideoParam feeds both getProjectJsonPath and the pager adapter, which is why initView
        // calls this method before either.
        mVideoParam = mInputParam.generateVideoParam();
    }

    /**
     * 生成配置文件
     */
    private List<LocalMedia> getProjectJsonPath(List<LocalMedia> selectionMedias) {
        int size = selectionMedias.size();
        for (int i = 0; i < size; i++) {
            // A fresh import instance per item, so each media gets its own project holding just
            // its one clip.
            AliyunIImport instance = AliyunImportCreator.getImportInstance(this);
            //视频参数
            instance.setVideoParam(mVideoParam);
            LocalMedia localMedia = selectionMedias.get(i);
            //视频
            if (PictureMimeType.isVideo(localMedia.getPictureType())) {
                // The whole video is used, from 0 to its duration; as for images below, a
                // non-empty crop path is preferred over the original path.
                long duration = localMedia.getDuration();
                AliyunVideoClip  mVideoClip = new AliyunVideoClip.Builder()
                        .source(TextUtils.isEmpty(localMedia.getCropPath()) ? localMedia.getPath()
                                : localMedia.getCropPath())
                        .startTime(0)
                        .endTime(duration)
                        .build();
                instance.addMediaClip(mVideoClip);

            } else {
                // A still image becomes a clip lasting 1000 ms.
                AliyunImageClip mImagClip = new AliyunImageClip.Builder()
                        .source(TextUtils.isEmpty(localMedia.getCropPath()) ? localMedia.getPath() : localMedia.getCropPath())
                        .duration(1000L)
                        .build();
                instance.addMediaClip(mImagClip);

            }
            String projectJsonPath = instance.generateProjectConfigure();
               // The project configuration path is stored on the media itself, which is how it
               // reaches the pager adapter built later from the same list.
               localMedia.setProjectConfigure(projectJsonPath);
            instance.release();
        }
        return selectionMedias;
    }


    @OnClick({R.id.linear_back, R.id.linear_right, R.id.tv_use_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                ConfirmDialog dialog = new ConfirmDialog(this, "返回将放弃目前的修改操作，是否继续？");
                dialog.setCancelColor(R.color.color_007AFF);
                dialog.setBackgroundColor(R.color.color_ccf2f2f2);
                dialog.setCancelMessage("取消");
                dialog.setSureMessage("确定");
                dialog.setTitleColor(R.color.color_2A2A2A);
                dialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                                                @Override
                                                public void onSureClick() {
                                                    // Leaves with RESULT_OK and no data, the same as
                                                    // onBackPressed.
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }

                                                @Override
                                                public void onCanelClick() {
                                                }
                                            }
                );
                dialog.show();
                break;
            case R.id.linear_right:
                // The progress dialog stays up until toPublish or a failure path in handlerMeg or
                // onError dismisses it; handlerMeg collects the flag 1014 messages.
                showCommonProgressDialog();
                MsgBean msgBean = new MsgBean();
                // 发送滤镜
                msgBean.setFlag(1015);
                msgBean.setObjectOther(0);
                getEventBus().post(msgBean);
                break;
            case R.id.tv_use_all:
                MsgBean filterMsgAll = new MsgBean();//滤镜
                //发送定义的滤镜
                filterMsgAll.setObject(effect);
                filterMsgAll.setFlag(1013);
                // Sends -1 where onOptClick sends the page index.
                filterMsgAll.setObjectOther(-1);
                getEventBus().post(filterMsgAll);
                // Records the effect for every page, so swiping to any page moves the strip to
                // this filter.
                for(int i=0;i<selectionMedias.size();i++){
                    filterIndexMap.put(i, effect.getId());
                }
                break;
        }
    }
    /**
     * para[0] is the filter path as a String and para[1] its id as an int; the casts throw if
     * other types arrive.
     */
    @Override
    public void onOptClick(View view, Object... para) {
        switch (view.getId()) {
            // A tap in the strip becomes the current effect, is posted for the shown page only,
            // and is remembered for that page.
            case R.id.item:
                MsgBean filterMsg = new MsgBean();//滤镜
                String path = (String) para[0];
                int id = (int) para[1];
                EffectBean effect = new EffectBean();
                effect.setId(id);
                effect.setPath(path);
                this.effect = effect;
                filterMsg.setObject(effect);
                filterMsg.setObjectOther(selectedIndex);
                //发送定义的滤镜
                filterMsg.setFlag(1013);
                getEventBus().post(filterMsg);
                filterIndexMap.put(selectedIndex,effect.getId());
                break;
            // This case only changes the current effect; nothing is posted and no page entry is
            // stored.
            case R.id.viewpager:
                 path = (String) para[0];
                   id = (int) para[1];
                 effect = new EffectBean();
                effect.setId(id);
                effect.setPath(path);
                this.effect = effect;
                break;
        }
    }
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // 保存滤镜图片完成
        if (msgBean.getFlag() == 1014) {
            // A reply with no file closes the whole screen, dropping any results already
            // collected.
            if (msgBean.getObject() == null) {
                dismissCommonPregressDialog();
                showToast("处理失败");
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }
            final String filePath = (String) msgBean.getObject();
            // Used as an index into selectionMedias, so it must be a valid page index.
            final int index = (int) msgBean.getObjectOther(); //获取当前加载的滤镜图片位置
            // Works on a clone so that setting its crop path leaves the entry in selectionMedias
            // as it was.
            final LocalMedia cLoaclMedia = (LocalMedia) selectionMedias.get(index).clone();
            if (PictureMimeType.isVideo(cLoaclMedia.getPictureType())) {
                cLoaclMedia.setCropPath(filePath);
                composeMedias.add(cLoaclMedia);
                toPublish();
            } else {
                // Images go to a pool thread because getThumbPic may wait; the empty loop calls it
                // again after each false return, and each false return follows a 20 ms wait.
                ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        while (!getThumbPic(filePath, cLoaclMedia)) ;
                    }
                });
            }
        }
    }


    /**
     * Only the latest fetcher is kept; getThumbPic releases the previous one before making a new
     * one.
     */
    private AliyunIThumbnailFetcher aliyunIThumbnailFetcher;//图片缩略图
    /** True from a fetcher's request until its frame is saved or fails. */
    private volatile boolean thumbnailPending;

    /**
     * Synchronized so that only one fetcher is set up at a time. Returns false while the earlier
     * fetcher still serves its image, so the caller's loop tries again; once that one is done it
     * is released, so only the latest one lives, and onDestroy releases it.
     */
    public synchronized boolean getThumbPic(String filePath, final LocalMedia media) {
        if (thumbnailPending) {
            // Waits a little before the caller's loop asks again, rather than spinning. Once the
            // screen closes the loop stops waiting, as that fetcher may never report.
            try {
                // wait releases this object's lock while waiting, so the fetcher's state can
                // change before the next call enters.
                wait(20);
            } catch (InterruptedException e) {
                // An interrupt ends the caller's loop by returning true.
                return true;
            }
            return isFinishing();
        }
        thumbnailPending = true;
        if (aliyunIThumbnailFetcher != null) {
            aliyunIThumbnailFetcher.release();
        }
        aliyunIThumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        // The span runs from 0 to Integer.MAX_VALUE, and frames are sized to the media's own width
        // and height.
        aliyunIThumbnailFetcher.addVideoSource(filePath, 0, Integer.MAX_VALUE, 0);
        aliyunIThumbnailFetcher.setParameters(media.getWidth(), media.getHeight(),AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.SCALE,8);

        // The first frame is asked for at position 0; later tries come from the callback.
        requestThumbnailImage(0, media);
        return true;
    }

    /**
     * Each call makes a new completion callback with its own vecIndex starting at 1. So if the
     * frame at 0 comes back null or recycled, the next request is at 1 + 100 = 101.
     */
    private void requestThumbnailImage(long position, final LocalMedia media) {
        aliyunIThumbnailFetcher.requestThumbnailImage(new long[]{position}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            private int vecIndex = 1;
            private int mInterval = 100;

            @Override
            public void onThumbnailReady(Bitmap bitmap, long l) {
                if (bitmap == null || bitmap.isRecycled()) {
                    vecIndex += mInterval;
                    requestThumbnailImage(vecIndex, media);
                } else {
                    // The file name is the current time in milliseconds, in the publish folder,
                    // saved at quality 100.
                    String savePath = AppPathUtils.getXbacksFilesPublish(FilterActivity.this) + System.currentTimeMillis() + ".jpeg";
                    boolean flag = BitmapUtils.saveJPGE_After(bitmap, savePath,100);
                    // Cleared whether or not the save worked, which lets the next image's fetcher
                    // start; a failed save adds nothing to composeMedias.
                    thumbnailPending = false;
                    if (flag) {
                        media.setCropPath(savePath);
                        composeMedias.add(media);
                        toPublish();
                    }
                }
            }
            @Override
            public void onError(int i) {
                // No retry is made: like a failed compose, the whole screen closes.
                thumbnailPending = false;
                // The toast shows only the numeric error code.
                showToast(""+i);
                dismissCommonPregressDialog();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 跳转发布界面
     */
    private void toPublish() {
        // Results that arrive early just accumulate: with three picks, the first two calls do
        // nothing and the third builds the result.
        if (composeMedias.size() == selectionMedias.size()) {
            Intent intent = PictureSelector.putIntentResult(composeMedias);
            //判断创建图集或者创建相册
            if (isFromAlbum) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                if (isAb) {
                    intent.setClass(this, PublishABConfirmActivity.class);
                } else {
                    intent.setClass(this, PublishAlbumConfirmActivity.class);
                }
                startActivity(intent);
                dismissCommonPregressDialog();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last fetcher made by getThumbPic; earlier ones were released as each was
        // replaced.
        if (aliyunIThumbnailFetcher != null) {
            aliyunIThumbnailFetcher.release();
        }
    }
}
