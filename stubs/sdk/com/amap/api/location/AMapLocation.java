/*
 * Stand-in for the AMap location SDK: one location result. Without a location service every result
 * here is an error (errorCode not 0) with no position or address.
 */
package com.amap.api.location;

public class AMapLocation {
    /** No location service on this host. */
    public static final int ERROR_CODE_SERVICE_UNAVAILABLE = 13;

    private final int errorCode;
    private final String errorInfo;
    private final long time = System.currentTimeMillis();

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getAccuracy() {
        return 0;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
