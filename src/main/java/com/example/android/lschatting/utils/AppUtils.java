package com.example.android.lschatting.utils;

import android.content.Context;
import android.content.pm.PackageManager;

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

    public static int dip2Px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
