/*
 * Maps Android permission strings to short Chinese display names and joins a list of them with
 * "、", dropping repeats, for the texts that ask the user to grant them. It also holds three
 * request codes and one shared instance.
 */
package com.example.android.lschatting.frame.permission;

import android.Manifest;

import java.util.List;

/**
 * Request codes of the app's permission requests, and the names shown for permissions.
 */
public class PermissionUtils {
    public static final int ResultCode1 = 1001;
    public static final int ResultCode2 = 1002;
    public static final int ResultCode3 = 1003;
    private static final PermissionUtils INSTANCE = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The names of the permissions, e.g. "存储、相机".
     */
    public String getPermissionNames(List<String> permissions) {
        // An empty list gives an empty string.
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            String name = getPermissionName(permission);
            // Skips a name already in the text, so READ_EXTERNAL_STORAGE and
            // WRITE_EXTERNAL_STORAGE together add "存储" only once.
            if (names.indexOf(name) < 0) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(name);
            }
        }
        return names.toString();
    }

    private static String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            default:
                // An unknown permission falls back to the part after its last dot. For example,
                // android.permission.READ_CONTACTS gives READ_CONTACTS.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
