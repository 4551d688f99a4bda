package com.example.android.lschatting.network.service;

import android.text.TextUtils;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.CountingRequestBody;
import com.example.android.lschatting.network.FileCallBack;
import com.example.android.lschatting.network.okinterface.GenericsCallback;
import com.example.android.lschatting.network.okinterface.Platform;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.ShareLocalUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.e;
import okhttp3.f;
import okhttp3.w;
import okhttp3.x;
import okhttp3.y;
import okhttp3.z;

public class RequestUtils {
    private static volatile RequestUtils mInstance;
    private static final x MEDIA_TYPE_GUESS = x.b("application/json; charset=utf-8");
    private static x MEDIA_TYPE_STREAM = x.b("application/octet-stream");
    private z mOkHttpClient;
    private Platform mPlatform;


    /**
     * 单例模式,获取实例
     */
    public static RequestUtils getInstance() {
        return initClient(null);
    }


    public RequestUtils(z okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new z();
        } else {
            mOkHttpClient = okHttpClient;
        }
        mPlatform = Platform.get();
    }



    public static RequestUtils initClient(z okHttpClient) {
        if (mInstance == null) {
            synchronized (RequestUtils.class) {
                if (mInstance == null) {
                    mInstance = new RequestUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    /**
     * 默认get请求
     *
     * @param url
     * @param tag
     */
    public void getCommondExecute(final int ruquestId, String url, Object tag, final GenericsCallback genericsCallback) {
        if (!TextUtils.isEmpty(url)) {

            ab request = null;
            try {
                request = new ab.a()
                        .a(url)
                        .a(tag)
                        .d();
                MyOkHttpClient.getNoVerifierOkHttpClient().a(request).a(new f() {
                    @Override
                    public void onFailure(final e call, final IOException e) {
                        sendFailResultCallback(0, call, e, ruquestId, genericsCallback);
                    }

                    @Override
                    public void onResponse(final e call, final ad response) throws IOException {
                        if (genericsCallback != null) {
                            if (call.e()) {
                                sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                                return;
                            }
                            if (response.d()) {
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void getExecute(final int ruquestId, String url, Object tag, final CommonCallback genericsCallback) {
        if (!TextUtils.isEmpty(url)) {

            ab request = null;
            try {
                String token = ApplicationData.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    token = ShareLocalUtils.getShare("loginToken", null);
                    if (!TextUtils.isEmpty(token)) {
                        ApplicationData.getInstance().setToken(token);
                    } else {
                        token = "";
                    }
                }
                request = new ab.a()
                        .b("X-Token", token)
                        .b("phoneModel", ApiUtils.getSystemModel())
                        .b("Android-Version", AppUtils.getAppVersionName())
                        .a(url)
                        .a(tag)
                        .d();
                MyOkHttpClient.getNoVerifierOkHttpClient().a(request).a(new f() {
                    @Override
                    public void onFailure(final e call, final IOException e) {
                        sendFailResultCallback(0, call, e, ruquestId, genericsCallback);
                    }

                    @Override
                    public void onResponse(final e call, final ad response) throws IOException {
                        if (genericsCallback != null) {
                            if (call.e()) {
                                sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                                return;
                            }
                            if (response.d()) {
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 根据url和json post出后台数据
     *
     * @param json
     * @param tag          访问标志，用于取消访问
     * @param url
     * @param genericsCallback    返回数据
     */
    public void postExecute(final int ruquestId, String url, String json, Object tag, final CommonCallback genericsCallback) {
        if (!TextUtils.isEmpty(url)) {

            ab request = null;
            try {
                ac requestBody = ac.create(MEDIA_TYPE_GUESS, json);
                String token = ApplicationData.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    token = ShareLocalUtils.getShare("loginToken", null);
                    if (!TextUtils.isEmpty(token)) {
                        ApplicationData.getInstance().setToken(token);
                    } else {
                        token = "";
                    }
                }
                request = new ab.a()
                        .b("X-Token", token)
                        .b("phoneModel", ApiUtils.getSystemModel()).b("Android-Version", AppUtils.getAppVersionName())
                        .a(url)
                        .a(requestBody)
                        .a(tag)
                        .d();
                MyOkHttpClient.getNoVerifierOkHttpClient().a(request).a(new f() {
                    @Override
                    public void onFailure(final e call, final IOException e) {
                        sendFailResultCallback(0, call, e, ruquestId, genericsCallback);
                    }

                    @Override
                    public void onResponse(final e call, final ad response) throws IOException {
                        if (genericsCallback != null) {
                            if (call.e()) {
                                sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                                return;
                            }
                            if (response.d()) {
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回调函数
     *
     * @param genericsCallback     回调处理interface
     */
    private void sendFailResultCallback(final int code, final e call, final IOException e, final int ruquestId, final GenericsCallback genericsCallback) {
        if (genericsCallback != null) {
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    genericsCallback.onError(code, call, e, ruquestId);
                }
            });
        }
    }

    /**
     * 回调函数
     *
     * @param object 回调对象
     * @param genericsCallback     回调处理interface
     */
    private void sendSuccessResultCallback(final Object object, final int ruquestId, final GenericsCallback genericsCallback) {
        if (genericsCallback != null) {
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    genericsCallback.onResponse(object, ruquestId);
                }
            });
        }
    }

    /**
     * 上传图片，同时可带参数
     *
     * @param url
     * @param maps
     * @param files
     */
    public void postFile(final int ruquestId, String url, Map<String, String> maps, List<File> files, Object tag, final CommonCallback genericsCallback) {
        if (files == null || files.size() == 0) {
            return;
        }
        y.a requestBody = new y.a();
        requestBody.a(y.e);
        if (maps != null) {
            for (String key : maps.keySet()) {
                requestBody.a("momentsHeat", maps.get(key));
            }
        }
        for (int i = 0; i < files.size(); i++) {
            requestBody.a("file", files.get(i).getName(), ac.create(MEDIA_TYPE_STREAM, files.get(i)));
        }
        CountingRequestBody countingRequestBody = new CountingRequestBody(requestBody.a(), new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength) {
                getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        genericsCallback.inProgress(bytesWritten * 1.0f / contentLength, contentLength, ruquestId);
                    }
                });
            }
        });
        ab request = null;
        String token = ApplicationData.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            token = ShareLocalUtils.getShare("loginToken", null);
            if (!TextUtils.isEmpty(token)) {
                ApplicationData.getInstance().setToken(token);
            } else {
                token = "";
            }
        }
        request = new ab.a()
                .b("X-Token", token)
                .b("phoneModel", ApiUtils.getSystemModel()).b("Android-Version", AppUtils.getAppVersionName())
                .a(url)
                .a(tag)
                .a(countingRequestBody)
                .d();
        mOkHttpClient.A().c().a(request).a(new f() {
            @Override
            public void onFailure(final e call, final IOException e) {
                sendFailResultCallback(0, call, e, ruquestId, genericsCallback);

            }

            @Override
            public void onResponse(e call, ad response) throws IOException {
                if (genericsCallback != null) {
                    if (call.e()) {
                        sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                        return;
                    }
                    if (response.d()) {
                        if (genericsCallback != null) {
                            if (call.e()) {
                                sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                                return;
                            }
                            if (response.d()) {
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                            }
                        }
                    } else {
                        sendFailResultCallback(response.c(), call, null, ruquestId, genericsCallback);
                    }
                }
            }

        });
    }

    public void downloadFile(final int ruquestId, String url, Object tag, final FileCallBack fileCallBack) {
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                fileCallBack.inProgressDownLoad(((float) bytesRead / contentLength), contentLength, ruquestId);
            }
        };
        ab request = new ab.a()
                .a(url)
                .a(tag)
                .d();
        mOkHttpClient.A().b(new w() {
            @Override
            public ad intercept(w.a chain) throws IOException {
                ad originalResponse = chain.a(chain.a());
                return originalResponse.i()
                        .a(new ProgressResponseBody(originalResponse.h(), progressListener))
                        .a();
            }
        }).c().a(request).a(new f() {
            @Override
            public void onFailure(final e call, final IOException e) {
                sendFailResultCallback(0, call, e, ruquestId, fileCallBack);
            }

            @Override
            public void onResponse(final e call, final ad response) {
                if (fileCallBack != null) {
                    if (call.e()) {
                        sendFailResultCallback(response.c(), call, null, ruquestId, fileCallBack);
                        return;
                    }
                    if (response.d()) {
                        try {
                            File file = fileCallBack.parseNetworkResponse(response, ruquestId);
                            sendSuccessResultCallback(file, ruquestId, fileCallBack);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendFailResultCallback(response.c(), call, null, ruquestId, fileCallBack);
                        }
                    } else {
                        sendFailResultCallback(response.c(), call, null, ruquestId, fileCallBack);
                    }
                }
            }
        });
    }

    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }


    public void cancelTag(Object tag) {
        // 取消排队中和执行中带有该标志的请求
        for (e call : mOkHttpClient.u().e()) {
            if (tag.equals(call.a().e())) {
                call.c();
            }
        }
        for (e call : mOkHttpClient.u().f()) {
            if (tag.equals(call.a().e())) {
                call.c();
            }
        }
    }
}
