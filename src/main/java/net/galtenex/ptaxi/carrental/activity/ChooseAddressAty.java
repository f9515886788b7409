/*
 * Lets the user pick a point on an AMap map and hands it back to the calling screen. A single
 * location fix centres the map and places a marker; lifting a finger on the map or tapping it
 * sends the marker's position or the tapped point to reverse geocoding. The first POI in that
 * answer then names the info window and moves the marker. The chosen point, the building text, the
 * POI name and the info window's TextView are fields shared by the location callback, the geocode
 * listener and the confirm button, which returns lat, lon, building and address with RESULT_OK.
 * The activity's lifecycle calls are forwarded to the MapView.
 */
package net.galtenex.ptaxi.carrental.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.carrental.R;
import net.galtenex.ptaxi.apublic.util.DensityUtils;

public class ChooseAddressAty extends BaseActivity implements  AMapLocationListener,AMap.OnMapClickListener, AMap.InfoWindowAdapter, AMap.OnMapTouchListener{
    private MapView mMapView;
    private AMapLocationClient mLocationClient;
    private AMap aMap;
    private Marker mMarker;
    /**
     * Map view size in pixels, written by the global layout listener and used to put the marker at
     * the view's centre; both stay 0 until the first layout pass.
     */
    private int mMapWidth;
    private int mMapHeight;
    private GeocodeSearch mGeocoderSearch;

