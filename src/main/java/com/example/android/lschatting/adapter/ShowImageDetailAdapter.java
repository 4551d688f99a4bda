package com.example.android.lschatting.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.customview.showviews.ShowItemView;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;

import java.util.List;

/**
 * Moments as full cards (ShowItemView) in the white (0) or black (1) style; the card's actions go
 * to the screen through the ShowItemViewUtils.
 */
public class ShowImageDetailAdapter extends BaseQuickAdapter<FollowDynamicBean, BaseViewHolder> {
    private final ShowItemViewUtils showItemViewUtils;
    private final byte showType;
    /** Whether a bind reloads the card's media (a rebind of the same moment keeps it). */
    private final boolean isDrag;

    public ShowImageDetailAdapter(ShowItemViewUtils showItemViewUtils, byte showType, List<FollowDynamicBean> data, boolean isDrag) {
        super(R.layout.item_show_image_detail, data);
        this.showItemViewUtils = showItemViewUtils;
        this.showType = showType;
        this.isDrag = isDrag;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        ShowItemView itemView = helper.getView(R.id.item_view);
        itemView.setType(showType);
        itemView.setItemViewUtils(showItemViewUtils);
        // The card reports its list index with its actions (delete, shield).
        itemView.setPosition(getData().indexOf(item));
        itemView.blindDate(item, isDrag);
    }

    /**
     * Redraws the texts and counts of the card at the list position, keeping its media.
     */
    public void notifyPositionPartDateSetChanged(int position) {
        RecyclerView recyclerView = getRecyclerView();
        RecyclerView.ViewHolder holder = recyclerView == null ? null
                : recyclerView.findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        if (holder instanceof BaseViewHolder && position >= 0 && position < getData().size()) {
            ShowItemView itemView = ((BaseViewHolder) holder).getView(R.id.item_view);
            itemView.setPosition(position);
            itemView.blindDate(getData().get(position), false);
        } else {
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }
}
