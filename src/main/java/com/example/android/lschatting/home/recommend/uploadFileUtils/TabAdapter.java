/*
 * Binds each topic to a tab whose text, colour and weight depend on whether its adapter position
 * equals the selected one, and passes taps on to an outside listener with that position.
 * setSelected rebinds every row, so the old tab loses its look and the new one gains it.
 */
package com.example.android.lschatting.home.recommend.uploadFileUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.HotTypeBean;

import java.util.List;

/**
 * The hot feed's tab strip: one tab per topic after the header. Positions given to setSelected and
 * to the click listener count the header, so 1 is the first tab.
 */
public class TabAdapter extends BaseQuickAdapter<HotTypeBean, BaseViewHolder> {
    private OnItemClickLitener onItemClickLitener;
    /**
     * Starts on the first tab.
     */
    private int selected = 1;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public TabAdapter(Context context, int layoutResId, List<HotTypeBean> data) {
        super(layoutResId, data);
        // mContext is set here from the argument rather than left to the base adapter.
        mContext = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, HotTypeBean item) {
        TextView name = helper.getView(R.id.tv_tab_name);
        // The position is read at bind time here but at tap time in the listener below, so a tap
        // made after inserts reports the row's current place.
        boolean isSelected = helper.getLayoutPosition() == selected;
        name.setText(item.getTopicName());
        name.setSelected(isSelected);
        name.setTextColor(mContext.getResources().getColor(isSelected ? R.color.black : R.color.color_9A9A9A));
        name.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemClick(v, helper.getLayoutPosition());
                }
            }
        });
    }
}
