package com.example.android.lschatting.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.android.lschatting.AppContext;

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

    /**
     * The width of the screen the app's windows use, in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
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
}
