/*
 * The automatic close is scheduled in show() on the window's decor view, so each call to show
 * starts its own 1500 ms timer.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.example.android.lschatting.R;

/**
 * A short "done" notice that closes itself after 1.5 seconds.
 */
public class SuccessTipsDialog extends Dialog {

    public SuccessTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success_tips);
    }

    @Override
    public void show() {
        super.show();
        getWindow().getDecorView().postDelayed(() -> {
            // The check skips the dismiss when the dialog was already closed before the delay ran
            // out.
            if (isShowing()) {
                dismiss();
            }
        }, 1500);
    }
}
