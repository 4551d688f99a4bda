/*
 * A plain confirm dialog in the alpha action-sheet style, with its layout and both button
 * listeners set in onCreate. Each button closes the dialog first and then calls the optional
 * callback.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;

/**
 * Asks before a moment is deleted; each button closes the dialog, then tells the callback.
 */
public class DeleteDynamicDialog extends Dialog {
    private final onDynamicCallBack dynamicCallBack;

    public DeleteDynamicDialog(BaseActivity activity, onDynamicCallBack dynamicCallBack) {
        super(activity, R.style.dialog_alpha_actionsheet);
        this.dynamicCallBack = dynamicCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_dynamic);
        // An outside tap dismisses without calling onConfirm or onCancel, so the caller can't
        // count on either one being called.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (dynamicCallBack != null) {
                dynamicCallBack.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (dynamicCallBack != null) {
                dynamicCallBack.onCancel();
            }
        });
    }

    public interface onDynamicCallBack {
        void onConfirm();

        void onCancel();
    }
}
