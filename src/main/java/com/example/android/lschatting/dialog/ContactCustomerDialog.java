/*
 * Builds its whole view in the constructor and then pins the window to the bottom at full width
 * with a rising animation. The number is read from a string resource and shown in the dialog. The
 * call button closes the dialog and dials that number directly with ACTION_CALL; cancel or an
 * outside tap only closes it.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.android.lschatting.R;

/**
 * Customer service: shows the service number and calls it (the caller holds CALL_PHONE).
 */
public class ContactCustomerDialog extends Dialog {

    public ContactCustomerDialog(Context context) {
        super(context, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_customer, null);
        String phone = context.getString(R.string.customer_service_phone);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(phone);
        view.findViewById(R.id.tv_call).setOnClickListener(v -> {
            dismiss();
            // Dashes are stripped before the tel: URI is built, so a shown "12-34" is dialed as
            // tel:1234.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replace("-", "")));
            // NEW_TASK lets startActivity work even when the given context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The attributes are read, changed and written back, because setAttributes is what
            // applies the full width.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        }
    }
}
