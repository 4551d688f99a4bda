/*
 * Shows a full-screen, paged preview of LocalMedia items taken from a PictureSelector intent
 * result, using an ImagePreviewAdapter that exposes a timer and a video view. The current page
 * index in position drives the "n/total" title. The first video-type item, found by videoIndex,
 * decides when the adapter's video view gets a path or is stopped. Delete removes the current
 * item, and leaving through back returns the remaining list as the activity result. Pause stops
 * the timer and playback, and resume reloads the video path.
 */
package com.example.android.lschatting.home;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.ImagePreviewAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.example.android.lschatting.utils.statebar.other.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览大图
 */
public class ImagePreviewActivity extends BaseActivity implements ImagePreviewAdapter.OnCallBackActivity {
    public static final int EDIT_IMAGE = 1000;
    /**
     * Intent extra holding the starting page index; it defaults to 0 when absent.
     */
    public static final String POSITION = "position";
    private List<LocalMedia> images = new ArrayList<>();
    private ImagePreviewAdapter adapter;
    private int position;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.preview_pager)
    PreviewViewPager viewPager;
    private boolean isChange = false;
    /**
     * Index recorded by is15sVideo during onPause; onActivityResult replaces the item at this
     * index.
     */
    private int videoPosition;

    @Override
    public int getLayoutId() {
        return R.layout.image_preview;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black), 1);
        if (getIntent() == null) {
            finish();
        }
        images.clear();
        // Items are copied into this activity's own list, so deletions change only images, which
        // is what back returns.
        images.addAll(PictureSelector.obtainMultipleResult(getIntent()));
        position = getIntent().getIntExtra(POSITION, 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The field is updated first because the title and the video lookup below read it;
                // the parameter of the same name shadows it.
                ImagePreviewActivity.this.position = position;
                title.setText((ImagePreviewActivity.this.position + 1) + "/" + images.size());
                if (adapter.getTimer() != null) {
                    adapter.getTimer().cancel();
                }
                // A playing video is stopped when the page changes. The video view gets its path
                // only when nothing is playing and the new page is the video.
                if (adapter.getIjkVideoView() != null && adapter.getIjkVideoView().isPlaying()) {
                    adapter.getIjkVideoView().stopPlayback();
                } else if (videoIndex() == position && adapter.getIjkVideoView() != null) {
                    LocalMedia media = images.get(ImagePreviewActivity.this.position);
                    // Cut and not compressed gives the cut path, and any compressed item gives the
                    // compress path. Otherwise the crop path is used, or the plain path when crop
                    // is empty. For isCut true and isCompressed true, the first test fails and the
                    // compress path is chosen.
                    String path = media.isCut() && !media.isCompressed() ? media.getCutPath() : media.isCompressed() || (media.isCut() && media.isCompressed()) ? media.getCompressPath() : TextUtils.isEmpty(media.getCropPath()) ? media.getPath() : media.getCropPath();
                    adapter.getIjkVideoView().setVideoPath(path);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initViewPageAdapterData();
    }

    private void initViewPageAdapterData() {
        title.setText((position + 1) + "/" + images.size());
        // The last argument tells the adapter whether the opening page is the video.
        adapter = new ImagePreviewAdapter(images, this, this, position == videoIndex());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.back, R.id.delete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                BuryingPointUtils.clickBurying(this,"click_x_back","source","review");
                break;
            case R.id.delete:
                // The timer and playback are stopped before the video item can be removed below.
                if (videoIndex() == position) {
                    if (adapter.getTimer() != null) {
                        adapter.getTimer().cancel();
                    }
                    if (adapter.getIjkVideoView() != null && adapter.getIjkVideoView().isPlaying()) {
                        adapter.getIjkVideoView().stopPlayback();
                    }
                }
                BuryingPointUtils.clickBurying(this,"delete_x_item","review","rubbish");

                if (position < images.size()) {
                    //删除当前并刷新ViewPager的item
                    images.remove(position);
                    adapter.notifyDataSetChanged();
                    if (images.size() == 0) {
                        // With nothing left, the back path runs and returns an empty list as the
                        // result.
                        onViewClick(back);
                    }
                }
                // position is not moved after a delete, so the title pairs the same index with the
                // new count.
                if (images.size() != 0) {
                    title.setText((position + 1) + "/" + images.size());
                } else {
                    title.setText("0/" + images.size());
                }
                isChange = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives the current
        // list.
        setResult(RESULT_OK, PictureSelector.putIntentResult(images));
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 33333 with an intent that carries a LocalMedia under
        // "VIDEO_DATA".
        if (resultCode == RESULT_OK && requestCode == 33333 && data != null) {
            LocalMedia media = data.getParcelableExtra("VIDEO_DATA");
            if (media != null) {
                // Removing and then adding at the same index swaps the item in place, keeping the
                // list's length and order.
                images.remove(videoPosition);
                images.add(videoPosition, media);
                adapter.notifyDataSetChanged();
                isChange = true;
            }
        }

    }

    @Override
    public void onActivityBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the video path when the activity returns on the video page, since onPause
        // stopped playback.
        if (adapter.getIjkVideoView() != null) {
            int videoIndex = videoIndex();
            if (videoIndex == -1) {
                return;
            }
            if (position == videoIndex) {
                LocalMedia media = images.get(videoIndex);
                String path = media.isCut() && !media.isCompressed() ? media.getCutPath() : media.isCompressed() || (media.isCut() && media.isCompressed()) ? media.getCompressPath() : TextUtils.isEmpty(media.getCropPath()) ? media.getPath() : media.getCropPath();
                adapter.getIjkVideoView().setVideoPath(path);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter.getTimer() != null) {
            adapter.getTimer().cancel();
        }
        if (adapter.getIjkVideoView() != null && adapter.getIjkVideoView().isPlaying()) {
            adapter.getIjkVideoView().stopPlayback();
        }
        // Called for its side effect of setting videoPosition; the returned flag is ignored here.
        is15sVideo();
    }

    @Override
    protected void onDestroy() {
        if (adapter.getTimer() != null) {
            adapter.getTimer().cancel();
        }
        super.onDestroy();
    }

    // Remembers the first video longer than 30999 ms
    private boolean is15sVideo() {
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (PictureMimeType.isPictureType(images.get(i).getPictureType()) == 2
                        && images.get(i).getDuration() > 30999L) {
                    videoPosition = i;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first item whose type check yields 2, or -1 when none does or
     * images is null; for example, image, video, video gives 1.
     */
    private int videoIndex() {
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (PictureMimeType.isPictureType(images.get(i).getPictureType()) == 2) {
                    images.get(i).getDuration();
                    return i;
                }
            }
        }
        return -1;
    }
}
