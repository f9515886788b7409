/*
 * Drives the waiting screen's map data: initLocationClient starts a single high-accuracy fix and
 * onLocationChanged passes its coordinates, city and place name to the view. initGeocoderSearch
 * binds a reverse-geocoding client to the listener, which names the start after the first place
 * near a point. Both init methods read mView, so the view must be attached first, and detach
 * releases the location client.
 */
package net.galtenex.ptaxi.expressbus.presenter;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.expressbus.ui.activity.WaitAnswerActivity;
import net.galtenex.ptaxi.ridesharing.common.base.BasePresenter;

/**
 * Locates the passenger once for the waiting screen and names places by reverse geocoding.
 */
public class WaitAnswerPresenter extends BasePresenter<WaitAnswerActivity>
        implements AMapLocationListener {

    /**
     * Created by initLocationClient and cleared by detach.
     */
    private AMapLocationClient mLocationClient;
    private GeocodeSearch mGeocoderSearch;

    /**
     * Uses the application context, so the client does not hold the activity.
     */
    public void initLocationClient() {
        mLocationClient = new AMapLocationClient(mView.getApplicationContext());
        mLocationClient.setLocationListener(this);
        // The option is set before startLocation, so the first fix already uses it.
        initLocationOption();
        mLocationClient.startLocation();
    }

    private void initLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Hight_Accuracy is the library's own spelling; it combines GPS and network positioning.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Called by the location client on its callback thread once the single fix is ready.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix that arrives with no view attached is ignored. Errors are only logged.
        if (aMapLocation != null && mView != null) {
            // Error code 0 is a successful fix; anything else carries errorInfo.
            if (aMapLocation.getErrorCode() == 0) {
                mView.onLocationChangedSuccess(
                        new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),
                        aMapLocation.getCity(),
                        aMapLocation.getPoiName()
                );
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    public void initGeocoderSearch() {
        // Uses the application context, like the location client.
        mGeocoderSearch = new GeocodeSearch(mView.getApplicationContext());
        mGeocoderSearch.setOnGeocodeSearchListener(listener);
    }

    /**
     * Assigned at construction, so it already exists when initGeocoderSearch registers it.
     */
    private GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            // The first place near the point names the start; none found shows a toast.
            if (rCode == AMapException.CODE_AMAP_SUCCESS && mView != null) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                        && !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {
                    // Of several nearby places only the first names the start.
                    PoiItem poiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                    mView.changeStart(poiItem.getTitle());
                } else {
                    ToastSingleUtil.showShort(mView, "未搜索到结果");
                }
            }
        }

        // Forward geocoding results are ignored.
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

        }
    };

    /**
     * Runs when the view is detached.
     */
    @Override
    public void detach() {
        // The location client is released with the screen.
        super.detach();
        // Skipped when initLocationClient never ran or detach already released the client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            // Cleared so a second detach does not destroy the client again.
            mLocationClient = null;
        }
    }
}
