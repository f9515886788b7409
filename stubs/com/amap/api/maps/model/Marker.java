// Stand-in for AMap's Marker: a point on the map, either at a position or fixed at screen pixels
// (then its position is the map point under those pixels for the current camera); shows its
// info window through the map's InfoWindowAdapter. Animations are accepted and not played.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Point pixels;

    /** Stand-in internal: made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        map.refresh();
    }

    public LatLng getPosition() {
        if (pixels != null) {
            return map.getProjection().fromScreenLocation(pixels);
        }
        return options.position;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void setAnimation(Animation animation) {
    }

    /** Nothing is rendered here, so the jump ends where it started: the marker stays put. */
    public void startAnimation() {
    }

    public void remove() {
        map.removeOverlay(this);
    }

    // Stand-in internals, used by MapView.

    private Point screenPoint(Projection projection) {
        if (pixels != null) {
            return new Point(pixels);
        }
        return options.position == null ? null : projection.toScreenLocation(options.position);
    }

    /** Where the info window's bottom centre goes: the top centre of the icon. */
    public Point infoWindowAnchor(Projection projection) {
        Point p = screenPoint(projection);
        if (p == null) {
            p = new Point();
        }
        Bitmap icon = options.icon == null ? null : options.icon.bitmap;
        if (icon != null) {
            p.y -= Math.round(icon.getHeight() * options.anchorV);
        }
        return p;
    }

    public void draw(Canvas canvas, Projection projection) {
        Point p = screenPoint(projection);
        Bitmap icon = options.icon == null ? null : options.icon.bitmap;
        if (!options.visible || p == null || icon == null) {
            return;
        }
        canvas.drawBitmap(icon, p.x - icon.getWidth() * options.anchorU,
                p.y - icon.getHeight() * options.anchorV, null);
    }
}
