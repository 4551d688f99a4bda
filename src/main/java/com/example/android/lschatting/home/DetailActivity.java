package com.example.android.lschatting.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;

/**
 * PLACEHOLDER for the following feed's moment detail screen (owner: feed part): only the start the
 * user part calls; it shows the moment's text until the owner's screen replaces it.
 */
public class DetailActivity extends AppCompatActivity {

    public static void start(Context context, FollowDynamicBean bean) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("Detail_bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FollowDynamicBean bean = (FollowDynamicBean) getIntent().getSerializableExtra("Detail_bean");
        TextView text = new TextView(this);
        text.setText(bean == null || bean.getMomentsInfo() == null ? "" : bean.getMomentsInfo());
        setContentView(text);
    }
}
