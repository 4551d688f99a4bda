/*
 * Fills each square cell of the item_my_dynamic grid from a FollowDynamicBean and draws images
 * through the RequestManager the caller passes in. The holder factory sets each cell's height when
 * the grid has already been measured. Cells are recycled, so convert chooses between a cover image
 * and the moment's text for each item and resets the other view every time.
 */
package com.example.android.lschatting.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.utils.MediaFileUtil;

import java.util.List;

/**
 * A user's moments as square cells of a three-column grid: the cover of the first file (a frame
 * for a video, marked by the play sign), or the text of a moment without files.
 */
public class MyDynamicAdapter extends BaseQuickAdapter<FollowDynamicBean, BaseViewHolder> {
    /**
     * Image loads in convert and the clearing of recycled cells both go through this manager, so
     * they follow the lifecycle it was created for.
     */
    private final RequestManager requestManager;

    public MyDynamicAdapter(Context context, RequestManager requestManager) {
        super(R.layout.item_my_dynamic, null);
        this.mContext = context;
        this.requestManager = requestManager;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // Square cells: a third of the grid's width each.
        int side = parent.getMeasuredWidth() / 3;
        // Before the grid's first layout its measured width is 0, so side is 0 and the layout's
        // own height is kept; a 1080-pixel grid gives 360-pixel cells.
        if (side > 0) {
            holder.itemView.getLayoutParams().height = side;
        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        ImageView ivDynamic = helper.getView(R.id.iv_dynamic);
        List<MomentsFileBean> files = item.getMomentsFileList();
        // Only the first file is shown; a null or empty file list gives a null url, which sends
        // the item to the text branch below.
        String url = files == null || files.isEmpty() ? null : files.get(0).getFileUrl();
        // Type 3 counts as a video even when the file check says no, so a type-3 moment without
        // files still shows the play sign over its text.
        boolean isVideo = item.getMomentsType() == 3 || (url != null && MediaFileUtil.isVideoFileType(url));
        helper.getView(R.id.iv_video_tag).setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(url)) {
            // The cell may be recycled from one that had a cover: clearing the pending load and
            // the drawable keeps the old image, or one arriving late, from showing under the text.
            requestManager.clear(ivDynamic);
            ivDynamic.setImageDrawable(null);
            helper.setText(R.id.tv_dynamic_content, item.getMomentsInfo() == null ? "" : item.getMomentsInfo());
            helper.getView(R.id.tv_dynamic_content).setVisibility(View.VISIBLE);
            return;
        }
        helper.getView(R.id.tv_dynamic_content).setVisibility(View.GONE);
        // The query asks the storage service for a version 360 pixels wide: a JPEG frame snapshot
        // for a video, or a resized picture otherwise.
        String cover = url + (isVideo ? "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast"
                : "?x-oss-process=image/resize,w_360");
        // The grey colour fills the cell while the cover loads and when the load fails.
        requestManager.load(cover)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_D9D9D9).error(R.color.color_D9D9D9))
                .into(ivDynamic);
    }
}
