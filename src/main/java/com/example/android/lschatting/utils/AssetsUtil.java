package com.example.android.lschatting.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.bean.FilterBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Reads what the app ships in its assets.
 */
public class AssetsUtil {
    private static final String FILTER_DIR = "filter";

    /**
     * The colour filters: one per folder of assets/filter (in name order), titled by the "name" of
     * its config.json, with ids from 1 and the folder as path.
     */
    public static List<FilterBean> getColorFilterList(Context context) {
        List<FilterBean> list = new ArrayList<>();
        String[] folders;
        try {
            folders = context.getAssets().list(FILTER_DIR);
        } catch (IOException e) {
            return list;
        }
        if (folders == null) {
            return list;
        }
        // the folder names (some asset managers list the files inside them as "folder/file")
        Set<String> names = new TreeSet<>();
        for (String entry : folders) {
            names.add(entry.contains("/") ? entry.substring(0, entry.indexOf('/')) : entry);
        }
        for (String folder : names) {
            String path = FILTER_DIR + "/" + folder;
            String title = folder;
            try (InputStream in = context.getAssets().open(path + "/config.json")) {
                JSONObject config = JSON.parseObject(read(in));
                if (config.getString("name") != null) {
                    title = config.getString("name");
                }
            } catch (IOException | RuntimeException e) {
                continue;
            }
            FilterBean bean = new FilterBean();
            bean.setTitle(title);
            bean.setPath(path);
            bean.setId(list.size() + 1);
            list.add(bean);
        }
        return list;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
