package net.galtenex.ptaxi.expressbus.presenter;

import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.expressbus.ui.activity.SelectAddressActivity;
import net.galtenex.ptaxi.ridesharing.common.base.BasePresenter;

/**
 * Searches places by keyword in a city for the express address picker and hands the list back to
 * SelectAddressActivity.onPoiSearchSuccess.
 */
public class SelectAddressPresenter extends BasePresenter<SelectAddressActivity>
        implements PoiSearch.OnPoiSearchListener {

    private PoiSearch.Query mQuery;

    public SelectAddressPresenter() {
    }

    /**
     * An empty keyword falls back to the city name. Each call replaces mQuery and asks for page 0
     * with 30 results.
     */
    public void search(String city, String address, boolean isLimit) {
        if (TextUtils.isEmpty(address)) {
            address = city;
        }
        mQuery = new PoiSearch.Query(address, "", city);
        mQuery.setCityLimit(isLimit);
        mQuery.setPageSize(30);
        mQuery.setPageNum(0);

        PoiSearch poiSearch = new PoiSearch(mView, mQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A result that arrives after the screen closed has no view to go to.
        if (mView == null) return;
        mView.hideLoading();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Only the answer to the latest query is shown; a slower earlier one is dropped.
                if (poiResult.getQuery().equals(mQuery)) {
                    mView.onPoiSearchSuccess(poiResult.getPois());
                }
            } else {
                ToastSingleUtil.showShort(mView, "未搜索到结果");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
