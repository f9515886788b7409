/*
 * Screen for booking an express ride: it locates the passenger, lets them set a start point and an
 * end point, draws a driving route, fetches pooled and solo price estimates, and launches
 * WaitAnswerActivity with the chosen option. Control runs from onCreateView (views, map, one-shot
 * location, geocoder and route search) through onLocationChanged to a pin fixed at the screen
 * centre. Dragging the map moves the start by reverse geocoding. Picking an end in
 * onActivityResult starts the loading dots and the route search, and onDriveRouteSearched asks
 * EvalutePricePresenter for prices, which return in onEvalutePriceStart. The selection handlers,
 * the call button and onKeyDown share state: offer_price, yes_price/no_price, car_pooling,
 * seat_num and the static step.
 */
package net.galtenex.ptaxi.expressbus.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.HashMap;
import java.util.LinkedHashMap;

import net.galtenex.ptaxi.expressbus.R;
import net.galtenex.ptaxi.expressbus.common.util.AnimationUtil;
import net.galtenex.ptaxi.expressbus.common.util.DateUtils;
import net.galtenex.ptaxi.apublic.util.DensityUtils;
import net.galtenex.ptaxi.apublic.util.LUtil;
import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaxi.expressbus.model.bean.evalutePriceBean;
import net.galtenex.ptaxi.expressbus.presenter.implement.EvalutePricePresenter;
import net.galtenex.ptaxi.expressbus.presenter.view.IEvalutePriceView;
import net.galtenex.ptaxi.expressbus.widget.CustomPopupWindow;
import net.galtenex.ptaxi.expressbus.widget.DrivingRouteOverLay;

/**
 * The fragment is its own info-window adapter, map touch listener, location listener, route-search
 * listener and price view, so all of these callbacks land on this one instance and share its
 * fields.
 */
public class ExpressbusFragment extends Fragment implements AMap.InfoWindowAdapter, AMap.OnMapTouchListener, ActivityCompat.OnRequestPermissionsResultCallback, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener, IEvalutePriceView {

    private TextView mTvStart;
    private TextView mTvEnd;
    private MapView mMapView;
    private TextView tv_number;
    private RelativeLayout call;
    private LinearLayout judge;
    private RelativeLayout select_address_rl;
    private RelativeLayout issue_local_limit_voice;
    private RelativeLayout publish_express_ll;
    private LinearLayout bottom_ll;
    private LinearLayout num_time_ll;
    private RelativeLayout pinche_rl;
    private ImageView pinche_y;
    private TextView pinche_y_textview;
    private TextView pinche_y_price;
    private RelativeLayout pinche_n_rl;
    private ImageView pinche_n;
    private TextView pinche_n_textview;
    private TextView pinche_n_price;
    private LinearLayout preevalute;

    private View mView;
    /**
     * Static, so every instance shares it: 1 once an end point has been chosen, 0 after the back
     * key returns to end selection. onKeyDown acts only on 1.
     */
    public static int step;

    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    // 定位相关
    private AMapLocationClient mLocationClient;
    /**
     * City from the location fix, passed to the address picker. It is set together with
     * mStartLatLng, and the pickers wait for mStartLatLng.
     */
    private String mLocationCity;

    // 地图相关
    private AMap aMap;
    /**
     * Start coordinates, set by the location fix, by the start picker, or by the point under the
     * centre pin after a map touch.
     */
    private LatLng mStartLatLng;
    private LatLng mEndLatLng;
    /**
     * Centre pin; it is created on the first fix and again after the back key clears the map.
     */
    private Marker mMarker;
    private Marker mMarker_End;
    /**
     * Map size in pixels, filled by the global-layout listener; both stay 0 until the first layout
     * pass, and the pin is placed at half of each.
     */
    private int mMapWidth;
    private int mMapHeight;

    // 地理编码查询相关
    private GeocodeSearch mGeocoderSearch;

