/*
 * Shows a list of strings, one per row: the item_name layout is given once to the base adapter and
 * convert puts each string in tv_name.
 */
package com.example.android.lschatting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;

/**
 * Rows of names, one text each.
 */
public class SupportListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SupportListAdapter() {
        super(R.layout.item_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
