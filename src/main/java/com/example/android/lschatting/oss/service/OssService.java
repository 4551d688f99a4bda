/*
 * Uploads local images to an object-storage bucket as multipart POSTs on the shared OkHttp client.
 * It reports either the stored object's address or a failure message to a single OnUploadFile
 * listener. Every outcome, including a missing file found before any request, is posted to the
 * main-thread handler, so a set listener is called on the UI thread and never from inside
 * asyncPutImage itself.
 */
package com.example.android.lschatting.oss.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.network.service.MyOkHttpClient;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts files into a bucket of the object storage, through the app's OkHttp client. The result
 * (the stored object's address, or the reason it failed) comes on the main thread.
 */
public class OssService {
    private static final String PUT_OBJECT_URL = "https://oss.chatapp.example/oss/putObject";
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/png");

    private final String bucketName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read on the main thread when each result runs, so whichever listener is set at that moment
     * (or none) is the one told.
     */
    private OnUploadFile onUploadFile;

    public interface OnUploadFile {
        void onUploadFileSuccess(String file);

        void onUploadFileFailed(String errorMessage);
    }

    public OssService(Context context, String bucketName) {
        this.bucketName = bucketName;
    }

    public void setOnUploadFile(OnUploadFile onUploadFile) {
        this.onUploadFile = onUploadFile;
    }

    /**
     * Uploads the local image under objectKey (e.g. "portrait/42.png"), replacing what was stored
     * there.
     */
    public void asyncPutImage(String objectKey, String localPath) {
        File file = localPath == null ? null : new File(localPath);
        // A null path, a missing file or a directory fails without sending any request.
        if (file == null || !file.isFile()) {
            failed("文件不存在");
            return;
        }
        // Form fields carry the bucket and the key. The file part is labelled image/png whatever
        // the file's real type.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bucket", bucketName)
                .addFormDataPart("objectKey", objectKey)
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file))
                .build();
        Request request = new Request.Builder().url(PUT_OBJECT_URL).post(body).build();
        MyOkHttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed("上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? null : response.body().string();
                JSONObject result = null;
                try {
                    result = text == null ? null : JSONObject.parseObject(text);
                } catch (RuntimeException e) {
                    result = null;
                }
                // Success needs an HTTP 2xx status, a JSON object body and a code of 200 inside
                // it. A body that is not JSON counts as null and falls to the generic message.
                if (!response.isSuccessful() || result == null || result.getIntValue("code") != 200) {
                    // The server's msg is shown when it has one.
                    failed(result != null && result.getString("msg") != null ? result.getString("msg") : "上传失败");
                    return;
                }
                // The data field holds the stored object's address; it is null if the server
                // leaves it out.
                String url = result.getString("data");
                handler.post(() -> {
                    if (onUploadFile != null) {
                        onUploadFile.onUploadFileSuccess(url);
                    }
                });
            }
        });
    }

    private void failed(String message) {
        handler.post(() -> {
            if (onUploadFile != null) {
                onUploadFile.onUploadFileFailed(message);
            }
        });
    }
}
