package com.example.android.lschatting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.android.lschatting.AppContext;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * App and screen helpers.
 */
public class AppUtils {

    public static String getAppVersionName() {
        Context context = AppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The width of the screen in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2Px(context, dp);
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Stacks add under dst: dst grows by add's height plus padding and is as wide as the wider of
     * the two.
     */
    public static void rectAddV(Rect dst, Rect add, int padding) {
        if (dst == null || add == null) {
            return;
        }
        int width = Math.max(dst.width(), add.width());
        int height = dst.height() + add.height() + padding;
        dst.set(dst.left, dst.top, dst.left + width, dst.top + height);
    }

    /** Deletes the file at path, if there is one. */
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Whether one of the picked media is a video. */
    public static boolean hasVideo(List<LocalMedia> medias) {
        if (medias != null) {
            for (LocalMedia media : medias) {
                if (PictureMimeType.isVideo(media.getPictureType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A password is 6 to 20 characters of at least two kinds among letters, digits and symbols;
     * otherwise the rule is shown and false returned.
     */
    public static boolean confirmPassWord(String password) {
        int kinds = 0;
        if (password != null && password.length() >= 6 && password.length() <= 20) {
            kinds += password.matches(".*[A-Za-z].*") ? 1 : 0;
            kinds += password.matches(".*[0-9].*") ? 1 : 0;
            kinds += password.matches(".*[^A-Za-z0-9].*") ? 1 : 0;
        }
        if (kinds < 2) {
            ToastUtils.showToast("密码6~20位,包含字母/数字/符号2种组合");
            return false;
        }
        return true;
    }

    public static void show_keyboard_from(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            hide_keyboard_from(activity, focus);
        }
    }

    /** A video file's length in ms, 0 when it can't be read. */
    public static long getVideoDuration(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
