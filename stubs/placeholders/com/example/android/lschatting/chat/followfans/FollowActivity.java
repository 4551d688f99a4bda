/*
 * PLACEHOLDER, not a library stand-in: stands for the first-commit screen
 * src/main/java/.../chat/followfans/FollowActivity.java (owner: chat part), which stays out of the
 * build until its list, bean and request classes come in. The user part only starts it. Delete
 * this file when the owner brings that file in.
 */
package com.example.android.lschatting.chat.followfans;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class FollowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("关注");
        setContentView(text);
    }
}
