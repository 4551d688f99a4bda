package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * PLACEHOLDER (owned by the user screens' part, which replaces it): a sheet with the two shield
 * choices, the moment or its author; a choice closes the sheet and tells the callback.
 */
public class ShieldDialog extends Dialog {
    private final OnShieldClick onShieldClick;
    private TextView userView;
    private boolean userHidden;

    public ShieldDialog(Context context, OnShieldClick onShieldClick) {
        super(context);
        this.onShieldClick = onShieldClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView dynamicView = item("屏蔽这条动态");
        dynamicView.setOnClickListener(v -> {
            dismiss();
            if (onShieldClick != null) {
                onShieldClick.onShieldDynamic();
            }
        });
        userView = item("屏蔽这个用户");
        userView.setOnClickListener(v -> {
            dismiss();
            if (onShieldClick != null) {
                onShieldClick.onShieldUser();
            }
        });
        userView.setVisibility(userHidden ? View.GONE : View.VISIBLE);
        TextView cancel = item("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(dynamicView);
        root.addView(userView);
        root.addView(cancel);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView item(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Leaves only the moment choice. */
    public void hideUser() {
        userHidden = true;
        if (userView != null) {
            userView.setVisibility(View.GONE);
        }
    }

    public interface OnShieldClick {
        void onShieldDynamic();

        void onShieldUser();
    }
}
