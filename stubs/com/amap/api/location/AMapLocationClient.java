// Stand-in for AMap's AMapLocationClient: there is no device position here, so startLocation
// reports a fix (error code 0) on the main thread after the next frame, as a device's first fix
// comes after the screen's first layout, at System property "amap.location"
// ("lat,lon"), else at the first place of the places data; city, POI name and address come from
// the nearest place. Unless the option asks for one fix, it repeats at the option's interval
// until onDestroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    private final Choreographer.FrameCallback afterFrame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            handler.post(report);
        }
    };

    public void startLocation() {
        stop();
        Choreographer.getInstance().postFrameCallback(afterFrame);
    }

    public void onDestroy() {
        stop();
        listener = null;
    }

    private void stop() {
        Choreographer.getInstance().removeFrameCallback(afterFrame);
        handler.removeCallbacks(report);
    }

    private static AMapLocation fix() {
        String setting = System.getProperty("amap.location");
        double lat, lon;
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lon = Double.parseDouble(parts[1].trim());
        } else {
            LatLonPoint first = Places.all().get(0).getLatLonPoint();
            lat = first.getLatitude();
            lon = first.getLongitude();
        }
        PoiItem place = Places.nearest(lat, lon);
        String city = Places.cityOf(place);
        return new AMapLocation(lat, lon, city, place.getTitle(), city + place.getSnippet());
    }
}
