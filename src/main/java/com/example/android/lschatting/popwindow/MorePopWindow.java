/*
 * Shows a small menu of actions on a dynamic post: delete, report and shield entries inflated from
 * a layout, one third of the window wide. The constructor uses isMySelf to choose which entries
 * are visible. It wires each entry so that a tap closes the popup and then calls the matching
 * method on the onMoreMenuClick callback. All setup happens in the constructor, so the caller only
 * needs to show the window.
 */
package com.example.android.lschatting.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.AppUtils;

public class MorePopWindow  extends PopupWindow {
    private Context context;
    private onMoreMenuClick moreMenuClick;

    private View rootView;
    private LinearLayout delete;
    private LinearLayout report;
    private LinearLayout shield;

    /**
     * Read only in the constructor: true leaves only delete visible, false leaves report and
     * shield visible.
     */
    private boolean isMySelf;

    public MorePopWindow(Context context,boolean isMySelf,onMoreMenuClick moreMenuClick){
        super(context);
        this.context=context;
        this.moreMenuClick= moreMenuClick;
        this.isMySelf=isMySelf;

        rootView= LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_more,null);
        setContentView(rootView);
        // Being focusable and outside-touchable, with the background drawable set below, lets a
        // tap outside the popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pop_back_shape));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int mW= AppUtils.getWindowWidth(context);
        // Integer division drops the remainder, so a window width of 1080 gives 360, and 1081 also
        // gives 360.
        setWidth(mW/3);

        delete = rootView.findViewById(R.id.delete);
        report = rootView.findViewById(R.id.report);
        shield = rootView.findViewById(R.id.shield);

        // 自己的动态只能删除，别人的动态只能举报或屏蔽
        if(isMySelf){
            report.setVisibility(View.GONE);
            shield.setVisibility(View.GONE);
        }else{
            delete.setVisibility(View.GONE);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes the entry do nothing at all, not even close the popup.
                // Otherwise dismiss runs first, so the popup is already gone when the callback
                // runs.
                if(moreMenuClick!=null){
                    dismiss();
                    moreMenuClick.onDelete();
                }
            }
        });

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreMenuClick!=null){
                    dismiss();
                    moreMenuClick.onReport();
                }
            }
        });

        shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreMenuClick!=null){
                    dismiss();
                    moreMenuClick.onShield();
                }
            }
        });
    }
    /**
     * Implemented by the caller. Each tap fires at most one method, and only for an entry left
     * visible: onDelete when isMySelf is true, onReport or onShield when it is false.
     */
    public interface onMoreMenuClick{
        void onDelete();
        void onReport();
        void onShield();
    }

}
