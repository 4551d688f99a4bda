/*
 * Builds a four-column single-choice image grid in initView, then fills it in initData once the
 * media loader reports the device's image folders. Picking an image calls onChange, which opens
 * the crop screen with a new file in the publish folder as its output and a ratio chosen by type.
 * The crop result comes back through onActivityResult: success posts the path and closes the
 * screen, anything else empties the selection so the user can pick again.
 */
package com.example.android.lschatting.camera;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.AlbumGridAdapter;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.utils.AppPathUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Picks a picture of the device for the profile (extra "title" for the title, "type" 1 the avatar,
 * cut square, 2 the background, cut 4:3), lets the user crop it and posts the cropped file's path
 * on the EventBus (flag 29).
 */
public class AlbumActivity extends BaseActivity implements AlbumGridAdapter.OnPhotoSelectChangedListener {
    private AlbumGridAdapter adapter;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initView() {
        // Without the extra, type is 1; only 2 gets the 4:3 crop below, so any other value crops
        // square.
        type = getIntent().getIntExtra("type", 1);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title == null ? "相册" : title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This config is handed only to the adapter; its span count also sets the grid's column
        // count below, so both agree on four.
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.mimeType = PictureMimeType.ofImage();
        config.selectionMode = PictureConfig.SINGLE;
        config.maxSelectNum = 1;
        config.imageSpanCount = 4;
        config.isCamera = false;
        config.overrideWidth = 160;
        config.overrideHeight = 160;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, config.imageSpanCount));
        adapter = new AlbumGridAdapter(this, config);
        adapter.setOnPhotoSelectChangedListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Loading is asynchronous; only the first folder's images are shown, and with no folders
        // the empty text appears and the grid stays blank.
        new LocalMediaLoader(this, PictureMimeType.ofImage(), false, 0, 0).loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                if (folders.isEmpty()) {
                    findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                } else {
                    adapter.bindImagesData(folders.get(0).getImages());
                }
            }
        });
    }

    @Override
    public void onTakePhoto() {
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        // Deselecting leaves an empty list, which starts no crop.
        if (selectImages.isEmpty()) {
            return;
        }
        Uri source = Uri.fromFile(new File(selectImages.get(0).getPath()));
        // Naming the output by the current time gives each crop its own file instead of
        // overwriting an earlier one.
        Uri destination = Uri.fromFile(new File(AppPathUtils.getXbacksFilesPublish(this), System.currentTimeMillis() + "_crop.jpg"));
        // The result is capped at 1080 px on each side, so a 4:3 crop of a large photo comes out
        // at most 1080 by 810.
        UCrop crop = UCrop.of(source, destination).withMaxResultSize(1080, 1080);
        if (type == 2) {
            crop.withAspectRatio(4, 3);
        } else {
            crop.withAspectRatio(1, 1);
        }
        crop.start(this);
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop screen's result is handled here.
        if (requestCode != UCrop.REQUEST_CROP) {
            return;
        }
        if (resultCode == RESULT_OK && UCrop.getOutput(data) != null) {
            MsgBean msgBean = new MsgBean();
            msgBean.setFlag(29);
            msgBean.setObject(UCrop.getOutput(data).getPath());
            // The path is posted before finish, so it goes out even though the screen closes right
            // after.
            getEventBus().post(msgBean);
            finish();
            return;
        }
        // A crop error shows a toast; a plain cancel falls through without one, and either way the
        // selection is cleared.
        if (resultCode == UCrop.RESULT_ERROR) {
            showToast("裁切图片失败");
        }
        // back in the grid: nothing chosen
        adapter.bindSelectImages(Collections.<LocalMedia>emptyList());
    }
}
