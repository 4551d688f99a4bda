/*
 * Shows a non-focusable popup built from notifity_pop_layout that closes when its content is
 * tapped. Outside touches are off and no background is set, so it stays up until that tap or an
 * explicit dismiss call.
 */
package com.example.android.lschatting.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.android.lschatting.R;

public class NotificationPopWindow extends PopupWindow {
    private View rootView;
    private Context context;
    public NotificationPopWindow(Context context){
        super(context);
        rootView= LayoutInflater.from(context).inflate(R.layout.notifity_pop_layout,null,false);
        setContentView(rootView);
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(true);
        setBackgroundDrawable(null);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
