/*
 * Drives the trip-publishing screen: it locates the user once, reverse-geocodes a point to name
 * the start, plans a driving route, prices the trip from the route distance and submits the trip.
 * The route result is the hub: onDriveRouteSearched stores the first path's distance and duration
 * in mDistance and mDuration, requests a price when the view already has a seat count, and draws
 * the path on the map. getPrice returns early while mDistance is 0, and publish sends whatever
 * mDistance and mDuration hold, so queryRoute should succeed first. initLocationClient,
 * initGeocoderSearch and initRouteSearch create the AMap objects that locating, asynLocation and
 * queryRoute use, so they must run first.
 */
package net.galtenex.ptaxi.ridesharing.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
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

import net.galtenex.ptaxi.apublic.util.PublicUtils;
import net.galtenex.ptaxi.ridesharing.common.base.BasePresenter;
import net.galtenex.ptaxi.ridesharing.common.transformer.SchedulerTransformer;
import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.ridesharing.model.api.ApiModel;
import net.galtenex.ptaxi.ridesharing.model.bean.PublishPriceBean;
import net.galtenex.ptaxi.ridesharing.model.bean.PublishSfcBean;
import net.galtenex.ptaxi.ridesharing.ui.activity.PublishTripActivity;
import net.galtenex.ptaxi.expressbus.widget.DrivingRouteOverLay;

import rx.Observer;

/**
 * Acts as its own location listener and drive-route listener, so location fixes and route results
 * arrive in this object's callbacks. Reverse-geocode results go to the separate geocodeListener
 * field instead.
 */
