/*
 * Searches AMap points of interest for an address within a city and passes matches to
 * SelectAddressActivity. Each search replaces mQuery, and a reply is accepted only when its query
 * equals the latest mQuery.
 */
package net.galtenex.ptaxi.ridesharing.presenter;

import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import net.galtenex.ptaxi.ridesharing.common.base.BasePresenter;
import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.ridesharing.ui.activity.SelectAddressActivity;

public class SelectAddressPresenter extends BasePresenter<SelectAddressActivity>
        implements PoiSearch.OnPoiSearchListener {

    /**
     * The most recent query. Replies to older searches do not equal it and are dropped.
     */
    private PoiSearch.Query mQuery;

    public SelectAddressPresenter() {
    }

    public void search(String city, String address, boolean isLimit) {
        // An empty address falls back to the city name, so searching "" in a city searches for
        // that city's name.
        if (TextUtils.isEmpty(address)) {
            address = city;
        }
        mQuery = new PoiSearch.Query(address, "", city);
        mQuery.setCityLimit(isLimit);
        // Asks for one page of up to 30 results, page index 0; isLimit keeps results inside the
        // given city.
        mQuery.setPageSize(30);
        mQuery.setPageNum(0);

        PoiSearch poiSearch = new PoiSearch(mView, mQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // The loading state ends for every reply, including failed and outdated ones.
        mView.hideLoading();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // An outdated reply is ignored without a message, while a missing result or query
                // shows a "no result found" toast.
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
