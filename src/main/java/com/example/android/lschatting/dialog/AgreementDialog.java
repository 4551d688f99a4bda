/*
 * A non-cancelable dialog that ends the first-start agreement step. Its layout and both button
 * listeners are set in onCreate, so the callback may be set at any time before a click. The sure
 * button stores the flag through ShareLocalUtils, dismisses, then notifies the optional callback.
 * The cancel button dismisses, notifies, and then finishes the hosting activity.
 */
package com.example.android.lschatting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.ShareLocalUtils;

/**
 * The privacy agreement asked on the first start. Agreeing is stored as is_agreement; refusing
 * closes the screen, since the app can't be used without it.
 */
public class AgreementDialog extends Dialog {
    private final Activity activity;
    private AgreementOnClick agreementOnClick;

    public interface AgreementOnClick {
        void onclickSure();

        void onClickCancel();
    }

    public AgreementDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setAgreementOnClick(AgreementOnClick agreementOnClick) {
        this.agreementOnClick = agreementOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // Back presses and outside taps can't close it, so only one of the two buttons can end the
        // dialog.
        setCancelable(false);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            ShareLocalUtils.saveShare("is_agreement", true);
            dismiss();
            if (agreementOnClick != null) {
                agreementOnClick.onclickSure();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (agreementOnClick != null) {
                agreementOnClick.onClickCancel();
            }
            // Finish comes after onClickCancel, so the callback runs before the activity is asked
            // to finish.
            activity.finish();
        });
    }
}