public class PublishTripPresenter extends BasePresenter<PublishTripActivity>
        implements AMapLocationListener,RouteSearch.OnRouteSearchListener {

    /**
     * Created in initLocationClient, then destroyed and set to null in detach.
     */
    private AMapLocationClient mLocationClient;
    private GeocodeSearch mGeocoderSearch;
    private RouteSearch mRouteSearch;

    /**
     * Distance and duration of the first drive path from the last successful route search, in the
     * units DrivePath returns. Both stay 0 until a search succeeds, and getPrice uses a zero
     * distance to detect that case.
     */
    private float mDistance;
    private long mDuration;


    public void initLocationClient() {
        mLocationClient = new AMapLocationClient(mView.getApplicationContext());
        mLocationClient.setLocationListener(this);
        // The options are applied before startLocation, so the first request already uses
        // high-accuracy, single-fix mode.
        initLocationOption();
        mLocationClient.startLocation();
    }

    private void initLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Single-fix mode makes the client deliver one location and stop, so each
        // initLocationClient call leads to one onLocationChanged.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or null view is ignored. An error code of 0 marks a valid fix, which is
        // passed on as a LatLng together with its city and POI name.
        if (aMapLocation != null && mView != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mView.onLocationChangedSuccess(
                        new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),
                        aMapLocation.getCity(),
                        aMapLocation.getPoiName()
                );
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    public void initGeocoderSearch() {
        mGeocoderSearch = new GeocodeSearch(mView.getApplicationContext());
        mGeocoderSearch.setOnGeocodeSearchListener(geocodeListener);
    }

    /**
     * Handles only reverse-geocode results, because this presenter never requests forward
     * geocoding; onGeocodeSearched is left empty.
     */
    private GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            // Non-success codes are dropped without a message. On success, the first POI near the
            // point becomes the start name, and an empty POI list shows a "no result found" toast.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (regeocodeResult != null &&
                        regeocodeResult.getRegeocodeAddress() != null && mView != null
                        && !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                    PoiItem poiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                    mView.changeStart(poiItem.getTitle());
                } else {
                    ToastSingleUtil.showShort(mView, "未搜索到结果");
                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
    };

    public void initRouteSearch() {
        // The view itself is the context for the route search, and results come back to
        // onDriveRouteSearched on this presenter.
        mRouteSearch = new RouteSearch(mView);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 查询从起点到终点的路径
     *
     * @param startLat    起点纬度
     * @param startLong   起点经度
     * @param tagetLat    终点纬度
     * @param tagetLong   终点经度
     */
    public void queryRoute(double startLat, double startLong, double tagetLat, double tagetLong) {
        // Each point is latitude first, then longitude, e.g. queryRoute(30.5, 114.3, 30.6, 114.4)
        // routes from (30.5, 114.3) to (30.6, 114.4).
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(startLat, startLong),
                new LatLonPoint(tagetLat, tagetLong)
        );
        // Uses the default driving strategy with no pass-through points, no avoided areas and no
        // avoided road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo,
                RouteSearch.DrivingDefault,
                null, null, "");

        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 查询起点名称
     *
     * @param latLng 当前经纬度
     */
    public void asynLocation(final LatLng latLng) {
        // Requires initGeocoderSearch to have run first, since mGeocoderSearch is only created
        // there.
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse geocode within a radius of 200 around the point; the result is handled by
        // geocodeListener.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        mGeocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 获取价格
     *
     * @param num 座位数
     */
    public void getPrice(String num) {
        // With no route distance there is nothing to price, so the method returns before showing
        // the loading state.
        if (mDistance == 0) return;
        mView.showLoading();
        // The stored route distance and seat count are sent with the fixed value 11, the same
        // value publish sends.
        compositeSubscription.add(
                ApiModel.getInstance().getPrice(mDistance, 11, num)
                        .compose(new SchedulerTransformer<PublishPriceBean>())
                        .subscribe(new Observer<PublishPriceBean>() {
                            @Override
                            public void onCompleted() {

                                // Completion ends the loading state. The price only reaches the
                                // view when succeed is 1; other responses are otherwise silent.
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable e) {

                                // A failed request also ends the loading state through onError,
                                // and the stack trace is printed.
                                mView.onError();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(PublishPriceBean priceBean) {

                                if (priceBean.getSucceed() == 1) {
                                    mView.onGetPriceSuccess(priceBean.getPrice());
                                }
                            }
                        })
        );
    }

    /**
     * 发布行程
     * @param start 行程开始地
     * @param startLatLng 行程开始地经纬度
     * @param target 行程终点
     * @param targetLatLng 行程终点经纬度
     * @param number 发车座位数
     * @param time 发车时间
     * @param drivingAge 驾龄
     * @param resetPrice 改价
     * @param price 计算的默认价格
     */
    public void publish(final String start, LatLng startLatLng, final String target, LatLng targetLatLng,
                        String number, String time, String drivingAge, String resetPrice, int price) {
        mView.showLoading();
        PublicUtils utils = PublicUtils.getInstance();
        // Coordinates and the uid become strings by concatenation, e.g. latitude 30.5 is sent as
        // "30.5". After time come 0, the stored distance and duration, 11, the computed price, the
        // changed price and the driving age.
        compositeSubscription.add(ApiModel.getInstance().publishSfc("" + utils.getUid(), utils.getSid()
                , start,
                startLatLng.latitude + "", startLatLng.longitude + "", target,
                targetLatLng.latitude + "", targetLatLng.longitude + "", number,
                time, 0, mDistance, mDuration, 11, price, resetPrice, drivingAge)
                .compose(new SchedulerTransformer<PublishSfcBean>())
                .subscribe(new Observer<PublishSfcBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e);
                    }

                    @Override
                    public void onNext(PublishSfcBean publishSfcBean) {
                        if (publishSfcBean.getSucceed() == 1) {
                            // On success the view gets the start and target names, both prices and
                            // the full response, which is why start and target are final.
                            mView.callbackPublishSuccess(start, target, price, resetPrice, publishSfcBean);
                        } else {
                            mView.showToast(publishSfcBean.getError_desc());
                        }
                    }
                }));
    }

    @Override
    public void detach() {
        // The base cleanup runs first. The location client is then destroyed and set to null, so a
        // later detach skips it.
        super.detach();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    /**
     * Only driving routes are requested, so the bus, walk and ride callbacks are left empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Only a success code with at least one path is drawn. A non-success code is dropped
        // without a message, and an empty path list shows a "route planning failed" toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && mView != null) {
                if (driveRouteResult.getPaths().size() > 0) {

                    // The map is cleared before drawing so that the overlay of an earlier route
                    // does not stay on screen.
                    mView.clearMap();

                    DrivePath drivePath = driveRouteResult.getPaths().get(0);

                    mDistance = drivePath.getDistance();
                    mDuration = drivePath.getDuration();

                    // The price is recalculated from the new distance as soon as a seat count is
                    // already entered, so the price follows each new route.
                    if (!TextUtils.isEmpty(mView.getNumber()) ) {
                        getPrice(mView.getNumber());
                    }

                    DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
                            mView, mView.getMap(), drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    // The overlay is drawn as a plain line without turn icons, then added to the
                    // map, and the camera zooms to fit the route.
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    ToastSingleUtil.showShort(mView, "路线规划失败");
                }
            }
        }

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
