/*
 * Shows a map centred on the user's location with a running wait counter while it publishes a ride
 * request. onCreate copies the route and offer fields from the intent and sends them, together
 * with the stored uid and sid, through PublishPresenter, which answers through the IPublishView
 * callbacks. WaitAnswerPresenter supplies location fixes to onLocationChangedSuccess, which places
 * a marker pinned to the map's pixel centre. Showing that marker's info window starts a one-second
 * Timer that counts up wait_long and posts to handler, which updates the window's text on the main
 * thread. onDestroy cancels the timer and releases the map view.
 */
package net.galtenex.ptaxi.expressbus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

import net.galtenex.ptaxi.expressbus.R;
import net.galtenex.ptaxi.ridesharing.common.base.BaseActivity;
import net.galtenex.ptaxi.expressbus.common.util.DateUtils;
import net.galtenex.ptaxi.apublic.util.LUtil;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaxi.expressbus.model.bean.publishBean;
import net.galtenex.ptaxi.expressbus.presenter.WaitAnswerPresenter;
import net.galtenex.ptaxi.expressbus.presenter.implement.PublishPresenter;
import net.galtenex.ptaxi.expressbus.presenter.view.IPublishView;

public class WaitAnswerActivity extends BaseActivity<WaitAnswerActivity, WaitAnswerPresenter>
        implements AMap.InfoWindowAdapter ,IPublishView{

    private MapView mMapView;
    private AMap aMap;
    private Marker mMarker;
    private boolean hasSelectedEnd;// 是否已经选择地点
    /**
     * Map size in pixels taken from layout passes; both stay 0 until the first pass, and they are
     * used to pin the marker at the centre.
     */
    private int mMapWidth, mMapHeight;

    private String mLocationCity;

    private LatLng mStartLatLng;
    private LatLng mEndLatLng;
    /**
     * Tick count raised by the timer; it is not reset when the timer is replaced, so the shown
     * wait keeps growing.
     */
    private int wait_long;
    private String car_pooling;
    private String origin_building;
    private String origin_lon;
    private String origin_lat;
    private String destination_building;
    private String destination_lon;
    private String destination_lat;
    private String offer_price;
    private String offer_duration;
    private String offer_distance;
    private String seat_num;

    private PublishPresenter publishPresenter;

    private TextView tv_location_title;
    private Timer mTimer;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WaitAnswerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView must already be assigned here, and the only place that assigns it is initView.
        mMapView.onCreate(savedInstanceState);

        Intent intent = getIntent();
        car_pooling = intent.getStringExtra("car_pooling");
        origin_building = intent.getStringExtra("origin_building");
        origin_lon = intent.getStringExtra("origin_lon");
        origin_lat = intent.getStringExtra("origin_lat");
        destination_building = intent.getStringExtra("destination_building");
        destination_lon = intent.getStringExtra("destination_lon");
        destination_lat = intent.getStringExtra("destination_lat");
        offer_price = intent.getStringExtra("offer_price");
        offer_duration = intent.getStringExtra("offer_duration");
        offer_distance = intent.getStringExtra("offer_distance");
        seat_num = intent.getStringExtra("seat_num");
        initRequest();
    }

    public void initRequest(){
        publishPresenter = new PublishPresenter(WaitAnswerActivity.this,this);
        // The arguments go in this order: uid, sid, the fixed "10", car_pooling, the current time
        // from DateUtils, then the intent fields as read.
        publishPresenter.publishAsyncTask(PreferenceUtil.getValue("uid",getBaseContext()),
                PreferenceUtil.getValue("sid",getBaseContext()), "10",
                car_pooling, DateUtils.getTime(), origin_building, origin_lon, origin_lat,
                destination_building, destination_lon, destination_lat, offer_price,
                offer_duration, offer_distance, seat_num);
    }

    @Override
    protected WaitAnswerPresenter initPresenter() {
        return new WaitAnswerPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wait_answer;
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Records the map size on every layout pass, but re-centres the marker and unregisters
        // itself only once hasSelectedEnd is true.
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LUtil.e();
                mMapWidth = mMapView.getWidth();
                mMapHeight = mMapView.getHeight();
                if (hasSelectedEnd) {
                    mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2);
                    mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Makes getInfoWindow supply the view for this map's marker windows.
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets up the location client and then the geocoder through the presenter.
        mPresenter.initLocationClient();
        mPresenter.initGeocoderSearch();
    }

    @Override
    public void onClick(View v) {
    }

    public void onLocationChangedSuccess(LatLng latLng, String city, String address) {
        mLocationCity = city;
        mStartLatLng = latLng;
        updateMarkerPosition(mStartLatLng);
    }

    public void changeStart(String address) {

    }

    // 更新定位点
    private void updateMarkerPosition(LatLng ll) {
        // The first fix creates the marker; later fixes only animate the camera one zoom level
        // further out (for example 17 to 16 if the maximum were 19), and the marker stays centred
        // because it is pinned by pixels.
        if (mMarker == null) {
            addMarkerInScreenCenter(ll);
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, aMap.getMaxZoomLevel() - 3));
        }
    }

    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(locationLatLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel() - 2));
        // Clears earlier overlays so only one marker remains.
        aMap.clear();
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_location)))
                .title("")
                .anchor(0.5f,0.5f);
        mMarker = aMap.addMarker(markerOption);
        // For example, a 1080x1600 map pins the marker at (540, 800); before the first layout pass
        // this would be (0, 0).
        mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2);
        // Calls into getInfoWindow, which starts the timer.
        mMarker.showInfoWindow();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.layout_info_window_wait_answer, null);
        tv_location_title = (TextView) infoWindow.findViewById(R.id.tv_location_title);
        // Each call replaces the earlier timer with one that ticks once a second with no initial
        // delay, so a single counter runs.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Runs once at once and then every 1000 ms on the Timer's own thread; views cannot be
        // touched there, so the text update goes through handler.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                wait_long++;
                handler.sendMessage(new Message());
            }
        }, 0,1000);
        return infoWindow;

    }

    @Override
    public View getInfoContents(Marker marker) {
        return getLayoutInflater().inflate(R.layout.layout_info_window_wait_answer, null);
    }


    /**
     * Built when the activity object is built, so messages run on the main thread; the text ends
     * with wait_long followed by "s", shown in the most recently inflated window.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_location_title.setText("正在为您安排换车，已等待"+wait_long+"s");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks before the map goes, so no more messages are posted.
        if (mTimer != null) {
            mTimer.cancel();
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (mMapView != null) {
            aMap = null;
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onAccessTokenError(Throwable throwable) {
        // Shows a general network-failure toast.
        ToastUtil.getNormalToast(getBaseContext(),"网络请求失败！");
    }

    @Override
    public void onPublishStart(@NonNull publishBean result) {
        // Any succeed value other than 1 shows error_desc; success changes nothing on screen here.
        if(result.getSucceed()!=1){
            ToastUtil.getNormalToast(getBaseContext(),result.getError_desc());
        }
    }
}
