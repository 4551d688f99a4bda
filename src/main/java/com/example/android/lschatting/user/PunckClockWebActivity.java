package com.example.android.lschatting.user;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;

/**
 * The check-in (growth centre) web page: its title and address come in the extras "title" and
 * "load_url".
 */
public class PunckClockWebActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_rules;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("load_url");
        if (url != null) {
            webView.loadUrl(com.example.android.lschatting.network.service.MyOkHttpClient.hosted(url));
        }
    }

    @Override
    public void initData() {
    }
}
