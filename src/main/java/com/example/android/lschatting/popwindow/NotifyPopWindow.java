/*
 * Shows a popup menu with clear-all and read-all entries, inflated from a layout and one third of
 * the window wide. The constructor wires each entry so a tap closes the popup and then calls the
 * matching onNotifyMoreCallBack method. With a null callback, both taps do nothing and the popup
 * stays open.
 */
package com.example.android.lschatting.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.AppUtils;

public class NotifyPopWindow extends PopupWindow {
    private Context context;
    private onNotifyMoreCallBack notifyMoreCallBack;

    private View rootView;
    private LinearLayout clearAll;
    private LinearLayout readAll;

    public NotifyPopWindow(Context context, onNotifyMoreCallBack notifyMoreCallBack){
        super(context);
        this.context=context;
        this.notifyMoreCallBack=notifyMoreCallBack;

        rootView= LayoutInflater.from(context).inflate(R.layout.dialog_notify_more,null);
        setContentView(rootView);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(null);
        int mW= AppUtils.getWindowWidth(context);
        // Integer third of the width returned by AppUtils.getWindowWidth, so 720 gives 240 and 721
        // also gives 240. Height is left at the PopupWindow default.
        setWidth(mW/3);

        clearAll = rootView.findViewById(R.id.clearAll);
        readAll = rootView.findViewById(R.id.readAll);

        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so any screen or dialog the callback opens
                // appears after the menu has closed.
                if(notifyMoreCallBack!=null){
                    dismiss();
                    notifyMoreCallBack.onClearAll();
                }
            }
        });

        readAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(notifyMoreCallBack!=null){
                    dismiss();
                    notifyMoreCallBack.onReadAll();
                }
            }
        });
    }

    /**
     * Implemented by the caller. Each tap calls exactly one of these methods, and only when a
     * non-null callback was passed to the constructor.
     */
    public interface onNotifyMoreCallBack{
        void onClearAll();
        void onReadAll();
    }
}
