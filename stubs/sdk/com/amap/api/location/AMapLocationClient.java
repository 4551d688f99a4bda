/*
 * Stand-in for the AMap location SDK's client: a plain stand-in for the device. Each started request
 * reports, on the main thread, what the device's location service holds: its last known position
 * with the place the geocoder gives for it, or error 12 without permission or with location
 * switched off, or error 13 when it knows no position or place.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean destroyed;

    private final Context context;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onLocationChanged(locate());
            }
        });
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (manager == null || !(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "定位服务未开启");
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_SERVICE_UNAVAILABLE, "未获取到位置");
        }
        try {
            java.util.List<Address> places = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (places != null && !places.isEmpty()) {
                return new AMapLocation(best, places.get(0));
            }
        } catch (java.io.IOException | IllegalArgumentException e) {
            // no place for the position
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_SERVICE_UNAVAILABLE, "未获取到地址");
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
