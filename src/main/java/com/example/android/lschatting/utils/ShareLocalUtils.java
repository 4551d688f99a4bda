/*
 * Wraps one private SharedPreferences file named "isChat", fetched through the application
 * instance on every call. The typed get and save overloads are chosen by the type of the default
 * or of the value.
 */
package com.example.android.lschatting.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.android.lschatting.AppContext;

/**
 * The app's stored settings: the "isChat" preferences, also read directly by other classes.
 */
public class ShareLocalUtils {

    private static SharedPreferences preferences() {
        return AppContext.getInstance().getSharedPreferences("isChat", Context.MODE_PRIVATE);
    }

    /**
     * The overload is fixed at compile time by the default's type. Reading a key that was stored
     * with another type makes SharedPreferences throw ClassCastException.
     */
    public static boolean getShare(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static String getShare(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static long getShare(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static int getShare(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * right after it already sees the new value.
     */
    public static void saveShare(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void saveShare(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void saveShare(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void saveShare(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
