/*
 * Stand-in for Umeng push's UmengNotifyClickActivity: the screen a tapped notification opens. The
 * message of the notification comes in the intent's "body" extra (JSON) and is handed to
 * onMessage once the screen is created.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getIntent().getStringExtra("body") != null) {
                onMessage(getIntent());
            }
        });
    }

    public void onMessage(Intent intent) {
    }
}
