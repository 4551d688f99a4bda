/*
 * Centered confirm dialog with a title, a cancel button and a confirm button. Each button
 * dismisses first and then notifies the OnSureClickLister if one is set. Every style setter stores
 * its value and applies it only once the views exist. intView replays each stored non-zero color
 * and non-empty text after inflation, so setters work before or after show. Colors are resource
 * ids resolved through ContextCompat, and zero is treated as unset. The card falls back to a
 * default background when none was given.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.AppUtils;

public class ConfirmDialog extends Dialog {

    private TextView tv_sure, tv_cancel, tv_title;
    private String title;
    private Context context;
    private OnSureClickLister onSureClickLister;
    private int sureColor;
    private int cancelColor;
    private int titleColor;
    private int backgroundColor;
    private String sureMessage;
    private String cancelMessage;
    private String titleMessage;
    private int viewLineOneColor;
    private int viewLineTwoColor;
    private CardView cardView;
    /**
     * Divider views, recolored through setViewLineOneColor and setViewLineTwoColor.
     */
    private View viewLineOne,viewLineTwo;

    public ConfirmDialog(Context context, String title) {
        super(context, R.style.dialog_alpha_actionsheet);
        this.context = context;
        this.title = title;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title passed to the constructor is shown first. setTitleMessage can later replace
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the window width, for example 1080 px gives 864 px, centered on
            // screen.
            lp.width = (int) (AppUtils.getWindowWidth(context) * 0.8);
            lp.gravity = Gravity.CENTER;
        }
        intView(view);
    }

    @Override
    public void show() {

        if (context != null) {

            // super.show is skipped while the dialog is already showing, and any exception it
            // throws is printed instead of propagating.
            if (!isShowing()) {
                try {
                    super.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void intView(View view) {
        tv_cancel = ((TextView) view.findViewById(R.id.tv_cancel));
        tv_sure = ((TextView) view.findViewById(R.id.tv_sure));
        tv_title = ((TextView) view.findViewById(R.id.tv_title));
        tv_title.setText(title);
        cardView = (CardView) view.findViewById(R.id.card_view);
        viewLineOne = view.findViewById(R.id.view_line_one);
        viewLineTwo = view.findViewById(R.id.view_line_two);
        // Cancel dismisses and then calls onCanelClick. Confirm below does the same with
        // onSureClick.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureClickLister != null) {
                    onSureClickLister.onCanelClick();
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureClickLister != null) {
                    onSureClickLister.onSureClick();
                }
            }
        });

        // Applies values set before the views existed, since each setter only touched its field at
        // that time.
        if (cancelColor != 0) {
            setCancelColor(cancelColor);
        }
        if (!TextUtils.isEmpty(cancelMessage)) {
            setCancelMessage(cancelMessage);
        }
        if (sureColor != 0) {
            setSureColor(sureColor);
        }
        if (!TextUtils.isEmpty(sureMessage)) {
            setSureMessage(sureMessage);
        }
        if (titleColor != 0) {
            setTitleColor(titleColor);
        }
        if (!TextUtils.isEmpty(titleMessage)) {
            setTitleMessage(titleMessage);
        }
        if (backgroundColor != 0) {
            setBackgroundColor(backgroundColor);
        }
        if (viewLineOneColor!=0) {
            setViewLineOneColor(viewLineOneColor);
        }
        if (viewLineTwoColor!=0) {
            setViewLineTwoColor(viewLineTwoColor);
        }
        // This runs last and applies this color only when no background was set earlier.
        if (backgroundColor == 0) {
            setBackgroundColor(R.color.color_ccf2f2f2);
        }
    }

    public void setOnSureClickLister(OnSureClickLister onSureClickLister) {
        this.onSureClickLister = onSureClickLister;
    }

    /**
     * sureColor is a color resource id, not an ARGB value. It is resolved with ContextCompat at
     * apply time.
     */
    public void setSureColor(int sureColor) {
        this.sureColor = sureColor;
        if (tv_sure != null) {
            tv_sure.setTextColor(ContextCompat.getColor(getContext(),sureColor));
        }
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        if (tv_cancel != null) {
            tv_cancel.setTextColor(ContextCompat.getColor(getContext(),cancelColor));
        }
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        if (tv_title != null) {
            tv_title.setTextColor(ContextCompat.getColor(getContext(),titleColor));
        }
    }

    /**
     * Used by intView both for a caller's color and for the default color resource when none was
     * set.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (cardView != null) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(),backgroundColor));
        }
    }

    /**
     * Replaces the confirm button text. A null or empty value set before show is not replayed by
     * intView.
     */
    public void setSureMessage(String sureMessage) {
        this.sureMessage = sureMessage;
        if (tv_sure != null) {
            tv_sure.setText(sureMessage);
        }
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
        if (tv_cancel != null) {
            tv_cancel.setText(cancelMessage);
        }
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
        if (tv_title != null) {
            tv_title.setText(titleMessage);
        }
    }

    public void setViewLineOneColor(int viewLineOneColor) {
        this.viewLineOneColor = viewLineOneColor;
        if (viewLineOne != null) {
            viewLineOne.setBackgroundColor(ContextCompat.getColor(getContext(),viewLineOneColor));
        }
    }
    public void setViewLineTwoColor(int viewLineTwoColor) {
        this.viewLineTwoColor = viewLineTwoColor;
        if (viewLineTwo != null) {
            viewLineTwo.setBackgroundColor(ContextCompat.getColor(getContext(),viewLineTwoColor));
        }
    }
    /**
     * Both callbacks run after the dialog has already been dismissed.
     */
    public interface OnSureClickLister {
        void onSureClick();

        void onCanelClick();
    }
}
