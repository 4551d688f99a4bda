package com.example.android.lschatting.dialog.listeners;

import com.example.android.lschatting.listeners.BaseListener;

/**
 * A dialog's choice callback (what was picked) plus the dialog being closed.
 */
public interface DialogListener extends BaseListener {
    void onDismiss();
}
