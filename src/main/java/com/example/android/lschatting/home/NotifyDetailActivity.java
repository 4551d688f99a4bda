/*
 * Shows one kind of notice list. The intent's title goes into the header, the back control closes
 * the screen, and the intent's content code chooses which list fragment fills the content frame.
 */
package com.example.android.lschatting.home;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.chat.fragment.CommentFragment;
import com.example.android.lschatting.chat.fragment.LikesFragment;
import com.example.android.lschatting.chat.fragment.ReplyFragment;

/**
 * The notices of one kind (extra "content": 0 likes, 4 comments, 5 replies) under the extra
 * "title", as a pushed notice names them.
 */
public class NotifyDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_detail;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.linear_back).setOnClickListener(v -> finish());
        int content = getIntent().getIntExtra("content", 0);
        // Any code other than 4 or 5 shows likes, and so does a missing extra, which reads as 0.
        // For example, 5 gives ReplyFragment and 7 gives LikesFragment.
        Fragment fragment = content == 4 ? new CommentFragment() : content == 5 ? new ReplyFragment() : new LikesFragment();
        // commitNow runs the replacement at once, before initView returns, rather than queueing it
        // for later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
    }

    @Override
    public void initData() {
    }
}
