/*
 * Shows the device's images and videos in a four-column grid and keeps the user's picks. The
 * adapter reports each selection change to onChange. onChange either accepts it into
 * selectionMedias or, when a video is mixed with anything else, resets the adapter to the last
 * accepted list. next then packs that list into an intent for FilterActivity. Media load
 * asynchronously in initData, so the adapter that initView creates must exist before the load
 * completes.
 */
package com.example.android.lschatting.home.publish;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.AlbumGridAdapter;
import com.example.android.lschatting.frame.BaseFragment;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.luck.picture.lib.PictureSelector;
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

/**
 * The album post's grid: the device's photos and videos, newest first. Up to six photos or one
 * video are picked; next hands them to the filter step, which goes on to the album confirm screen.
 */
public class PublishAlbumFragment extends BaseFragment implements AlbumGridAdapter.OnPhotoSelectChangedListener {
    private static final int MAX_SELECT = 6;
    /**
     * The last accepted selection; the host reads it through getSelectionMedias.
     */
    private final List<LocalMedia> selectionMedias = new ArrayList<>();
    private AlbumGridAdapter adapter;

    public static PublishAlbumFragment newInstance() {
        return new PublishAlbumFragment();
    }

    public List<LocalMedia> getSelectionMedias() {
        return selectionMedias;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_album;
    }

    @Override
    public void initView() {
        View root = getView();
        root.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the screen's back key asks before dropping a selection
                getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });
        root.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // Thumbnails are requested at 160 by 160 and no camera tile is shown. The cap of six is
        // handed to the adapter as its limit through maxSelectNum.
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.mimeType = PictureMimeType.ofAll();
        config.selectionMode = PictureConfig.MULTIPLE;
        config.maxSelectNum = MAX_SELECT;
        config.imageSpanCount = 4;
        config.isCamera = false;
        config.overrideWidth = 160;
        config.overrideHeight = 160;
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), config.imageSpanCount));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount, ScreenUtils.dip2px(getContext(), 2), false));
        adapter = new AlbumGridAdapter(getContext(), config);
        adapter.setOnPhotoSelectChangedListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        new LocalMediaLoader(getActivity(), PictureMimeType.ofAll(), false, 0, 0).loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // The load finishes later; if the fragment's view is gone by then, nothing is
                // touched.
                if (getView() == null) {
                    return;
                }
                if (folders.isEmpty()) {
                    getView().findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                } else {
                    // Only the first folder's media are shown.
                    adapter.bindImagesData(folders.get(0).getImages());
                }
            }
        });
    }

    /**
     * Left empty because the config turns the camera tile off.
     */
    @Override
    public void onTakePhoto() {
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        // a video goes alone
        boolean video = false;
        for (LocalMedia media : selectImages) {
            video |= PictureMimeType.isVideo(media.getPictureType());
        }
        // Rejects a video mixed with anything else. Picking a video and then a photo gives two
        // items, one of them a video, so the toast shows and the adapter is reset to
        // selectionMedias, which still holds just the video.
        if (video && selectImages.size() > 1) {
            showToast("视频只能单独发布");
            adapter.bindSelectImages(selectionMedias);
            return;
        }
        // Accepted: the list is replaced rather than merged, since selectImages is taken as the
        // whole selection.
        selectionMedias.clear();
        selectionMedias.addAll(selectImages);
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
    }

    private void next() {
        if (selectionMedias.isEmpty()) {
            showToast("请选择照片或视频");
            return;
        }
        // The selected media ride in the intent built by the picture library; isAb false is passed
        // on to FilterActivity.
        Intent filter = PictureSelector.putIntentResult(selectionMedias);
        filter.setClass(getContext(), FilterActivity.class);
        filter.putExtra("isAb", false);
        startActivity(filter);
        // Logged after the screen is started, tagged with album as the source.
        BuryingPointUtils.clickBurying(getContext(), "click_x_next", "source", "album");
    }
}
