/*
 * Keeps its own copy of the filter list and the index of the chosen filter, which starts as the
 * first. The chosen tile gets the accent text color and a selected swatch; choosing another
 * rebinds only the old and new tiles. Both the tap path and onClickFilter go through select and
 * then report path and id, but only onClickFilter scrolls the strip.
 */
package com.example.android.lschatting.home.publish.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter strip: one tile per filter, the chosen one marked. A tap chooses a filter and reports
 * (item view, path, id) to the listener; onClickFilter marks one for a pager page and reports
 * (pager, path, id).
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    private final Context context;
    /**
     * Copied into rather than shared, so later changes to the caller's list don't show until
     * setNewData.
     */
    private final List<FilterBean> data = new ArrayList<>();
    private final OptListener listener;
    /**
     * Index of the marked tile; setNewData leaves it as it is.
     */
    private int selected = 0;

    public FilterAdapter(Context context, List<FilterBean> data, OptListener listener) {
        this.context = context;
        this.listener = listener;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setNewData(List<FilterBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks the filter at index (the one chosen for the page now shown), scrolls the strip to it
     * and reports it with the pager as the view.
     */
    public void onClickFilter(ViewPager viewPager, int index, RecyclerView recyclerView) {
        // An index outside the list is ignored: nothing is marked or reported.
        if (index < 0 || index >= data.size()) {
            return;
        }
        select(index);
        recyclerView.smoothScrollToPosition(index);
        if (listener != null) {
            listener.onOptClick(viewPager, data.get(index).getPath(), data.get(index).getId());
        }
    }

    private void select(int index) {
        int old = selected;
        selected = index;
        // Only the two tiles whose state changed are rebound; if old equals index, the same tile
        // is notified twice.
        notifyItemChanged(old);
        notifyItemChanged(index);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FilterBean bean = data.get(position);
        boolean isSelected = position == selected;
        holder.title.setText(bean.getTitle());
        holder.title.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.color_00A1AE : R.color.color_9A9A9A));
        // setSelected drives the swatch's selected drawable state, so its marked look comes from
        // what its drawables define for that state.
        holder.swatch.setSelected(isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, because the bound position goes stale once items move.
                // NO_POSITION means the holder has left the list, or its data changed and it is
                // not laid out yet.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                select(index);
                if (listener != null) {
                    listener.onOptClick(v, data.get(index).getPath(), data.get(index).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View swatch;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.iv_filter);
            title = itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
