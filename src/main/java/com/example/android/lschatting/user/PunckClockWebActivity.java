/*
 * Shows a web page in a WebView with JavaScript and DOM storage on, and hands the page a
 * JsJavaBridge to call. Permission results are passed to answerPermissionRequest. The success and
 * failure overrides act only on request codes ResultCode2 and ResultCode3. On success they run the
 * bridge's matching publish method; on failure they show a refusal toast.
 */
package com.example.android.lschatting.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.frame.permission.PermissionUtils;
import com.example.android.lschatting.user.webjs.JsJavaBridge;


/**
 * The check-in (growth centre) web page: its title and address come in the extras "title" and
 * "load_url". The page's script reaches the app through JsJavaBridge, named "android" in it.
 * With the host setting (system property lschatting.server) the page comes from that address.
 */
public class PunckClockWebActivity extends BaseActivity {
    /**
     * Created in initView. The permission callbacks call it, so they rely on initView having run
     * first.
     */
    private JsJavaBridge bridge;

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
        // Without JavaScript the page could not reach the bridge. DOM storage lets the page keep
        // its own local data.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of passing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        bridge = new JsJavaBridge(this, webView);
        // Added before loadUrl so the object is already present when the page first loads.
        webView.addJavascriptInterface(bridge, "android");
        String url = getIntent().getStringExtra("load_url");
        // With no "load_url" extra nothing loads and the WebView stays blank.
        if (url != null) {
            webView.loadUrl(com.example.android.lschatting.network.service.MyOkHttpClient.pageUrl(url));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the shared permission handling in the base class sees the result.
        answerPermissionRequest(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionSuccess(requestCode, permissions, grantResults);
        // The publish the page asked for goes on once granted.
        if (requestCode == PermissionUtils.ResultCode2) {
            bridge.JumpToPublishAB();
        } else if (requestCode == PermissionUtils.ResultCode3) {
            bridge.JumpToPublishDynamic();
        }
    }

    @Override
    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionFail(requestCode, permissions, grantResults);
        // Other request codes get no toast here and are left to the base class.
        if (requestCode == PermissionUtils.ResultCode2 || requestCode == PermissionUtils.ResultCode3) {
            showToast(getString(R.string.Permission_Refuse));
        }
    }
}
