/*
 * Shows each moment as a cover only. The holder is made square once, when it is created. Each bind
 * reuses TopicATypeAdapter.coverUrl for the image and to decide the play sign, then wires the tap
 * to optListener.
 */
package com.example.android.lschatting.home.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;

import java.util.List;

/**
 * A topic's moments as square covers of a three-column grid (a frame for a video, marked by the
 * play sign). A tap hands on the moment.
 */
public class TopicTypeBAdapter extends BaseQuickAdapter<FollowDynamicBean, BaseViewHolder> {
    private final OptListener optListener;

    public TopicTypeBAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(R.layout.item_topic_b_type, data);
        this.mContext = context;
        this.optListener = optListener;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // The side is a third of the grid's measured width; for example, 1080 px gives 360 px
        // squares. Before the parent is measured its width is 0, so the layout's own height is
        // kept.
        int side = parent.getMeasuredWidth() / 3;
        if (side > 0) {
            holder.itemView.getLayoutParams().height = side;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        String cover = TopicATypeAdapter.coverUrl(item);
        // The play sign depends on the snapshot marker that coverUrl adds for videos; an empty
        // cover shows no sign.
        helper.getView(R.id.iv_video_tag).setVisibility(cover.contains("video/snapshot") ? View.VISIBLE : View.GONE);
        Glide.with(mContext)
                .load(cover)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_D9D9D9).error(R.color.color_D9D9D9))
                .into((ImageView) helper.getView(R.id.iv_cover));
        helper.itemView.setOnClickListener(v -> {
            if (optListener != null) {
                // The position is found in the data on each tap, as in the two-column grid.
                optListener.onOptClick(v, item, getData().indexOf(item));
            }
        });
    }
}
