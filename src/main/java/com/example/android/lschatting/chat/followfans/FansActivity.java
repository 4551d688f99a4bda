package com.example.android.lschatting.chat.followfans;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * PLACEHOLDER for the fans list (owner: chat part): the user part only starts it, with the extra
 * "visitorId" (whose fans); the owner's screen replaces it.
 */
public class FansActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("粉丝");
        setContentView(text);
    }
}
