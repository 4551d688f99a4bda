/*
 * The reasons come from the layout, not from code. onCreate walks the direct children of the
 * reasons container and gives every TextView child a listener that dismisses the sheet and passes
 * that view's text to the callback. The window is stretched to full width and anchored at the
 * bottom. Cancel and outside taps close it without a callback.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;

/**
 * Bottom sheet of report reasons. Picking one closes the sheet and hands its text on.
 */
public class ReportDialog extends Dialog {
    private final onReportCallBack reportCallBack;

    public ReportDialog(BaseActivity activity, onReportCallBack reportCallBack) {
        super(activity, R.style.dialog_actionsheet);
        this.reportCallBack = reportCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(attributes);
        }
        LinearLayout items = findViewById(R.id.ll_report_items);
        // Only direct children are scanned, so a reason nested inside another layout, or a child
        // that is not a TextView, gets no listener. A new TextView reason added directly to the
        // layout needs no code change.
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if (child instanceof TextView) {
                child.setOnClickListener(v -> {
                    dismiss();
                    if (reportCallBack != null) {
                        reportCallBack.onReportItemClick(((TextView) v).getText().toString());
                    }
                });
            }
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public interface onReportCallBack {
        void onReportItemClick(String content);
    }
}
