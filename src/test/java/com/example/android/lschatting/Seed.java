/*
 * Creates test data on the ApiServer by posting to its HTTP API with OkHttp, signed in as
 * whichever seeded user is passed. Every request goes through call, which adds the user's token as
 * an X-Token header, parses the fastjson envelope and throws IllegalStateException unless its code
 * is 200. The helpers chain these calls: user registers a phone with the captcha the server last
 * sent to it, and moment uploads one file and then posts a moment that references the upload. The
 * JSON objects they return are passed back in as the user or read for ids.
 */
package com.example.android.lschatting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Puts users and moments on the server stand-in through its HTTP API, as other people's apps
 * would, for tests that need them.
 */
class Seed {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final ApiServer server;
    private final OkHttpClient http = new OkHttpClient();

    Seed(ApiServer server) {
        this.server = server;
    }

    /**
     * Both failure paths become IllegalStateException. The message holds the path and the whole
     * envelope, so tests can catch it and match its text, for instance a 401 code.
     */
    JSONObject call(String path, JSONObject user, RequestBody body) {
        Request.Builder request = new Request.Builder().url(server.getBaseUrl() + "/" + path).post(body);
        if (user != null) {
            request.addHeader("X-Token", user.getString("token"));
        }
        // The try-with-resources closes the response once the body string has been read.
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            JSONObject envelope = JSON.parseObject(response.body().string());
            if (envelope.getIntValue("code") != 200) {
                throw new IllegalStateException(path + ": " + envelope);
            }
            return envelope;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject call(String path, JSONObject user, JSONObject body) {
        return call(path, user, RequestBody.create(JSON_TYPE, body.toJSONString()));
    }

    /** A registered, signed-in user (with its token). */
    JSONObject user(String phone) {
        // The captcha must be requested first; otherwise lastSmsCode has no code for this phone to
        // return.
        call("im/sendCaptcha", null, new JSONObject().fluentPut("phone", phone));
        return call("im/registerImUserPhone", null, new JSONObject().fluentPut("phone", phone)
                .fluentPut("captcha", server.lastSmsCode(phone)).fluentPut("password", "abc12345")).getJSONObject("data");
    }

    /** A moment of the user with one uploaded file (a picture, or a video for a .mp4 name). */
    JSONObject moment(JSONObject user, String text, String fileName) {
        // The file is a three-byte body; only the file name affects the moment, through its
        // extension.
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3}))
                .build();
        // The upload answers with a data array describing the stored files, and that array is sent
        // unchanged as momentsFiles.
        JSONArray files = call("leafMomentsFile/uploadImFileTest", user, upload).getJSONArray("data");
        // momentsType is 3 for a name ending in .mp4 and 1 otherwise, so "a.png" gives 1 and
        // "v.mp4" gives 3.
        return call("moments/sendMoments", user, new JSONObject().fluentPut("momentsFiles", files)
                .fluentPut("momentsInfo", text).fluentPut("momentsType", fileName.endsWith(".mp4") ? 3 : 1)
                .fluentPut("showType", 1)).getJSONObject("data");
    }

    void follow(JSONObject user, JSONObject other) {
        call("imUserFollower/addFollower", user, new JSONObject().fluentPut("followUserId", other.getLong("id")));
    }
}
