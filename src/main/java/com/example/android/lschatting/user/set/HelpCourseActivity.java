/*
 * Sets up the back toolbar and a VideoView with playback controls in initView. initData then
 * points the video at the proxy's url for the help video and starts it once it is prepared.
 * Playback pauses whenever the screen pauses.
 */
package com.example.android.lschatting.user.set;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.url.DomainUrl;

/**
 * The tutorial: plays the A/B help video (from the video cache once it is downloaded).
 */
public class HelpCourseActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_course;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.mipmap.back_black);
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("使用教程");
        videoView = findViewById(R.id.video_course);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    public void initData() {
        // Needs initView to have run first because videoView is found there; the player reads from
        // the proxy url rather than from the remote address itself.
        videoView.setVideoURI(Uri.parse(AppContext.getProxy(this).getProxyUrl(DomainUrl.AB_COURSE_HELP)));
        // Starts only once prepared, so playback begins by itself when the media is ready.
        videoView.setOnPreparedListener(mp -> videoView.start());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No matching resume is made here, so playback does not restart on its own when the screen
        // comes back.
        videoView.pause();
    }
}
