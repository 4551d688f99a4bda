package com.example.android.lschatting.user;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.user.webjs.JsJavaBridge;


/**
 * The check-in (growth centre) web page: its title and address come in the extras "title" and
 * "load_url". The page's script reaches the app through JsJavaBridge, named "android" in it.
 * With the host setting (system property lschatting.server) the page comes from that address.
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
        webView.addJavascriptInterface(new JsJavaBridge(this, webView), "android");
        String url = getIntent().getStringExtra("load_url");
        if (url != null) {
            webView.loadUrl(com.example.android.lschatting.network.service.MyOkHttpClient.pageUrl(url));
        }
    }

    @Override
    public void initData() {
    }
}
