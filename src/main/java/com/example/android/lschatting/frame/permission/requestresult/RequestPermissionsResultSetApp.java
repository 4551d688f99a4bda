/*
 * Handles the outcome of a runtime permission request and returns true only when every entry in
 * grantResults is granted. Otherwise it collects each denied permission for which no rationale
 * should be shown. If there are any, it passes their display names from PermissionUtils to
 * SetPermissions, which opens the app details screen. Any denial returns false.
 */
package com.example.android.lschatting.frame.permission.requestresult;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.example.android.lschatting.frame.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionsResultSetApp implements IRequestPermissionsResult {
    private static RequestPermissionsResultSetApp requestPermissionsResult;
    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static RequestPermissionsResultSetApp getInstance() {
        if (requestPermissionsResult == null) {
            requestPermissionsResult = new RequestPermissionsResultSetApp();
        }
        return requestPermissionsResult;
    }

    @Override
    public boolean doRequestPermissionsResult(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts true, so an empty grantResults array counts as fully granted; the loop stops at
        // the first denial.
        boolean result = true;
        for (int res : grantResults) {
            result = result && (res == PackageManager.PERMISSION_GRANTED);
            if (!result) {
                break;
            }
        }
        if (result) {
            return true;
        } else {
            // Permissions denied with "don't ask again" must be enabled from the app settings
            List<String> dialogList = new ArrayList<>();
            // Reads grantResults at the same index as permissions, so the two arrays are treated
            // as parallel.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    dialogList.add(permissions[i]);
                }
            }
            if (dialogList.size() > 0) {
                SetPermissions.openAppDetails(activity, PermissionUtils.getInstance().getPermissionNames(dialogList));
            }
        }
        // Reached on any denial, whether or not the settings screen was opened.
        return false;
    }
}
