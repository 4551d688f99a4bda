/*
 * Shows each shielded moment in the same cell layout as a user's own moments: a cover from the
 * first file, or the moment's text when there is no file, with a play sign for videos. The list
 * comes in through the constructor. It is read again when a cover is tapped, so the position
 * handed to the OptListener reflects the list at that moment, after any removals.
 */
package com.example.android.lschatting.user.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.utils.MediaFileUtil;

import java.util.List;

/**
 * The shielded moments as square covers of a three-column grid (their text when they have no
 * files); a tap hands on the moment and its position.
 */
public class ShieldDynamicAdapter extends BaseQuickAdapter<FollowDynamicBean, BaseViewHolder> {
    /**
     * May be null; taps are then ignored.
     */
    private final OptListener optListener;

    public ShieldDynamicAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(R.layout.item_my_dynamic, data);
        this.mContext = context;
        this.optListener = optListener;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // A measured width of 0 before the first layout keeps the layout's own height; otherwise a
        // 720-pixel grid gives 240-pixel squares.
        int side = parent.getMeasuredWidth() / 3;
        if (side > 0) {
            holder.itemView.getLayoutParams().height = side;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        ImageView ivDynamic = helper.getView(R.id.iv_dynamic);
        List<MomentsFileBean> files = item.getMomentsFileList();
        String url = files == null || files.isEmpty() ? null : files.get(0).getFileUrl();
        // Type 3 marks a video whatever the file name, so the play sign shows even for a moment
        // without files.
        boolean isVideo = item.getMomentsType() == 3 || (url != null && MediaFileUtil.isVideoFileType(url));
        helper.getView(R.id.iv_video_tag).setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // The text is set on every cell but is visible only when there is no cover url.
        helper.getView(R.id.tv_dynamic_content).setVisibility(TextUtils.isEmpty(url) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_dynamic_content, item.getMomentsInfo() == null ? "" : item.getMomentsInfo());
        // With a url the cover is a 360-pixel-wide snapshot or resize of the first file, and the
        // grey colour covers loading and failure.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(url) ? "" : url + (isVideo ? "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast"
                        : "?x-oss-process=image/resize,w_360"))
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_D9D9D9).error(R.color.color_D9D9D9))
                .into(ivDynamic);
        // The listener is set again on every bind and replaces the one from the cell's previous
        // item; indexOf runs at tap time and gives the first equal element, or -1 once the item is
        // gone from the list.
        ivDynamic.setOnClickListener(v -> {
            if (optListener != null) {
                optListener.onOptClick(v, item, getData().indexOf(item));
            }
        });
    }
}
