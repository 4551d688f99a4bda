/*
 * Reads the active network from ConnectivityManager and maps it to the three constants;
 * isCanUseNet asks the same question with the application instance.
 */
package com.example.android.lschatting.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.android.lschatting.AppContext;

/**
 * The kind of network the device is on: 0 none, 1 mobile, 3 Wi-Fi (or Ethernet).
 */
public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 3;

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        int type = info.getType();
        // Ethernet is reported as Wi-Fi, and every other connected type is reported as mobile.
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isCanUseNet() {
        return getNetworkType(AppContext.getInstance()) != NETWORK_NONE;
    }
}
