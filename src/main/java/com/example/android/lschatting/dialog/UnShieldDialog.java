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
 * A bottom sheet about one shielded moment or user: who (and what was said), a row to look at
 * it, a row to lift the shield, and cancel.
 */
public class UnShieldDialog extends Dialog {
    private final TextView tvName;
    private final TextView tvContent;
    private final TextView tvViewDetail;

    public interface OnUnShieldClick {
        void onViewDetail();

        void onUnShield();
    }

    /**
     * @param isUser whether a user (else a moment) is shielded; names the lifting row
     */
    public UnShieldDialog(Context context, OnUnShieldClick onUnShieldClick, boolean isUser) {
        super(context, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_un_shield, null);
        tvName = view.findViewById(R.id.tv_un_shield_name);
        tvContent = view.findViewById(R.id.tv_un_shield_content);
        tvViewDetail = view.findViewById(R.id.tv_view_detail);
        TextView tvUnShield = view.findViewById(R.id.tv_un_shield);
        tvUnShield.setText(isUser ? "解除屏蔽该用户" : "解除屏蔽这条动态");
        tvViewDetail.setOnClickListener(v -> {
            dismiss();
            if (onUnShieldClick != null) {
                onUnShieldClick.onViewDetail();
            }
        });
        tvUnShield.setOnClickListener(v -> {
            dismiss();
            if (onUnShieldClick != null) {
                onUnShieldClick.onUnShield();
            }
        });
        view.findViewById(R.id.tv_un_shield_cancel).setOnClickListener(v -> dismiss());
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

    /**
     * The shielded moment: its author and its text.
     */
    public void setDyContext(String name, String content) {
        setContext(name, content);
    }

    /**
     * The head of the sheet: a name and a line under it (hidden when empty).
     */
    public void setContext(String name, String text) {
        tvName.setText(name == null ? "" : name);
        tvContent.setText(text == null ? "" : text);
        tvContent.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setViewDetail(String label) {
        tvViewDetail.setText(label);
    }
}
