/*
 * Callback contract that receives a permission request's outcome for an activity and reports a
 * boolean result.
 */
package com.example.android.lschatting.frame.permission.requestresult;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface IRequestPermissionsResult {
    boolean doRequestPermissionsResult(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults);
}
