package net.galtenex.ptaxi.expressbus.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

import net.galtenex.ptaxi.expressbus.R;

/**
 * 驾车路线图层：draws a driving route on the map as one line from the start through the through
 * points to the end, with a marker at the start, at the end and (when shown) at each through
 * point. Used by the express tab and the ride-sharing publish screen.
 */
public class DrivingRouteOverLay {

    private static final int ROUTE_COLOR = Color.parseColor("#537EDC");

    private final Context mContext;
    private final AMap mAMap;
    private final LatLng mStartPoint;
    private final LatLng mEndPoint;
    private final List<LatLng> mThroughPoints = new ArrayList<LatLng>();

    private float mRouteWidth = 18;
    private boolean mThroughPointVisible = true;

    private Polyline mPolyline;
    private final List<Marker> mMarkers = new ArrayList<Marker>();

    /**
     * The line is drawn from start, through points and end: the path itself gives only distance
     * and duration.
     */
    public DrivingRouteOverLay(Context context, AMap amap, DrivePath path,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        mContext = context;
        mAMap = amap;
        mStartPoint = new LatLng(start.getLatitude(), start.getLongitude());
        mEndPoint = new LatLng(end.getLatitude(), end.getLongitude());
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                mThroughPoints.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
    }

    /**
     * 是否用颜色展示交通拥堵情况. The path has no traffic data, so the line keeps one colour.
     */
    public void setIsColorfulline(boolean iscolorfulline) {
    }

    public void setRouteWidth(float width) {
        mRouteWidth = width;
    }

    public void setThroughPointIconVisibility(boolean visible) {
        mThroughPointVisible = visible;
    }

    /**
     * 是否显示转弯节点. Turn nodes come from a path's steps; with none, no node icon is drawn.
     */
    public void setNodeIconVisibility(boolean visible) {
    }

    /**
     * 添加路线到地图
     */
    public void addToMap() {
        PolylineOptions options = new PolylineOptions();
        options.add(mStartPoint);
        for (LatLng point : mThroughPoints) {
            options.add(point);
        }
        options.add(mEndPoint);
        options.width(mRouteWidth);
        options.color(ROUTE_COLOR);
        mPolyline = mAMap.addPolyline(options);

        addMarker(mStartPoint, "起点", R.drawable.home_location);
        if (mThroughPointVisible) {
            for (LatLng point : mThroughPoints) {
                addMarker(point, "途经点", R.mipmap.icon_place);
            }
        }
        addMarker(mEndPoint, "终点", R.mipmap.icon_place);
    }

    private void addMarker(LatLng position, String title, int iconId) {
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title(title);
        options.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(mContext.getResources(), iconId)));
        mMarkers.add(mAMap.addMarker(options));
    }

    /**
     * 去掉本图层画在地图上的路线和标记
     */
    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * 移动镜头，使整条路线可见
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(mStartPoint);
        for (LatLng point : mThroughPoints) {
            builder.include(point);
        }
        builder.include(mEndPoint);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
