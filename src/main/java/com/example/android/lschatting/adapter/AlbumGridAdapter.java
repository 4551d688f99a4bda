/*
 * Lays out a media picker grid. bindImagesData fills the items, bindSelectImages seeds the checked
 * ones, and each bind draws a thumbnail with its check mark. When config.isCamera is set, position
 * 0 is a camera tile and every media position moves up by one. Taps go through toggle, which edits
 * the selected list, redraws the grid and sends the listener a copy of the selection.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.ToastUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the device's pictures and videos to pick from, led by a camera tile when the config
 * asks for one. A tap checks or unchecks an item (one at a time in single mode, up to maxSelectNum
 * numbered in order otherwise) and reports the selection.
 */
public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_MEDIA = 2;
    private final Context context;
    private final PictureSelectionConfig config;
    private final List<LocalMedia> images = new ArrayList<>();
    /**
     * Kept in pick order; an item's index plus one is the number shown on its check.
     */
    private final List<LocalMedia> selected = new ArrayList<>();
    private OnPhotoSelectChangedListener listener;

    public interface OnPhotoSelectChangedListener {
        void onTakePhoto();

        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia media, int position);
    }

    public AlbumGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    public void bindImagesData(List<LocalMedia> list) {
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }

    /** Marks these items as already chosen. */
    public void bindSelectImages(List<LocalMedia> list) {
        selected.clear();
        selected.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 1 when the camera tile takes position 0, else 0; for example, with the camera on, grid
     * position 3 shows images.get(2).
     */
    private int offset() {
        return config.isCamera ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return images.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        return config.isCamera && position == 0 ? TYPE_CAMERA : TYPE_MEDIA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == TYPE_CAMERA
                ? R.layout.item_album_camera : R.layout.item_album_grid, parent, false);
        // Makes tiles square: with span 4 and a 1080 px wide grid, each row is 270 px high. A span
        // of 0 or less falls back to 4, and a parent not yet measured keeps the layout's own
        // height.
        int span = config.imageSpanCount > 0 ? config.imageSpanCount : 4;
        if (parent.getWidth() > 0) {
            view.getLayoutParams().height = parent.getWidth() / span;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTakePhoto();
                }
            });
            return;
        }
        final LocalMedia media = images.get(position - offset());
        ImageView image = holder.itemView.findViewById(R.id.iv_picture);
        TextView check = holder.itemView.findViewById(R.id.tv_check);
        RequestOptions options = RequestOptions.centerCropTransform();
        if (config.overrideWidth > 0 && config.overrideHeight > 0) {
            options = options.override(config.overrideWidth, config.overrideHeight);
        }
        Glide.with(context).load(media.getPath()).apply(options).into(image);
        int index = indexOf(media);
        check.setSelected(index >= 0);
        // Unchecked items show no text, single mode shows a tick, and multi mode shows the pick
        // number, so the third picked item shows 3.
        check.setText(index < 0 ? "" : config.selectionMode == PictureConfig.SINGLE ? "✓" : String.valueOf(index + 1));
        holder.itemView.setOnClickListener(v -> toggle(media));
    }

    /**
     * Items match by path, not by object, so selections passed to bindSelectImages as new objects
     * are still found.
     */
    private int indexOf(LocalMedia media) {
        for (int i = 0; i < selected.size(); i++) {
            if (TextUtils.equals(selected.get(i).getPath(), media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An item already picked is removed, which renumbers those after it. In single mode a new pick
     * replaces the old one. Otherwise a new pick is refused with a toast once maxSelectNum items
     * are held, e.g. a fourth pick when the limit is 3.
     */
    private void toggle(LocalMedia media) {
        int index = indexOf(media);
        if (index >= 0) {
            selected.remove(index);
        } else if (config.selectionMode == PictureConfig.SINGLE) {
            selected.clear();
            selected.add(media);
        } else if (selected.size() >= config.maxSelectNum) {
            ToastUtils.showToast("你最多可以选择" + config.maxSelectNum + "个");
            return;
        } else {
            selected.add(media);
        }
        notifyDataSetChanged();
        if (listener != null) {
            // The listener gets a copy, so it can keep or change its list without touching the
            // adapter's.
            listener.onChange(new ArrayList<>(selected));
        }
    }
}
