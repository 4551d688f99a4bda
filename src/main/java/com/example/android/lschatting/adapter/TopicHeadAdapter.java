package com.example.android.lschatting.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.HotMomentHeadBean;

import java.util.List;

/**
 * The topics in the header of a hot tab, each a tag with its name.
 */
public class TopicHeadAdapter extends BaseQuickAdapter<HotMomentHeadBean, BaseViewHolder> {

    public TopicHeadAdapter(List<HotMomentHeadBean> data) {
        super(R.layout.layout_topic_cardview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotMomentHeadBean item) {
        ((TextView) helper.itemView).setText("#" + item.getName());
    }
}
