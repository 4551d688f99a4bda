/*
 * Handles a tapped push notification: onMessage parses the message's "body" JSON and opens the
 * home screen. It then opens a follow-up screen chosen by the "notice" value in the "extra"
 * object, and finally finishes this activity.
 */
package com.example.android.lschatting.home.push;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.R;
import com.example.android.lschatting.chat.notice.ChatNoticeActivity;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.home.NotifyDetailActivity;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Map;

public class MipushActivity extends UmengNotifyClickActivity {

    private static String TAG = MipushActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_login_base);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");
        JSONObject jsonObject = JSONObject.parseObject(body);
        // Home is started first on every path, so it opens even when extra is absent or the notice
        // code is not handled below.
        Intent toHome=new Intent(this,HomeActivity.class);
        startActivity(toHome);
        Map extra = (Map) jsonObject.get("extra");
        if(extra!=null){
            String key= (String) extra.get("notice");
            // Built up front but started only for codes 0, 4 and 5; its "content" extra carries
            // that same code as an int.
            Intent intent1=new Intent(this,NotifyDetailActivity.class);
            //点赞
            if("0".equals(key)){
                intent1.putExtra("title", "点赞");
                intent1.putExtra("content", 0);
                startActivity(intent1);
            }
            //评论
            else if("4".equals(key)){
                intent1.putExtra("title", "评论");
                intent1.putExtra("content", 4);
                startActivity(intent1);
            }
            //回复
            else if("5".equals(key)){
                intent1.putExtra("title", "回复");
                intent1.putExtra("content", 5);
                startActivity(intent1);
            }else if("7".equals(key)||"8".equals(key)){
                Intent intent2=new Intent(this, ChatNoticeActivity.class);
                startActivity(intent2);
            }
        }
        // Reached on every path, so this activity does not stay open after routing the
        // notification.
        finish();
    }

}
