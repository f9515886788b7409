// Stand-in for AMap's AMap: keeps the camera (target and zoom), markers, route lines, the info
// window and the listeners of one MapView; camera updates apply at once.
package com.amap.api.maps;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera changes take effect at once and only redraw the owning MapView, so animateCamera jumps
 * straight to the end position, whereas the AMap SDK animates it. Markers, lines and the info
 * window are kept in plain lists and child views, which the MapView draws and lays out itself.
 */
public class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    final MapView mapView;
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    final List<Marker> markers = new ArrayList<Marker>();
    final List<Polyline> polylines = new ArrayList<Polyline>();
    InfoWindowAdapter infoWindowAdapter;
    OnMapTouchListener touchListener;
    OnMapClickListener clickListener;
    View infoWindow;
    Marker infoMarker;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        refresh();
    }

    /** No animation here: the camera is where it ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        refresh();
        return line;
    }

    /** Removes every marker (with its info window) and every line. */
    public void clear() {
        markers.clear();
        polylines.clear();
        showInfoWindow(null);
    }

    // Stand-in internals, used by Marker and Polyline.

    /** Shows the adapter's view for the marker (one window at a time); null hides it. */
    public void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoWindow = null;
        infoMarker = marker;
        if (marker != null && infoWindowAdapter != null) {
            View view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
            if (view != null) {
                infoWindow = view;
                mapView.addView(view, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        refresh();
    }

    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        polylines.remove(overlay);
        if (overlay == infoMarker) {
            showInfoWindow(null);
        }
        refresh();
    }

    public void refresh() {
        mapView.requestLayout();
        mapView.invalidate();
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
    private void fitBounds(LatLngBounds bounds, int padding) {
        double south = Math.min(bounds.southwest.latitude, bounds.northeast.latitude);
        double north = Math.max(bounds.southwest.latitude, bounds.northeast.latitude);
        double west = Math.min(bounds.southwest.longitude, bounds.northeast.longitude);
        double east = Math.max(bounds.southwest.longitude, bounds.northeast.longitude);
        target = new LatLng((south + north) / 2, (west + east) / 2);
        int w = mapView.getWidth() - 2 * padding, h = mapView.getHeight() - 2 * padding;
        if (w <= 0 || h <= 0) {
            return;
        }
        // Pixels per degree at zoom z: 256 * 2^z / 360 across, that divided by cos(lat) up.
        double cos = Math.cos(Math.toRadians(target.latitude));
        double zx = east > west ? log2(w * 360.0 / (256 * (east - west))) : MAX_ZOOM;
        double zy = north > south ? log2(h * 360.0 * cos / (256 * (north - south))) : MAX_ZOOM;
        zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zx, zy)));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
