/*
 * PLACEHOLDER, not a library stand-in: stands for the first-commit card
 * src/main/java/.../customview/showviews/ShowItemView.java (owner: feed part), which stays out of
 * the build until its media views come in. Only the members the user part calls: it shows the
 * author and the text of the moment. Delete this file when the owner brings that file in.
 */
package com.example.android.lschatting.customview.showviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;

public class ShowItemView extends RelativeLayout {
    public static final byte WHITE_SHOW_TYPE = 0;
    public static final byte BLACK_SHOW_TYPE = 1;
    private final TextView content;
    private byte type;
    private int position;
    private ShowItemViewUtils itemViewUtils;

    public ShowItemView(Context context) {
        this(context, null);
    }

    public ShowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static ShowItemView get(Context context, int position, ShowItemViewUtils itemViewUtils) {
        ShowItemView view = new ShowItemView(context);
        view.setPosition(position);
        view.setItemViewUtils(itemViewUtils);
        return view;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setItemViewUtils(ShowItemViewUtils itemViewUtils) {
        this.itemViewUtils = itemViewUtils;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLastOneType() {
        return -1;
    }

    public int getNextOneType() {
        return -1;
    }

    public void blindDate(FollowDynamicBean data, boolean isDrag) {
        setBackgroundColor(type == BLACK_SHOW_TYPE ? Color.BLACK : Color.WHITE);
        content.setTextColor(type == BLACK_SHOW_TYPE ? Color.LTGRAY : Color.DKGRAY);
        String name = data.getAnonymous() == 1 ? "匿名用户" : data.getUserName();
        content.setText((name == null ? "" : name) + "\n" + (data.getMomentsInfo() == null ? "" : data.getMomentsInfo()));
    }
}
