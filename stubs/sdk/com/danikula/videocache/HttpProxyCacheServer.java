/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer: instead of a local proxy it downloads a
 * video into the app's cache directory in the background. getProxyUrl answers the cached file once
 * it is complete, else the address it downloads from (and starts the download); isCached tells
 * whether the whole file is there. The download follows the app's host setting as its requests do
 * (MyOkHttpClient.pageUrl).
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.example.android.lschatting.network.service.MyOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> loading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        download(url);
        return MyOkHttpClient.pageUrl(url);
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        String name = Integer.toHexString(url.hashCode());
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
            name += url.substring(dot);
        }
        return new File(cacheDir, name);
    }

    private synchronized void download(final String url) {
        if (!url.startsWith("http") || !loading.add(url)) {
            return;
        }
        Thread thread = new Thread(() -> {
            File target = cacheFile(url);
            File part = new File(target.getPath() + ".download");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(MyOkHttpClient.pageUrl(url)).openConnection();
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    part.renameTo(target);
                }
                connection.disconnect();
            } catch (Exception e) {
                part.delete();
            } finally {
                synchronized (HttpProxyCacheServer.this) {
                    loading.remove(url);
                }
            }
        }, "video-cache");
        thread.setDaemon(true);
        thread.start();
    }
}
