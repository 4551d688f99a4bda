/*
 * Stand-in for uCrop: PLACEHOLDER (owner: publishing part) with only what the user part reads of a
 * crop result: its request code, its error result code and the output address.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 7001;
    public static final int RESULT_ERROR = 7002;
    public static final String EXTRA_OUTPUT_URI = "ucrop.OutputUri";

    /** The cropped image's address in a result, or null. */
    public static Uri getOutput(Intent intent) {
        return intent == null ? null : (Uri) intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
