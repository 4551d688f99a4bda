/*
 * PLACEHOLDER, not a library stand-in: stands for the first-commit screen
 * src/main/java/.../home/publish/PublishABActivity.java (owner: publishing part), which stays out
 * of the build until the publishing classes come in. The user part only starts it. Delete this
 * file when the owner brings that file in.
 */
package com.example.android.lschatting.home.publish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class PublishABActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("发布");
        setContentView(text);
    }
}
