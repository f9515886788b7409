// Stand-in for AMap's PoiItem: one place of the stand-in's places data (name, address, point).
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    final String city;

    PoiItem(String title, String snippet, String city, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.city = city;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
