// Stand-in for AMap's Projection: maps lat/lng to view pixels linearly around the camera target,
// which sits at the view's centre (web-mercator scale at the target's latitude for the zoom).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double ppd = pixelsPerDegree();
        double cos = Math.cos(Math.toRadians(map.target.latitude));
        double x = map.mapView.getWidth() / 2 + (latLng.longitude - map.target.longitude) * ppd;
        double y = map.mapView.getHeight() / 2 - (latLng.latitude - map.target.latitude) * ppd / cos;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double x, double y) {
        double ppd = pixelsPerDegree();
        double cos = Math.cos(Math.toRadians(map.target.latitude));
        return new LatLng(map.target.latitude - (y - map.mapView.getHeight() / 2) * cos / ppd,
                map.target.longitude + (x - map.mapView.getWidth() / 2) / ppd);
    }

    /** Pixels per degree of longitude: 156543.03 * cos(lat) / 2^zoom metres a pixel. */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.zoom) / 360;
    }
}
