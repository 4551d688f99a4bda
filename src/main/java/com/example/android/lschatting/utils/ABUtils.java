package com.example.android.lschatting.utils;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.example.android.lschatting.dialog.ABDialog;
import com.example.android.lschatting.dialog.listeners.DialogListener;

public class ABUtils {
    private ABDialog textStyleDialog_a,textStyleDialog_b;
    private ABDialog textBackColorDialog_a,textBackColorDialog_b;
    private ABDialog textBackImgDialog_a,textBackImgDialog_b;
    private DialogListener textColorStyleListener,textColorBaseListener,textStyleListener;

    private static ABUtils instance;

    private ABUtils() {}

    public static ABUtils get() {
        if (instance == null) {
            instance = new ABUtils();
        }
        return instance;
    }

    public void setTextStyleItemClick(DialogListener listener) {
        this.textColorStyleListener = listener;
    }
    public void setTextColorItemClick(DialogListener listener) {
        this.textColorBaseListener = listener;
    }

    public void setTextImgItemClick(DialogListener listener) {
        this.textStyleListener = listener;
    }

    public void showTextStyleDg(FragmentActivity activity, byte abFlag) {
        ABDialog abDialog;
        if (abFlag == 0) {
            abDialog = textStyleDialog_a;
        } else {
            abDialog = textStyleDialog_b;
        }
        // 对话框绑定的 activity 变化时重新创建
        if (abDialog == null || activity != abDialog.getActivityContext()) {
            abDialog = new ABDialog(activity, (byte) 1,abFlag);
            if (abFlag == 0) {
                textStyleDialog_a = abDialog;
            } else {
                textStyleDialog_b = abDialog;
            }
        }
        if (textColorStyleListener != null) {
            abDialog.setOnItemTextColorStyleClick(textColorStyleListener);
        }
        final ABDialog finalAbDialog = abDialog;
        abDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (textColorStyleListener != null) {
                    textColorStyleListener.onDismiss();
                }
                BuryingPointUtils.clickBurying(finalAbDialog.getContext(),"click_x_closefunction","source","font");
            }
        });
        abDialog.show();
    }

    public void showTextBackColorDg(FragmentActivity activity, byte abFlag) {
        ABDialog abDialog;
        if (abFlag == 0) {
            abDialog = textBackColorDialog_a;
        } else {
            abDialog = textBackColorDialog_b;
        }
        if (abDialog == null || activity != abDialog.getActivityContext()) {
            abDialog = new ABDialog(activity, (byte) 0,abFlag);
            if (abFlag == 0) {
                textBackColorDialog_a = abDialog;
            } else {
                textBackColorDialog_b = abDialog;
            }
        }
        if (textColorBaseListener != null) {
            abDialog.setOnItemTextColorClick(textColorBaseListener);
        }
        final ABDialog finalAbDialog = abDialog;
        abDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (textColorBaseListener != null) {
                    textColorBaseListener.onDismiss();
                }
                BuryingPointUtils.clickBurying(finalAbDialog.getContext(),"click_x_closefunction","source","color");
            }
        });
        abDialog.show();
    }

    public void showTextBackImgDg(FragmentActivity activity, byte abFlag) {
        ABDialog abDialog;
        if (abFlag == 0) {
            abDialog = textBackImgDialog_a;
        } else {
            abDialog = textBackImgDialog_b;
        }
        if (abDialog == null || activity != abDialog.getActivityContext()) {
            abDialog = new ABDialog(activity, (byte) 2,abFlag);
            if (abFlag == 0) {
                textBackImgDialog_a = abDialog;
            } else {
                textBackImgDialog_b = abDialog;
            }
        }
        if (textStyleListener != null) {
            abDialog.setOnItemTextImgListenerClick(textStyleListener);
        }
        final ABDialog finalAbDialog = abDialog;
        abDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (textStyleListener != null) {
                    textStyleListener.onDismiss();
                }
                BuryingPointUtils.clickBurying(finalAbDialog.getContext(),"click_x_closefunction","source","img");
            }
        });
        abDialog.show();
    }
}
