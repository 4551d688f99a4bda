/*
 * Hands JSON text straight to fastjson: one method reads a single object of the class, the other
 * reads an array of it.
 */
package com.example.android.lschatting.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON text to beans.
 */
public class GsonUtil {

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }
}
