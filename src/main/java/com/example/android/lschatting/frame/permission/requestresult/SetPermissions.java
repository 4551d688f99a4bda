/*
 * Shows a dialog that names the refused permissions. Its confirm button opens this app's details
 * page in the system settings, where the user can grant them by hand.
 */
package com.example.android.lschatting.frame.permission.requestresult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Permissions refused for good can only be granted in the app's system settings: offers to open
 * them.
 */
public class SetPermissions {

    public static void openAppDetails(final Activity activity, String permissionNames) {
        // A finishing activity cannot host a new dialog, so nothing is shown then.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("请在设置中允许以下权限：" + permissionNames)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The package: URI selects this app's own details page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
