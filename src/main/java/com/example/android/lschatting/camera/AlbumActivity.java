package com.example.android.lschatting.camera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * PLACEHOLDER for the album picker (owner: publishing part): the user part only starts it, with the
 * extras "title" and "type" (1 avatar, 2 background); the owner's screen replaces it.
 */
public class AlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("title"));
        setContentView(text);
    }
}
