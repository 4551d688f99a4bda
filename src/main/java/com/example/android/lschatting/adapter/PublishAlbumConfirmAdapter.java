/*
 * Shows a list of LocalMedia as tiles plus an optional trailing add tile, choosing the tile kind
 * by position: positions inside the list are media, the one just past its end is the add tile.
 * setNewData and setShowAdd change what is shown and redraw everything. Taps go back to the screen
 * through onAlbumCallback with the adapter position, so the screen edits its own list and then
 * refreshes.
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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The media of a post being confirmed, as square tiles (a video with its length) each with a
 * delete mark, optionally followed by an "add" tile. A tap on a tile opens it
 * (onImageClick(position)), the mark removes it (onDelect(position)), the add tile asks for
 * another picture (onTakePhoto()).
 */
public class PublishAlbumConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MEDIA = 0;
    private static final int TYPE_ADD = 1;
    private final Context context;
    private final onAlbumCallback callback;
    private List<LocalMedia> data = new ArrayList<>();
    /**
     * When true, one extra add tile follows the media, at index data.size().
     */
    private boolean showAdd;

    public interface onAlbumCallback {
        void onTakePhoto();

        void onGetPhoto();

        void onImageClick(int position);

        void onVideoClick();

        void onRemove(LocalMedia media);

        void onAdd(LocalMedia media);

        void onDelect(int position);
    }

    public PublishAlbumConfirmAdapter(Context context, onAlbumCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
        // The item count depends on this flag, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /** Shows list (the screen's own list, kept by reference). */
    public void setNewData(List<LocalMedia> list) {
        // A null list becomes an empty one; edits the screen later makes to the list it passed
        // show only after a notify call on this adapter.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three media with showAdd true give four rows, the fourth being the add tile.
        return data.size() + (showAdd ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the data is the add tile, which relies on it being
        // the only extra row.
        return position >= data.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == TYPE_ADD
                ? R.layout.item_publish_album_add : R.layout.item_publish_album, parent, false);
        // square tiles, three to a row
        int side = parent.getWidth() > 0 ? (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / 3 : 0;
        // Example: a 1080-pixel-wide parent with 30 pixels of padding on each side gives rows
        // (1080 - 60) / 3 = 340 pixels high; while the parent has no width yet, side is 0 and the
        // layout's own height stays.
        if (side > 0) {
            view.getLayoutParams().height = side;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add tile only asks the screen to take a photo, then skips the media binding
            // below.
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onTakePhoto();
                }
            });
            return;
        }
        LocalMedia media = data.get(position);
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        TextView duration = holder.itemView.findViewById(R.id.tv_duration);
        // The cropped file is shown when there is one, else the original path.
        String path = TextUtils.isEmpty(media.getCropPath()) ? media.getPath() : media.getCropPath();
        Glide.with(context).load(path).apply(RequestOptions.centerCropTransform()).into(image);
        // Only type 2 from isPictureType gets the length label; every other type hides it, so a
        // recycled tile never keeps a previous video's length.
        if (PictureMimeType.isPictureType(media.getPictureType()) == 2) {
            // Duration is in milliseconds: 125000 gives 125 seconds, shown as 02:05.
            long seconds = media.getDuration() / 1000;
            duration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            duration.setVisibility(View.VISIBLE);
        } else {
            duration.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than bind time, so it stays right after rows
            // move; NO_POSITION, for a row being removed, is ignored.
            if (callback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onImageClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (callback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onDelect(holder.getAdapterPosition());
            }
        });
    }
}