    /**
     * The point confirm returns. The location fix, a finger lift, a map click and a geocode answer
     * with POIs each overwrite it.
     */
    private LatLng mStartLatLng;
    /**
     * Returned as "building": the fix's address, or the snippet of the first POI after a geocode.
     */
    String mBuilding;
    /**
     * Text for the info window title: the fix's POI name, or the first POI's title after a
     * geocode.
     */
    String poiName;
    private String mLocationCity;
    /**
     * TextView of the most recently inflated info window. It stays null until the adapter has
     * built one, and confirm reads its text as "address".
     */
    TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseaddress);
        setTitle(R.string.origin_not_empty, getString(R.string.ensure), true  , 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until a point exists and the info window names it. The point
                // comes from a location fix, a finger lift on the map or a map click.
                if(mStartLatLng!=null && title!=null){
                    Intent intent = new Intent();
                    intent.putExtra("lat",mStartLatLng.latitude);
                    intent.putExtra("lon",mStartLatLng.longitude);
                    intent.putExtra("building",mBuilding);
                    intent.putExtra("address",title.getText().toString());
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }

            }
        });
        mMapView = (MapView) findViewById(R.id.map_choose);
        // MapView needs the activity's onCreate forwarded before the map object is used.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapClickListener(this);
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(this);
        initLocationOption();
        // With the options set just above, this yields one callback to onLocationChanged.
        mLocationClient.startLocation();
        mGeocoderSearch = new GeocodeSearch(this.getApplicationContext());
        mGeocoderSearch.setOnGeocodeSearchListener(listener);
        // Runs on every global layout, so the stored size follows later size changes of the map
        // view.
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMapWidth = mMapView.getWidth();
                mMapHeight = mMapView.getHeight();
            }
        });
    }

    /**
     * High-accuracy mode with a single fix; the option must be on the client before startLocation
     * is called in onCreate.
     */
    private void initLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {


        if (aMapLocation != null) {
            // An error code of 0 is success; any other code only logs and leaves the selection
            // unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                mLocationCity = aMapLocation.getCity();//城市信息
                poiName = aMapLocation.getPoiName();
                mBuilding = aMapLocation.getAddress();
                Log.i("ChooseAddressAty","===:mBuilding 2 "+mBuilding);
                mStartLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                updateMarkerPosition(mStartLatLng);
            } else {
                //记录错误信息，ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * The first call builds the marker through addMarkerInScreenCenter. Later calls only animate
     * the camera to the point at maximum zoom minus 3, and the marker is not rebuilt.
     */
    private void updateMarkerPosition(LatLng latLng) {
        if (mMarker == null) {
            addMarkerInScreenCenter(latLng);
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 3));
        }

    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // Jumps without animation to the point at maximum zoom minus 2. clear then removes every
        // marker, so only the new one is left.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(locationLatLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel() - 2));
        aMap.clear();
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                getResources(), R.mipmap.home_location))).title("").anchor(0.5f, 0.5f);
        mMarker = aMap.addMarker(markerOption);
        // Places the marker at the view's centre in pixels; for a 1080 by 1920 view that is pixel
        // (540, 960). The anchor of 0.5, 0.5 centres the icon there.
        mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2);
        mMarker.showInfoWindow();
        Log.i("ChooseAddressAty","===:poiName1  "+poiName);
        // Goes through the TextView stored in title to put the current POI name on the shown
        // window.
        title.setText(poiName);
    }

    /**
     * Inflates a new view on each call and stores its TextView in title, so that later updates and
     * the confirm button reach the visible text.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.layout_info_window_publish_sfc, null);
        title = (TextView) infoWindow.findViewById(R.id.tv_location_title);
        title.setText(poiName);
        return infoWindow;
    }

    /**
     * Builds the same layout as getInfoWindow and also replaces title.
     */
    @Override
    public View getInfoContents(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.layout_info_window_publish_sfc, null);
        title = (TextView) infoWindow.findViewById(R.id.tv_location_title);
        title.setText(poiName);
        return infoWindow;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Only the finger lift acts, so a drag causes one geocode and not one for each move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            Log.i("ChooseAddressAty","===:地图触摸事件 ");
            startJumpAnimationAndAsynLocation();
        }
    }

    /**
     * 跳动标记并逆地理编码地址
     *
     */
    public void startJumpAnimationAndAsynLocation() {
        // Nothing happens before the first marker exists.
        if (mMarker != null) {
            // 初始化标准的Y轴坐标
            LatLng latLng = mMarker.getPosition();
            // 获取Marker在屏幕的xy坐标
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // 更新Y轴坐标
            point.y -= DensityUtils.dpTopx(getApplicationContext(), 30);

            //标记上方的经纬度坐标
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            // The target lies 30 dp above the marker on screen; at density 3 that is 90 pixels.
            Animation animation = new TranslateAnimation(target);
            // The curve gives 0 at the start, 0.375 at a quarter, 0.5 at the midpoint and 0 again
            // at the end. The marker rises at most halfway to the target and lands back where it
            // began.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //动画时间
            animation.setDuration(500);
            mMarker.setAnimation(animation);
            //开始动画
            mMarker.startAnimation();
            // The marker's position as read before the animation becomes the selection and is sent
            // to reverse geocoding.
            mStartLatLng = latLng;
            asynLocation(mStartLatLng);
        }
    }

    private GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // Answers other than success are dropped without any message.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                // An answer with no POIs shows a toast and keeps the earlier name, building and
                // point.
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                        && !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                    // The first POI supplies the title, building and point. The marker is then
                    // re-centred on that POI.
                    poiName = regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle();
                    mBuilding = regeocodeResult.getRegeocodeAddress().getPois().get(0).getSnippet();
                    LatLonPoint point = regeocodeResult.getRegeocodeAddress().getPois().get(0).getLatLonPoint();
                    Log.i("ChooseAddressAty","===:mBuilding 1 "+ mBuilding);
                    Log.i("ChooseAddressAty","===:point 1 "+ new LatLng(point.getLatitude(), point.getLongitude()));
                    mStartLatLng = new LatLng(point.getLatitude(), point.getLongitude());
                    // Rebuilds the marker at the POI and zooms to maximum minus 2; the rebuilt
                    // window shows the new name.
                    addMarkerInScreenCenter(mStartLatLng);
                } else {
                    ToastSingleUtil.showShort(getApplicationContext(), R.string.no_search_to_the_results);
                }
            }
        }
    };

    /**
     * Asks for addresses within radius 200 of the point in AMap coordinates. The answer arrives
     * later in listener.onRegeocodeSearched.
     */
    public void asynLocation(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        mGeocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);

    }

    @Override
    protected void onDestroy() {
        // The fix and a pending place answer must not reach the closed screen.
        mLocationClient.onDestroy();
        mGeocoderSearch.setOnGeocodeSearchListener(null);
        if (mMapView != null) {
            // aMap is cleared before the view is destroyed.
            aMap = null;
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();

    }


    @Override
    public void onMapClick(LatLng latLng) {
        Log.i("ChooseAddressAty","===  ----------**:  "+latLng);
        // The tapped point is the selection at once. If the geocode answer has POIs, the first
        // POI's point replaces it.
        mStartLatLng = latLng;
        asynLocation(latLng);
    }
}
