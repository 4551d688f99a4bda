/*
 * A one-button notice in the alpha action-sheet style. The button and an outside tap both just
 * dismiss it, and no callback is involved.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;

/**
 * Thanks the user once a report was received.
 */
public class ReportAnswerDialog extends Dialog {

    public ReportAnswerDialog(BaseActivity activity) {
        super(activity, R.style.dialog_alpha_actionsheet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_answer);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
