/*
 * Keeps one process-wide instance that caches three kinds of ABDialog: text style (kind byte 1),
 * background color (kind byte 0) and background image (kind byte 2). Each kind has an a slot and a
 * b slot, chosen by abFlag. A show method reuses the cached dialog while it still belongs to the
 * same FragmentActivity. Otherwise it builds a new one and registers a lifecycle callback that
 * drops it when that activity is destroyed. Item listeners are stored through the setters and
 * attached on each show, and the dismiss handler is replaced on every show and reports a close
 * event.
 */
package com.example.android.lschatting.utils;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.android.lschatting.dialog.ABDialog;
import com.example.android.lschatting.dialog.listeners.DialogListener;

public class ABUtils {
    /**
     * The a slots hold dialogs shown with abFlag 0, and the b slots hold those shown with any
     * other value.
     */
    private ABDialog textStyleDialog_a,textStyleDialog_b;
    private ABDialog textBackColorDialog_a,textBackColorDialog_b;
    private ABDialog textBackImgDialog_a,textBackImgDialog_b;
    /**
     * Pairing: setTextStyleItemClick fills textColorStyleListener for the style dialog,
     * setTextColorItemClick fills textColorBaseListener for the background color dialog, and
     * setTextImgItemClick fills textStyleListener for the background image dialog.
     */
    private DialogListener textColorStyleListener,textColorBaseListener,textStyleListener;

    private static ABUtils instance;

    private ABUtils() {}

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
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

    /**
     * One callback is registered for each newly built dialog. Each callback ignores other
     * activities and unregisters itself the first time its own activity is destroyed, so it runs
     * its cleanup at most once.
     */
    private void releaseOnDestroy(final FragmentActivity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                // Only slots still bound to the destroyed activity are cleared. For example, if
                // slot a was rebuilt for activity B, it keeps that dialog when activity A is
                // destroyed later.
                if (textStyleDialog_a != null && textStyleDialog_a.getActivityContext() == a) textStyleDialog_a = null;
                if (textStyleDialog_b != null && textStyleDialog_b.getActivityContext() == a) textStyleDialog_b = null;
                if (textBackColorDialog_a != null && textBackColorDialog_a.getActivityContext() == a) textBackColorDialog_a = null;
                if (textBackColorDialog_b != null && textBackColorDialog_b.getActivityContext() == a) textBackColorDialog_b = null;
                if (textBackImgDialog_a != null && textBackImgDialog_a.getActivityContext() == a) textBackImgDialog_a = null;
                if (textBackImgDialog_b != null && textBackImgDialog_b.getActivityContext() == a) textBackImgDialog_b = null;
                // All three listeners are cleared no matter which slots matched. After any tracked
                // activity is destroyed, the setters must be called again before the next show for
                // item clicks to reach a caller.
                textColorStyleListener = null;
                textColorBaseListener = null;
                textStyleListener = null;
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    public void showTextStyleDg(FragmentActivity activity, byte abFlag) {
        ABDialog abDialog;
        // Any abFlag other than 0, for example 1 or 5, selects the b slot.
        if (abFlag == 0) {
            abDialog = textStyleDialog_a;
        } else {
            abDialog = textStyleDialog_b;
        }
        // 对话框绑定的 activity 变化时重新创建
        if (abDialog == null || activity != abDialog.getActivityContext()) {
            // releaseOnDestroy runs only when a dialog is built here, so showing a reused dialog
            // adds no further lifecycle callback.
            abDialog = new ABDialog(activity, (byte) 1,abFlag);
            releaseOnDestroy(activity);
            if (abFlag == 0) {
                textStyleDialog_a = abDialog;
            } else {
                textStyleDialog_b = abDialog;
            }
        }
        // A null listener skips this call, so a reused dialog keeps whatever item listener it was
        // given on an earlier show.
        if (textColorStyleListener != null) {
            abDialog.setOnItemTextColorStyleClick(textColorStyleListener);
        }
        final ABDialog finalAbDialog = abDialog;
        // A new dismiss listener replaces the old one on every show. It reads the listener field
        // at dismiss time, so a listener set or cleared while the dialog is open is the one that
        // decides whether onDismiss is called.
        abDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (textColorStyleListener != null) {
                    textColorStyleListener.onDismiss();
                }
                // finalAbDialog is an effectively final copy of abDialog, which is reassigned
                // above, so the anonymous class can use it. The close event is recorded with
                // source font.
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
        // Same reuse rule as showTextStyleDg, but with kind byte 0 and the background color slots.
        // The close event uses source color.
        if (abDialog == null || activity != abDialog.getActivityContext()) {
            abDialog = new ABDialog(activity, (byte) 0,abFlag);
            releaseOnDestroy(activity);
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
        // Same reuse rule with kind byte 2 and the background image slots. The listener attached
        // here is the one stored by setTextImgItemClick, and the close event uses source img.
        if (abDialog == null || activity != abDialog.getActivityContext()) {
            abDialog = new ABDialog(activity, (byte) 2,abFlag);
            releaseOnDestroy(activity);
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
