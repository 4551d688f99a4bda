package com.example.android.lschatting.frame.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

/**
 * Asks for permissions. The answer always comes back through the activity's
 * onRequestPermissionsResult, at once when everything is already granted.
 */
public class RequestPermissions {
    private static final RequestPermissions INSTANCE = new RequestPermissions();

    public static RequestPermissions getInstance() {
        return INSTANCE;
    }

    /**
     * @return true when every permission was already granted
     */
    public boolean requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        final int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) {
                activity.onRequestPermissionsResult(requestCode, permissions, granted);
            }
        });
        return true;
    }
}
