/*
 * Posts a multipart form, built from the text parameters and files given to the constructor, to
 * one URL and reports the outcome to a CommonResponse. run() wraps that response in a
 * WrapperResponse together with the converters, builds the body, and enqueues the call on the
 * client from MyOkHttpClient, so run returns before any reply arrives. Every failure path, whether
 * building the request, transport, a non-2xx status, an empty body or a read error, is reported as
 * code -1 with the tip text HttpFailTip gives for -1.
 */
package com.example.android.lschatting.network.service;

import android.text.TextUtils;

import com.example.android.lschatting.network.okhttp.HttpFailTip;
import com.example.android.lschatting.network.service.convert.Convert;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Decription:用于封装okhttp异步请求数据方式
 */

public class OkhttpTask implements Runnable {

    private String url;
    private Map<String, String> paramArr;
    private List<File> fileList;
    private CommonResponse response;
    private List<Convert> sConverts;

    public OkhttpTask(String url, Map<String, String> paramArr, List<File> fileList, CommonResponse response, List<Convert> sConverts) {
        this.url = url;
        this.paramArr = paramArr;
        this.fileList = fileList;
        this.response = response;
        this.sConverts = sConverts;
    }

    @Override
    public void run() {
        // Created before the try so the catch at the end can still report a failure through it.
        WrapperResponse wrapperResponse = new WrapperResponse(response, sConverts);
        try {
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);
            if (paramArr != null && paramArr.size() > 0) {
                for (Iterator i = paramArr.keySet().iterator(); i.hasNext(); ) {
                    String key = (String) i.next();
                    requestBody.addFormDataPart(key, paramArr.get(key));
                }
            }
            if (fileList.size() > 0) {
                for (Iterator i = fileList.iterator(); i.hasNext(); ) {
                    File file = (File) i.next();
                    String fileName = file.getName();
                    // Each file becomes a part named "files" labelled image/png whatever its real
                    // content, with the file's own name as the part's filename.
                    requestBody.addFormDataPart("files", fileName, RequestBody.create(MediaType.parse("image/png"), file));
                }
            }
            MultipartBody requestBody1 = requestBody.build();
            Request request = new Request.Builder().url(url).post(requestBody1).build();

            MyOkHttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            // A 2xx reply with an empty body is treated as a failure instead of
                            // being passed to the converters.
                            if (TextUtils.isEmpty(result)){
                                wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                                return;
                            }
                            wrapperResponse.onSuccess(result);
                        } catch (Exception e) {
                            wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                        }
                    } else {
                        // Closes the unread body of a non-2xx reply so its connection is released.
                        response.body().close();
                        wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the request throws, for example on a malformed URL; the call
            // is then never enqueued.
            e.printStackTrace();
            wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
        }
    }
}