    // 路径搜索相关
    private RouteSearch mRouteSearch;
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Seats requested, 1 by default; the pooling handler reads it from tv_number and the solo
     * handler resets it to 1.
     */
    private int seat_num = 1;
    /**
     * 1 means pooled, 0 means solo; it is sent to WaitAnswerActivity as a string.
     */
    private int car_pooling;
    /**
     * Price for the selected option. Null means no estimate yet, and the call button then refuses
     * to continue.
     */
    private String offer_price;
    /**
     * Solo and pooled prices from the latest estimate. Both are cleared when a new end is chosen.
     */
    private String no_price;
    private String yes_price;
    /**
     * Length and travel time of the first driving path, used for the estimate and the booking
     * intent.
     */
    private float distance;
    private long duration;
    private String start_time;
    PopupWindow popupWindow;
    // 座位选择窗口
    private CustomPopupWindow mSeatSelectWindow;
    private ValueAnimator valueAnimator;
    /**
     * Four animation frames of dots, indexed by the animator's value modulo 4.
     */
    private String[] loadingDots = new String[]{"     ", ".    ", ". .  ", ". . ."};
    /**
     * Set when any end-picker result arrives. Only then does the layout listener re-centre the pin
     * and detach itself.
     */
    private boolean hasSelectedEnd;

