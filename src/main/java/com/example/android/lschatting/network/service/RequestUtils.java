/*
 * Sends GET, JSON POST, multipart upload and download requests through OkHttp and relays results
 * to GenericsCallback-style callbacks. One shared instance holds an OkHttpClient and a Platform;
 * the GET and JSON POST methods enqueue on the client from MyOkHttpClient, while postFile and
 * downloadFile enqueue on clients derived from mOkHttpClient with newBuilder. Every reply path
 * ends in sendFailResultCallback or sendSuccessResultCallback, which hand the callback to
 * mPlatform's executor. getExecute, postExecute and postFile attach the same three headers, with
 * the token looked up in memory first and then in local storage.
 */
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

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public class RequestUtils {
    /**
     * volatile so the double-checked locking in initClient never hands another thread a partly
     * constructed instance.
     */
    private static volatile RequestUtils mInstance;
    /**
     * Content type for the JSON bodies sent by postExecute.
     */
    private static final MediaType MEDIA_TYPE_GUESS = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type given to every file part in postFile.
     */
    private static MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Used by postFile, downloadFile and cancelTag; the GET and JSON POST methods use the client
     * from MyOkHttpClient instead.
     */
    private OkHttpClient mOkHttpClient;
    private Platform mPlatform;


    /**
     * 单例模式,获取实例
     */
    public static RequestUtils getInstance() {
        // Passes null, so if no client was set up earlier the instance gets a default
        // OkHttpClient.
        return initClient(null);
    }


    /**
     * A null client is replaced by a new default OkHttpClient, so mOkHttpClient is never null.
     */
    public RequestUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        } else {
            mOkHttpClient = okHttpClient;
        }
        mPlatform = Platform.get();
    }



    /**
     * Only the call that creates the instance uses okHttpClient; any later call returns the
     * existing instance and ignores its argument. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static RequestUtils initClient(OkHttpClient okHttpClient) {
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
        // An empty or null URL returns at once without any callback.
        if (!TextUtils.isEmpty(url)) {

            Request request = null;
            try {
                // This request carries no token or device headers, unlike getExecute; the tag lets
                // cancelTag find it later.
                request = new Request.Builder()
                        .url(url)
                        .tag(tag)
                        .build();
                MyOkHttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        // Code 0 marks a transport failure with no HTTP status; the IOException is
                        // passed on.
                        sendFailResultCallback(0, call, e, ruquestId, genericsCallback);
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        if (genericsCallback != null) {
                            // A call cancelled through cancelTag that still gets a reply is
                            // reported as an error with that reply's status and no exception.
                            if (call.isCanceled()) {
                                sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                                response.close();
                                return;
                            }
                            if (response.isSuccessful()) {
                                // parseNetworkResponse turns the body into the callback's own
                                // result type; it runs here on OkHttp's thread, and only the
                                // delivery of the result is handed to mPlatform.
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                                response.close();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Catches failures while building the request, such as a malformed URL; no
                // callback is invoked in that case.
                e.printStackTrace();
            }

        }
    }

    public void getExecute(final int ruquestId, String url, Object tag, final CommonCallback genericsCallback) {
        if (!TextUtils.isEmpty(url)) {

            Request request = null;
            try {
                // Token lookup: the in-memory value first, then the stored "loginToken", which is
                // copied back into ApplicationData so later requests skip storage. With neither,
                // an empty string is sent, since OkHttp's addHeader rejects a null value.
                String token = ApplicationData.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    token = ShareLocalUtils.getShare("loginToken", null);
                    if (!TextUtils.isEmpty(token)) {
                        ApplicationData.getInstance().setToken(token);
                    } else {
                        token = "";
                    }
                }
                // Adds the token and device headers that getCommondExecute leaves out; the reply
                // handling below matches it step for step.
                request = new Request.Builder()
                        .addHeader("X-Token", token)
                        .addHeader("phoneModel", ApiUtils.getSystemModel())
                        .addHeader("Android-Version", AppUtils.getAppVersionName())
                        .url(url)
                        .tag(tag)
                        .build();
                MyOkHttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        sendFailResultCallback(0, call, e, ruquestId, genericsCallback);
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        if (genericsCallback != null) {
                            if (call.isCanceled()) {
                                sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                                response.close();
                                return;
                            }
                            if (response.isSuccessful()) {
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                                response.close();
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

            Request request = null;
            try {
                // The json string is sent as the body with the JSON media type; the tag lets
                // cancelTag find the call.
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_GUESS, json);
                // Resolves the token the same way as getExecute.
                String token = ApplicationData.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    token = ShareLocalUtils.getShare("loginToken", null);
                    if (!TextUtils.isEmpty(token)) {
                        ApplicationData.getInstance().setToken(token);
                    } else {
                        token = "";
                    }
                }
                request = new Request.Builder()
                        .addHeader("X-Token", token)
                        .addHeader("phoneModel", ApiUtils.getSystemModel()).addHeader("Android-Version", AppUtils.getAppVersionName())
                        .url(url)
                        .post(requestBody)
                        .tag(tag)
                        .build();
                MyOkHttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        sendFailResultCallback(0, call, e, ruquestId, genericsCallback);
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        if (genericsCallback != null) {
                            if (call.isCanceled()) {
                                sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                                response.close();
                                return;
                            }
                            if (response.isSuccessful()) {
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                // A non-2xx status reaches onError with that status and the body
                                // is closed unread.
                                sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                                response.close();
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
    private void sendFailResultCallback(final int code, final Call call, final IOException e, final int ruquestId, final GenericsCallback genericsCallback) {
        // Does nothing when genericsCallback is null; otherwise onError runs through mPlatform's
        // executor with code 0 for transport failures or the HTTP status otherwise, and e is null
        // except for transport failures.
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
        // Delivers the parsed object through mPlatform's executor; a null callback drops it.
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
        // With no files nothing is sent and no callback is invoked, so a text-only form cannot go
        // through this method.
        if (files == null || files.size() == 0) {
            return;
        }
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // Text fields come first in the form, then one part named "file" per file, each with the
        // file's own name and the octet-stream type.
        if (maps != null) {
            for (String key : maps.keySet()) {
                requestBody.addFormDataPart(key, maps.get(key));
            }
        }
        for (int i = 0; i < files.size(); i++) {
            requestBody.addFormDataPart("file", files.get(i).getName(), RequestBody.create(MEDIA_TYPE_STREAM, files.get(i)));
        }
        // Wraps the form so writing it reports progress; each report is posted to the delivery
        // executor as a fraction, e.g. 512 of 2048 bytes written gives 0.25.
        CountingRequestBody countingRequestBody = new CountingRequestBody(requestBody.build(), new CountingRequestBody.Listener() {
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
        Request request = null;
        String token = ApplicationData.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            token = ShareLocalUtils.getShare("loginToken", null);
            if (!TextUtils.isEmpty(token)) {
                ApplicationData.getInstance().setToken(token);
            } else {
                token = "";
            }
        }
        // Posts the counting body, so progress is measured as OkHttp writes the upload to the
        // network.
        request = new Request.Builder()
                .addHeader("X-Token", token)
                .addHeader("phoneModel", ApiUtils.getSystemModel()).addHeader("Android-Version", AppUtils.getAppVersionName())
                .url(url)
                .tag(tag)
                .post(countingRequestBody)
                .build();
        // newBuilder shares mOkHttpClient's dispatcher, so cancelTag still reaches this call.
        mOkHttpClient.newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailResultCallback(0, call, e, ruquestId, genericsCallback);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (genericsCallback != null) {
                    if (call.isCanceled()) {
                        sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                        response.close();
                        return;
                    }
                    // A 2xx reply is parsed by the callback and delivered; any other status goes
                    // to onError and the body is closed.
                    if (response.isSuccessful()) {
                        if (genericsCallback != null) {
                            if (call.isCanceled()) {
                                sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                                return;
                            }
                            if (response.isSuccessful()) {
                                Object o = genericsCallback.parseNetworkResponse(response, ruquestId);
                                sendSuccessResultCallback(o, ruquestId, genericsCallback);
                            } else {
                                sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                            }
                        }
                    } else {
                        sendFailResultCallback(response.code(), call, null, ruquestId, genericsCallback);
                        response.close();
                    }
                }
            }

        });
    }

    public void downloadFile(final int ruquestId, String url, Object tag, final FileCallBack fileCallBack) {
        // Each report becomes a fraction of the total, e.g. 300 of 1200 bytes read gives 0.25;
        // inProgressDownLoad is called directly here, not through mPlatform.
        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                fileCallBack.inProgressDownLoad(((float) bytesRead / contentLength), contentLength, ruquestId);
            }
        };
        // A plain GET with only the tag; no token or device headers are sent for downloads.
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .build();
        // The network interceptor swaps each response body for a ProgressResponseBody, so reading
        // the body drives progressListener. The client is built fresh from mOkHttpClient for this
        // call and shares its dispatcher.
        mOkHttpClient.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        }).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFailResultCallback(0, call, e, ruquestId, fileCallBack);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (fileCallBack != null) {
                    if (call.isCanceled()) {
                        sendFailResultCallback(response.code(), call, null, ruquestId, fileCallBack);
                        response.close();
                        return;
                    }
                    if (response.isSuccessful()) {
                        try {
                            // parseNetworkResponse reads the body into a File; if it throws
                            // IOException the error goes to onError with the reply's own 2xx
                            // status and no exception, since only the parsing failed.
                            File file = fileCallBack.parseNetworkResponse(response, ruquestId);
                            sendSuccessResultCallback(file, ruquestId, fileCallBack);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendFailResultCallback(response.code(), call, null, ruquestId, fileCallBack);
                        }
                    } else {
                        sendFailResultCallback(response.code(), call, null, ruquestId, fileCallBack);
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * The executor from mPlatform that postFile uses to deliver upload progress.
     */
    public Executor getDelivery() {
        return mPlatform.defaultCallbackExecutor();
    }


    /**
     * Cancels every queued or running call on mOkHttpClient's dispatcher whose request tag equals
     * tag; tag must not be null. A cancelled call that still gets a reply is reported to its
     * callback as an error.
     */
    public void cancelTag(Object tag) {
        // 取消排队中和执行中带有该标志的请求
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
