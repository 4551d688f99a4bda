package com.example.android.lschatting.network.service;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of the app: it checks certificates and host names as OkHttp does by
 * default. RequestUtils is given the same client, so both share one dispatcher and cancelTag
 * reaches every call.
 * Host setting: when the system property lschatting.server is set (e.g. http://127.0.0.1:39017),
 * every request goes to that address with its path and query kept.
 */
public class MyOkHttpClient {
    private static volatile OkHttpClient client;

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (MyOkHttpClient.class) {
                if (client == null) {
                    client = build();
                }
            }
        }
        return client;
    }

    private static OkHttpClient build() {
        return new OkHttpClient.Builder().addInterceptor(new HostInterceptor()).build();
    }

    /**
     * Points every request at the lschatting.server address when that property is set.
     */
    static class HostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = atServer(request.url());
            if (url != request.url()) {
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * A web page's address, pointed at the lschatting.server address (as every request is) when
     * that property is set.
     */
    public static String pageUrl(String url) {
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        return page == null ? url : atServer(page).toString();
    }

    /** The address with the lschatting.server's scheme, host and port, or itself when that is unset. */
    private static HttpUrl atServer(HttpUrl url) {
        String server = System.getProperty("lschatting.server");
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        return target == null ? url
                : url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
