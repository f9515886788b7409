// Stand-in for AMap's AMapLocation: a successful fix (error code 0) with its place names.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String poiName;
    private final String address;

    AMapLocation(double latitude, double longitude, String city, String poiName, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.poiName = poiName;
        this.address = address;
    }

    /**
     * Always 0 here, and getErrorInfo is always "success", unlike the real AMapLocation, which
     * reports the fix's actual error code.
     */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }
}