    /**
     * A new presenter is created for every route result.
     */
    private EvalutePricePresenter evalutePricePresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        mView = inflater.inflate(R.layout.activity_publish_express, container, false);
        initView();
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // Location and search clients use mView's context, so they are started only after
        // inflation.
        initLocationClient();
        initGeocoderSearch();
        return mView;
    }

    protected void initView(){
        num_time_ll = (LinearLayout) mView.findViewById(R.id.num_time_LL);
        mTvStart = (TextView) mView.findViewById(R.id.tv_start);
        mTvEnd = (TextView) mView.findViewById(R.id.tv_end);
        mMapView = (MapView) mView.findViewById(R.id.map);
        pinche_rl = (RelativeLayout) mView.findViewById(R.id.pinche_RL);
        pinche_y = (ImageView) mView.findViewById(R.id.pinche_y);
        pinche_y_textview = (TextView) mView.findViewById(R.id.pinche_y_textview);
        pinche_y_price = (TextView) mView.findViewById(R.id.pinche_price);
        pinche_n_rl = (RelativeLayout) mView.findViewById(R.id.pinche_n_RL);
        pinche_n = (ImageView) mView.findViewById(R.id.pinche_false);
        pinche_n_textview = (TextView) mView.findViewById(R.id.pinche_textview_false);
        pinche_n_price = (TextView) mView.findViewById(R.id.pinche_price_textview_false);
        preevalute = (LinearLayout) mView.findViewById(R.id.preevalute);
        issue_local_limit_voice = (RelativeLayout) mView.findViewById(R.id.issue_local_limit_voice);
        call = (RelativeLayout) mView.findViewById(R.id.call);
        publish_express_ll = (RelativeLayout) mView.findViewById(R.id.publish_express_ll);
        select_address_rl = (RelativeLayout) mView.findViewById(R.id.select_address_RL);
        tv_number = (TextView) mView.findViewById(R.id.tv_number);
        judge = (LinearLayout) mView.findViewById(R.id.judge);
        bottom_ll = (LinearLayout) mView.findViewById(R.id.bottom_LL);
        // The solo option starts selected, which matches car_pooling 0 and the no_price choice in
        // onEvalutePriceStart.
        pinche_n_rl.setSelected(true);
        car_pooling = 0;

        num_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSeatNumberWindow();
            }
        });

        mTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectStart(mTvStart);
            }
        });

        mTvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectEnd(mTvEnd);
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (offer_price == null) {
                    // No price yet: the estimate is still loading or it failed.
                    ToastSingleUtil.showShort(getActivity(), "价格计算中，请稍候");
                    return;
                }
                // Every extra is passed as a string; the coordinates are turned to text by
                // concatenation.
                Intent intent = new Intent(getActivity(),WaitAnswerActivity.class);
                intent.putExtra("car_pooling",""+car_pooling);
                intent.putExtra("origin_building",mTvStart.getText().toString());
                intent.putExtra("origin_lon",""+mStartLatLng.longitude);
                intent.putExtra("origin_lat",""+mStartLatLng.latitude);
                intent.putExtra("destination_building",mTvEnd.getText().toString());
                intent.putExtra("destination_lon",""+mEndLatLng.longitude);
                intent.putExtra("destination_lat",""+mEndLatLng.latitude);
                // offer_price holds the estimate's numeric string for the selected option.
                // Math.rint rounds half to even, so "22.5"→22 and "23.5"→24.
                intent.putExtra("offer_price",""+(int)Math.rint(Double.valueOf(offer_price)));
                // duration is already a whole number of seconds; distance rounds half to even, so
                // 1234.5 becomes 1234.
                intent.putExtra("offer_duration",""+(int)Math.rint(duration));
                intent.putExtra("offer_distance",""+(int)Math.rint(distance));
                intent.putExtra("seat_num",""+seat_num);
                getActivity().startActivity(intent);
            }
        });
        // Switching to pooling copies yes_price into offer_price. If the estimate is still loading
        // this is null, and the call button will wait.
        pinche_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Reads the count shown in the seat row, which is 1 until the seat window changes
                 // it.
                 seat_num = Integer.valueOf(tv_number.getText().toString());
                car_pooling = 1;
                offer_price = yes_price;
                pinche_y.setVisibility(View.VISIBLE);
                pinche_y_textview.setSelected(true);
                pinche_y_price.setSelected(true);
                pinche_n.setVisibility(View.GONE);
                pinche_n_textview.setSelected(false);
                pinche_n_price.setSelected(false);
                num_time_ll.setVisibility(View.VISIBLE);
                num_time_ll.setAnimation(AnimationUtil.moveToViewLocation());
                judge.setAnimation(AnimationUtil.moveToViewLocation());

            }
        });
        // Switching to solo goes back to one seat and no_price. The seat row slides out first and
        // is hidden only when that animation ends.
        pinche_n_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              seat_num =1 ;
                car_pooling = 0;
                offer_price = no_price;
                pinche_y.setVisibility(View.GONE);
                pinche_y_textview.setSelected(false);
                pinche_y_price.setSelected(false);
                pinche_n.setVisibility(View.VISIBLE);
                pinche_n_textview.setSelected(true);
                pinche_n_price.setSelected(true);
                judge.setVisibility(View.VISIBLE);
                judge.setAnimation(AnimationUtil.moveToViewBottom());
                TranslateAnimation dispear = AnimationUtil.moveToViewBottom();
                num_time_ll.setAnimation(dispear);
                dispear.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        num_time_ll.setVisibility(View.GONE);;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        issue_local_limit_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The AMap is fetched once per view and released in onDestroy.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Fires on every layout pass and keeps the stored map size current. Once an end is
        // selected it pins the marker to the centre one last time and removes itself.
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LUtil.e();
                mMapWidth = mMapView.getMeasuredWidth();
                mMapHeight = mMapView.getMeasuredHeight();
                if(hasSelectedEnd){
                    mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2);
                    mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
        //自定义infowinfow窗口
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapTouchListener(this);

    }


    //获取当前位置成功
    public void onLocationChangedSuccess(LatLng latLng, String city, String poiName) {
        // The city and POI name come with the fix, so the start label shows the POI name, not a
        // reverse-geocoded address.
        mLocationCity = city;
        Log.i("44","5");
        mTvStart.setText(poiName);
        mStartLatLng = latLng;
        updateMarkerPosition(latLng);

    }

    //更新地图
    private void updateMarkerPosition(LatLng latLng) {
        // The first call creates the centre pin at max zoom minus 2. Later calls animate to max
        // zoom minus 3; with a max of 19 that is 17 and then 16.
        if (mMarker == null) {
            Log.i("44","1");
            addMarkerInScreenCenter(latLng);
        } else {
            Log.i("44","2");
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 3));
        }
    }
    /**
     * The end marker is created once, with no position set. Both branches then ask for a driving
     * route.
     */
    private void updateMarker_EndPosition(LatLng latLng) {
        if (mMarker_End == null) {
            // 设置覆盖物属性
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title("在这里下车");
            markerOptions.visible(true);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_place));
            markerOptions.icon(bitmapDescriptor);
            mMarker_End = aMap.addMarker(markerOptions);
            searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
        } else {
           searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
        }
    }

    //中心图钉
    private void addMarkerInScreenCenter(LatLng latLng) {
        // Clearing the map drops any earlier pin or route, so only the new centre pin remains.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera( CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel() - 2));
        aMap.clear();
        // 设置覆盖物属性
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(
                BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.home_location)))
                .title("").anchor(0.5f, 0.5f);
        mMarker = aMap.addMarker(markerOption);
        // A pixel-positioned marker stays at that screen point while the map pans. Its position is
        // then the map point under the centre, which the touch handler reads.
        mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2);

        // The info window comes from getInfoWindow.
        mMarker.showInfoWindow();
    }

    /**
     * 修改起点文字
     */
    public void changeStart(String start){
        // Changes only the label; mStartLatLng is set by the caller.
        mTvStart.setText(start);
    }

    //选中起点地址点
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Only the finger lift triggers the jump and the reverse geocode, so a drag causes one
        // lookup, not one per move.
        // Once an end is chosen the pin is gone and the route is drawn, so touches leave the start.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && mTvEnd.getText().toString().equals("到哪里去")) {
            startJumpAnimationAndAsynLocation();
        }
    }

    //点击输入起点
    public void onSelectStart(View v) {
        // Request code 1 marks a start pick in onActivityResult. Picking is refused until the
        // first fix has set mStartLatLng.
        if (mStartLatLng != null) {
            SelectAddressActivity.actionStartForResult(getActivity(), 1, mLocationCity, 1,0);
        } else {
            ToastSingleUtil.showShort(getActivity(), "定位中，请稍候");
        }
    }

    //点击输入终点
    public void onSelectEnd(View v) {
        if (mStartLatLng != null) {
            // Request code 2 marks an end pick.
            SelectAddressActivity.actionStartForResult(getActivity(), 2, mLocationCity, 1,0);
        } else {
            ToastSingleUtil.showShort(getActivity(), "定位中，请稍候");
        }
    }

    //点击输入起点和终点之后，界面更新
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10 means an address was picked. A missing lat or lng extra falls back to 0.
        if(requestCode == 1){
            if (resultCode == 10 && data != null) {
                String address =   data.getStringExtra("address");
                mStartLatLng = new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
                mTvStart.setText(address);
                updateMarkerPosition(mStartLatLng);
            }
        }else if(requestCode == 2){
            // Set before the result code is checked, so even a cancelled end pick lets the layout
            // listener detach.
            hasSelectedEnd = true;
            if (resultCode == 10) {
                String address = data.getStringExtra("address");
                mEndLatLng = new LatLng(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
                mTvEnd.setText(address);
                select_address_rl.setVisibility(View.GONE);
                // The earlier route's prices no longer apply until the new estimate arrives.
                yes_price = no_price = offer_price = null;
                // The dots fill both price labels until onEvalutePriceStart cancels the animator.
                dotanima();
                // Lets the back key undo this end selection.
                step = 1;
               updateMarker_EndPosition(mEndLatLng);
                //展示其余部分
                showOtherInfoView();
            }
        }

    }
    //发布表单的view界面
    private void showOtherInfoView() {
        // The booking panel slides in from its animation start to its laid-out place.
        bottom_ll.setVisibility(View.VISIBLE);
        TranslateAnimation appear = AnimationUtil.moveToViewLocation();
        bottom_ll.setAnimation(appear);
    }

    //小球跳动
    public void startJumpAnimationAndAsynLocation() {
        // The hop target is the point 30dp above the pin on screen, turned back into map
        // coordinates.
        if (mMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = mMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= DensityUtils.dpTopx(getActivity(), 30);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            com.amap.api.maps.model.animation.Animation animation = new com.amap.api.maps.model.animation.TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The first half rises from 0 at input 0 to 0.5 at input 0.5. The second
                        // half falls back: at input 1 it gives 0.5 - sqrt(0.5 × 0.5) = 0. The pin
                        // moves half way to the target and lands where it began.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(500);
            //设置动画
            mMarker.setAnimation(animation);
            //开始动画
            mMarker.startAnimation();
            // Read right after the hop starts. Because the pin is pixel-pinned, this is the map
            // point under the screen centre; it is then reverse geocoded for the label.
            mStartLatLng = new LatLng(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
            asynLocation(mStartLatLng);
        }
    }

    /**
     * 自定义View显示Marker的InfoWindow
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a full view here replaces the whole info window; getInfoContents inflates the
        // same layout.
        return getActivity().getLayoutInflater().inflate(R.layout.layout_info_window_publish_sfc, null);
    }

    /**
     * 自定义View,用来给Marker添加一些自定义信息
     */
    @Override
    public View getInfoContents(Marker marker) {
        return getActivity().getLayoutInflater().inflate(R.layout.layout_info_window_publish_sfc, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The animator is cancelled first so its update listener stops writing to views. aMap is
        // nulled before the map view is destroyed, and super runs last.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mMapView != null) {
            aMap = null;
            mMapView.onDestroy();
            mMapView = null;
        }
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        super.onDestroy();
    }

    /**
     * 初始化定位
     */
    public void initLocationClient() {
        // This fragment receives the fix in onLocationChanged.
        mLocationClient = new AMapLocationClient(mView.getContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);
        initLocationOption();
        mLocationClient.startLocation();
    }

    // 定位配置
    private void initLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only: after it, the start changes only through map touches or the start picker.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 地理编码查询初始化
     */
    public void initGeocoderSearch() {
        mGeocoderSearch = new GeocodeSearch(mView.getContext());
        // Reverse-geocode results go to the listener field, not to the class-level
        // onRegeocodeSearched, which is empty.
        mGeocoderSearch.setOnGeocodeSearchListener(listener);
        mRouteSearch = new RouteSearch(getActivity());
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 逆地理编码查询
     */
    public void asynLocation(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Searches within 200 metres of the point, in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        mGeocoderSearch.getFromLocationAsyn(query);
    }

    //地理编码查询回调监听
    private GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {

        /**
         * 逆地理编码回调，未选终点时用结果更新起点文字
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Results with any other code are dropped without a message. The label changes only
            // while the end still shows its placeholder text.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if(mTvEnd.getText().toString().equals("到哪里去")){
                    if (result != null && result.getRegeocodeAddress() != null
                            && !result.getRegeocodeAddress().getPois().isEmpty() && mView != null) {
                        Log.i("44","3");
                        // The first POI's title becomes the start label; mStartLatLng was already
                        // set from the pin.
                        changeStart(result.getRegeocodeAddress().getPois().get(0).getTitle());
                    } else {
                        ToastSingleUtil.showShort(mView.getContext(), "未搜索到结果");
                    }
                }
            }

        }

        //地理编码回调
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        }
    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation && mView != null) {
            // Error code 0 means a valid fix; anything else is only logged.
            if (aMapLocation.getErrorCode() == 0) {
                onLocationChangedSuccess(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), aMapLocation.getCity(), aMapLocation.getPoiName());
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Unused here, because initGeocoderSearch registers the listener field instead.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Clearing the map removes the centre pin and the end marker before the route is drawn.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    // Only the first path is used; its values feed the estimate and the booking
                    // intent.
                    distance = drivePath.getDistance();
                    duration = drivePath.getDuration();

                    DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
                            getActivity(), aMap, drivePath,
                            new LatLonPoint(mStartLatLng.latitude,mStartLatLng.longitude),
                            new LatLonPoint(mEndLatLng.latitude,mEndLatLng.longitude),
                            null);
                    // The overlay draws start and end icons with no waypoints, a width of 15 and
                    // plain colouring. The second setNodeIconVisibility call, false, is the one
                    // that holds.
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.setRouteWidth(15);
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    drivingRouteOverlay.setNodeIconVisibility(true);
                    drivingRouteOverlay.setNodeIconVisibility(false);// 隐藏转弯的节点
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();


                    // Runs after zoomToSpan, so this 10-pixel-padded view of start and end is
                    // where the camera ends up.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(mStartLatLng, mEndLatLng), 10));
                }
            }
        } else {
            // Route failures show only the numeric AMap error code.
            ToastSingleUtil.showShort(getActivity(),errorCode);
        }
        // The estimate is requested on success and on failure alike; after a failure it uses the
        // previous distance and duration, or 0.
        evalutePricePresenter = new EvalutePricePresenter(getActivity(), this);
        evalutePricePresenter.evalutePriceAsyncTask(""+distance,""+duration,"10", DateUtils.getTime());

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    //搜索路径
    public void searchRouteResult(int routeType, int mode) {
        // Both ends must be known before a query is built; otherwise the user gets a toast and
        // nothing is requested.
        if (mStartLatLng == null) {
            ToastSingleUtil.showShort(getActivity(), "定位中，稍后再试...");
            return;
        }
        if (mEndLatLng == null) {
            ToastSingleUtil.showShort(getActivity(), "终点未设置");
            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(mStartLatLng.latitude,mStartLatLng.longitude), new LatLonPoint(mEndLatLng.latitude,mEndLatLng.longitude));
        // Only driving routes are planned; any other routeType does nothing.
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    // 返回键：从下单界面退回到选择终点界面

    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // This is not a Fragment callback, so it runs only if the hosting code passes key events
        // to it. It returns true only when it handled the back key.
        boolean handled = false;

        if(keyCode == KeyEvent.KEYCODE_BACK){
            switch (step){
            // Undoes an end selection: the panel hides, the end picker returns, and the
            // placeholder text turns touch-driven start updates back on.
            case 1:
                //终点视图消失
                bottom_ll.setVisibility(View.GONE);
                TranslateAnimation dispearAnimation = AnimationUtil.moveToViewBottom();
                bottom_ll.setAnimation(dispearAnimation);
                //终点输入Rl出现
                select_address_rl.setVisibility(View.VISIBLE);
                TranslateAnimation appaer = AnimationUtil.moveToViewLocation();
                select_address_rl.setAnimation(appaer);
                step = 0;
                //mTvEnd内容变为  到哪里去及线路取消加入地图中心图标
                mTvEnd.setText("到哪里去");
                // Clearing removes the route, so a new centre pin is added at the current map
                // size.
                aMap.clear();
                // 设置覆盖物属性
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.icon(
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(), R.drawable.home_location)))
                        .title("").anchor(0.5f, 0.5f);
                mMarker = aMap.addMarker(markerOption);
                mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2);
                mMarker.showInfoWindow();

                handled = true;
                break;
            }
        }
        return handled;
    }

    private void showSeatNumberWindow() {
        // The window and its listener are built once; later calls only show it again.
        if (mSeatSelectWindow == null) {
            mSeatSelectWindow = new CustomPopupWindow(getActivity())
                    .setPopLayoutId(R.layout.layout_seat_select)
                    .create();
            View view = mSeatSelectWindow.getContentView();
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_seat);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each seat button sets the shown count and closes the window. Re-picking the
                // count already checked does not fire this listener, since RadioGroup reports only
                // changes.
                if (checkedId == R.id.rb_seat1) {
                    // 单人出行
                    tv_number.setText("1");
                    mSeatSelectWindow.dismiss();
                } else if (checkedId == R.id.rb_seat2) {
                    // 双人出行
                    tv_number.setText("2");
                    mSeatSelectWindow.dismiss();

                } else if (checkedId == R.id.rb_seat3) {
                    // 三人出行
                    tv_number.setText("3");
                    mSeatSelectWindow.dismiss();

                } else if (checkedId == R.id.rb_seat4) {
                    // 四人出行
                    tv_number.setText("4");
                    mSeatSelectWindow.dismiss();
                }
                // The seat row shows only while pooling, so the count picked here is the one sent.
                seat_num = Integer.valueOf(tv_number.getText().toString());
            }
            });
            // 默认单人
            radioGroup.check(R.id.rb_seat1);
        }
        mSeatSelectWindow.show();
    }

    @Override
    public void onAccessTokenError(Throwable throwable) {
        // Network or token failures from the presenter only show a toast.
        ToastUtil.getNormalToast(getActivity(), "网络请求失败！");
    }

    @Override
    public void onEvalutePriceStart(@NonNull evalutePriceBean result) {
        // A succeed value of 1 marks a usable estimate; otherwise the server's error text is
        // shown.
        if(result.getSucceed()==1){
            // pincheprice is the pooling (拼车) price, price the one for riding alone.
            no_price = result.getPrice();
            yes_price = result.getPincheprice();
            // Cancelled before the labels are written, so the next animation frame cannot
            // overwrite the prices.
            valueAnimator.cancel();
            pinche_y_price.setText("约"+yes_price+"元");
            pinche_n_price.setText("约"+no_price+"元");
            // The offer follows the option selected now; initView starts with non-pooling.
            offer_price = car_pooling == 1 ? yes_price : no_price;

        }else{

            ToastUtil.getNormalToast(getActivity(), result.getError_desc());
        }
    }

    public void dotanima(){
        if (valueAnimator == null) {
            // Runs over 0..4 each second and repeats forever. The frame is value % 4, so the final
            // value 4 shows frame 0 again, like the start. The animator is built once and
            // restarted for each end selection.
            valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    pinche_y_price.setText("加载中" + loadingDots[value % loadingDots.length]);
                    pinche_n_price.setText("加载中" + loadingDots[value % loadingDots.length]);
                }
            });
        }
        valueAnimator.start();
    }
}
