/*
 * Stand-in for the PictureSelector fork's PictureDialogImageGridAdapter: a grid of square
 * thumbnails of local media (optionally led by a camera cell) in which the user checks items.
 * Tapping the check mark (or the whole cell, with setTypeLayout(2) or without preview) checks or
 * unchecks an item: in SINGLE mode the new item replaces the old one, in MULTIPLE mode up to
 * maxSelectNum items are kept and numbered in the order checked. Every change reports the
 * selection to onChange; tapping the picture with preview on reports onPictureClick, the camera
 * cell onTakePhoto.
 */
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureDialogImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    private final PictureSelectionConfig config;
    private final List<LocalMedia> images = new ArrayList<>();
    private final List<LocalMedia> selected = new ArrayList<>();
    private boolean showCamera;
    private int typeLayout = 1;
    private OnPhotoSelectChangedListener listener;

    public interface OnPhotoSelectChangedListener {
        void onTakePhoto();

        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia media, int position);
    }

    public PictureDialogImageGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
        this.showCamera = config.isCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** 1: the check mark checks, the picture previews; 2: the whole cell checks. */
    public void setTypeLayout(int typeLayout) {
        this.typeLayout = typeLayout;
    }

    public void bindImagesData(List<LocalMedia> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    private int offset() {
        return showCamera ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return images.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /** A cell as high as it is wide. */
    private static class SquareCell extends FrameLayout {
        SquareCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareCell cell = new SquareCell(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_CAMERA) {
            TextView camera = new TextView(context);
            camera.setText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            camera.setTextColor(Color.WHITE);
            cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTakePhoto();
                }
            });
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        TextView check = new TextView(context);
        check.setGravity(Gravity.CENTER);
        check.setTextColor(Color.WHITE);
        check.setTextSize(12);
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        checkParams.setMargins(size / 4, size / 4, size / 4, size / 4);
        cell.addView(check, checkParams);
        return new PictureHolder(cell, picture, check);
    }

    private static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView check;

        PictureHolder(View itemView, ImageView picture, TextView check) {
            super(itemView);
            this.picture = picture;
            this.check = check;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof PictureHolder)) {
            return;
        }
        PictureHolder h = (PictureHolder) holder;
        LocalMedia media = images.get(position - offset());
        RequestOptions options = RequestOptions.centerCropTransform();
        if (config.overrideWidth > 0 && config.overrideHeight > 0) {
            options = options.override(config.overrideWidth, config.overrideHeight);
        }
        Glide.with(context).load(media.getPath()).apply(options).into(h.picture);

        int index = indexOf(media);
        h.check.setText(index < 0 ? "" : config.selectionMode == PictureConfig.SINGLE ? "✓" : String.valueOf(index + 1));
        h.check.setBackgroundColor(index < 0 ? 0x66000000 : 0xFF00A1AE);
        h.check.setOnClickListener(v -> toggle(media));
        h.itemView.setOnClickListener(v -> {
            if (typeLayout == 2 || !config.enablePreview) {
                toggle(media);
            } else if (listener != null) {
                listener.onPictureClick(media, holder.getAdapterPosition() - offset());
            }
        });
    }

    private int indexOf(LocalMedia media) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) == media || TextUtils.equals(selected.get(i).getPath(), media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(LocalMedia media) {
        int index = indexOf(media);
        if (index >= 0) {
            selected.remove(index);
        } else if (config.selectionMode == PictureConfig.SINGLE) {
            selected.clear();
            selected.add(media);
        } else if (selected.size() >= config.maxSelectNum) {
            Toast.makeText(context, "你最多可以选择" + config.maxSelectNum + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChange(new ArrayList<>(selected));
        }
    }
}
