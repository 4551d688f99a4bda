/*
 * Stand-in for the AMap location SDK: one location result, taken from the device's location
 * service: a position with its place (province, city, district, street) or an error code.
 */
package com.amap.api.location;

public class AMapLocation {
    /** No location permission, or the device's location is switched off. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The device's location service holds no position (or no place for it). */
    public static final int ERROR_CODE_SERVICE_UNAVAILABLE = 13;

    private final int errorCode;
    private final String errorInfo;
    private long time = System.currentTimeMillis();
    private double latitude, longitude;
    private float accuracy;
    private String country = "", province = "", city = "", district = "", street = "", streetNum = "", address = "";

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** A position of the device with the place the geocoder gives for it. */
    AMapLocation(android.location.Location location, android.location.Address place) {
        this(0, "success");
        time = location.getTime();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        country = text(place.getCountryName());
        province = text(place.getAdminArea());
        city = text(place.getLocality());
        district = text(place.getSubLocality());
        street = text(place.getThoroughfare());
        streetNum = text(place.getSubThoroughfare());
        address = place.getMaxAddressLineIndex() >= 0 ? text(place.getAddressLine(0)) : province + city + district + street;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
