// Stand-in for AMap's AMapLocationListener: receives each location fix on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
