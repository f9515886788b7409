// Stand-in for AMap's MapView: a plain FrameLayout (no native renderer) that owns one AMap,
// draws a plain background with the route lines and marker icons, shows the info window as a
// child view, and turns touches into camera drags and map clicks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The same map from construction on, so it can be had before onCreate. */
    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = map.infoWindow;
        if (window != null && map.infoMarker != null) {
            // The window's bottom centre sits on the top of the marker's icon.
            Point p = map.infoMarker.infoWindowAnchor(map.getProjection());
            int w = window.getMeasuredWidth(), h = window.getMeasuredHeight();
            window.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        for (Polyline line : map.polylines) {
            line.draw(canvas, map.getProjection());
        }
        for (Marker marker : map.markers) {
            marker.draw(canvas, map.getProjection());
        }
    }

    /** The map takes every touch (its info window is a picture in the real SDK, not a control). */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(x - downX, y - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    // The map follows the finger: the camera target moves the other way.
                    map.target = map.getProjection().fromScreen(
                            getWidth() / 2 - (x - lastX), getHeight() / 2 - (y - lastY));
                    map.refresh();
                    lastX = x;
                    lastY = y;
                }
                break;
            default:
                break;
        }
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging && map.clickListener != null) {
            map.clickListener.onMapClick(map.getProjection().fromScreen(x, y));
        }
        return true;
    }
}
