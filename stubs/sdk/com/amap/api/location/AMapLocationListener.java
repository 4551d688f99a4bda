/*
 * Stand-in for the AMap location SDK: the listener that gets each location result.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
