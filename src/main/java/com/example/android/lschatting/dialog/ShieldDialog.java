package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.android.lschatting.R;

/**
 * A bottom menu of two shield actions and a cancel row. The first row reports onShieldDynamic,
 * the second onShieldUser; their texts can be changed and the second row hidden.
 */
public class ShieldDialog extends Dialog {
    private final OnShieldClick onShieldClick;
    private final TextView tvFirst;
    private final TextView tvSecond;

    public interface OnShieldClick {
        void onShieldDynamic();

        void onShieldUser();
    }

    public ShieldDialog(Context context, OnShieldClick onShieldClick) {
        super(context, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
        this.onShieldClick = onShieldClick;
        // The rows exist from the start, so their texts can be set before or after show().
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shield, null);
        tvFirst = view.findViewById(R.id.tv_shield_first);
        tvSecond = view.findViewById(R.id.tv_shield_second);
        tvFirst.setOnClickListener(v -> {
            dismiss();
            if (this.onShieldClick != null) {
                this.onShieldClick.onShieldDynamic();
            }
        });
        tvSecond.setOnClickListener(v -> {
            dismiss();
            if (this.onShieldClick != null) {
                this.onShieldClick.onShieldUser();
            }
        });
        view.findViewById(R.id.tv_shield_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        }
    }

    public void setFirstText(String text) {
        tvFirst.setText(text);
    }

    public void setSecondText(String text) {
        tvSecond.setText(text);
    }

    public void hideSecondView() {
        tvSecond.setVisibility(View.GONE);
    }

    /**
     * Hides the row that shields the author (the second one).
     */
    public void hideUser() {
        hideSecondView();
    }
}
