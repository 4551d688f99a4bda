/*
 * Sends each POST through the shared OkHttp client with the app's token and device headers, and
 * moves to the main thread before anything reaches the caller's CommonResponse. Network failures,
 * non-2xx statuses, empty bodies and exceptions thrown while WrapperResponse handles the body all
 * become onFail with code -1. answer() is the single gate every outcome passes through: it drops
 * results of cancelled calls and of calls whose tag is a destroyed Activity.
 */
package com.example.android.lschatting.network.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.network.okhttp.HttpFailTip;
import com.example.android.lschatting.network.service.convert.Convert;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.ShareLocalUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body and hands the whole response, parsed into the CommonResponse's type, to it
 * through WrapperResponse (main thread; code 200 to onSuccess, anything else to onFail). A call
 * cancelled by its tag (its screen closed) answers nothing.
 */
public class CommonApiProvider {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single converter, which parses the whole body with fastjson into the requested type.
     */
    private static final List<Convert> CONVERTS = Collections.singletonList(
            (Convert) (json, type) -> JSON.parseObject(json, type));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getPostCommon(String url, String action, String jsonBody, CommonResponse<?> commonResponse) {
        // Without an explicit tag, the action name becomes the tag, so the call can still be
        // cancelled by that name.
        getPostCommon(url, action, jsonBody, commonResponse, action);
    }

    public static void getPostCommon(String url, String action, String jsonBody, CommonResponse<?> commonResponse, Object tag) {
        WrapperResponse wrapperResponse = new WrapperResponse(commonResponse, CONVERTS);
        String token = ApplicationData.getInstance().getToken();
        // An empty in-memory token falls back to the stored loginToken. A null token becomes an
        // empty header because OkHttp's addHeader does not accept null.
        if (TextUtils.isEmpty(token)) {
            token = ShareLocalUtils.getShare("loginToken", "");
        }
        // A null body is posted as an empty JSON-typed body instead of failing.
        Request request = new Request.Builder()
                .url(url.trim())
                .addHeader("X-Token", token == null ? "" : token)
                .addHeader("phoneModel", ApiUtils.getSystemModel())
                .addHeader("Android-Version", AppUtils.getAppVersionName())
                .post(RequestBody.create(JSON_TYPE, jsonBody == null ? "" : jsonBody))
                .tag(tag)
                .build();
        MyOkHttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 matches no case in getFailTipMessage, so the user sees its generic try-again
                // text.
                answer(call, tag, () -> wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread because string() does I/O and a body
                // can be read only once; only the text is carried over to the main thread.
                String result = response.body() == null ? null : response.body().string();
                answer(call, tag, () -> {
                    if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                        wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                        return;
                    }
                    try {
                        // An exception thrown while WrapperResponse parses or delivers the body is
                        // turned into a failure instead of crashing the main thread.
                        wrapperResponse.onSuccess(result);
                    } catch (Exception e) {
                        wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                    }
                });
            }
        });
    }

    /**
     * Hands an answer on from the main thread, where screens close, so that an answer that came in
     * just before its screen (the tag) closed reaches no closed screen.
     */
    private static void answer(Call call, Object tag, Runnable answer) {
        MAIN.post(() -> {
            // Checked when the runnable runs, not when it was posted. RetrievePwdActivity passes
            // itself as tag, so a reply queued just before that screen was destroyed is dropped
            // here.
            if (!call.isCanceled() && !(tag instanceof Activity && ((Activity) tag).isDestroyed())) {
                answer.run();
            }
        });
    }
}
