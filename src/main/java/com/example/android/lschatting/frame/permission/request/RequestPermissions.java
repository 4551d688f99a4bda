package com.example.android.lschatting.frame.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the permissions not granted yet; the answer comes back through the activity's
 * onRequestPermissionsResult.
 */
public class RequestPermissions {
    private static final RequestPermissions INSTANCE = new RequestPermissions();

    public static RequestPermissions getInstance() {
        return INSTANCE;
    }

    /**
     * @return true when every permission is already granted (nothing is asked then), false while
     * the request is pending
     */
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
