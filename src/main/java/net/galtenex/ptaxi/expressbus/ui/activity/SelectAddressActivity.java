/*
 * Lets the user search points of interest in a city and hand one back to the calling screen. The
 * caller starts it with a city, an entry flag and a mode. initData shows the saved home and
 * company addresses and runs a first search through the presenter, and each change in the search
 * text runs it again. The presenter answers through onPoiSearchSuccess, which refills the shared
 * list behind the adapter. Tapping a row in mode 0 returns result code 10 with the place's title
 * and coordinates, and tapping a saved home or company entry returns 11 or 12 with no data.
 */
package net.galtenex.ptaxi.expressbus.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import net.galtenex.ptaxi.expressbus.R;
import net.galtenex.ptaxi.ridesharing.common.adapter.SearchAddressAdapter;
import net.galtenex.ptaxi.ridesharing.common.base.BaseActivity;
import android.support.v7.widget.DividerItemDecoration;
import net.galtenex.ptaxi.ridesharing.common.listener.OnRecyclerItemClickListener;
import net.galtenex.ptaxi.apublic.util.LUtil;
import net.galtenex.ptaxi.apublic.util.SPUtils;
import net.galtenex.ptaxi.expressbus.common.util.SpannableUtil;
import net.galtenex.ptaxi.apublic.util.WindowUtil;
import net.galtenex.ptaxi.expressbus.presenter.SelectAddressPresenter;
import net.galtenex.ptaxi.expressbus.widget.CityPicker.citypicker.CityPickerActivity;

public class SelectAddressActivity extends BaseActivity<SelectAddressActivity, SelectAddressPresenter> {

    /**
     * Lets onActivityResult tell the city picker's answer apart from other results.
     */
    private static final int REQUEST_CODE_PICK_CITY = 233;

    // header
    private TextView mTvCity;

    // search
    private RecyclerView mRvSearch;
    private EditText mEtSearch;

    private TextView mTvHome;
    private TextView mTvCompany;
    private LinearLayout mLlHomeCompanyAddress;

    private String mCity;
    private String mLocationCity;
    private String mHomeAddress;
    private String mCompanyAddress;
    private int mInFlag;
    /**
     * Stays 0 (the field default) unless inFlag is 2, when the "mode" extra sets it, or until the
     * home or company handler sets it to 1 or 2; only 0 makes a row tap return the place.
     */
    private int mAddressSelectMode;
    /**
     * Shared with the adapter; it is cleared and refilled in place, so the adapter keeps seeing
     * the same list.
     */
    private List<PoiItem> mDataList;
    private SearchAddressAdapter mAdapter;
    /**
     * Last text seen by the watcher, used to skip a search when the text has not changed.
     */
    private String mTempSearch;

    /**
     * context must be an Activity, since the cast throws otherwise; the caller reads the outcome
     * in its own onActivityResult.
     */
    public static void actionStartForResult(Context context, int requestCode, String city, int flag, int mode) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("inFlag", flag);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected SelectAddressPresenter initPresenter() {
        return new SelectAddressPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView() {
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mRvSearch = (RecyclerView) findViewById(R.id.rv_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);

        mTvHome = (TextView) findViewById(R.id.tv_home);
        mTvCompany = (TextView) findViewById(R.id.tv_company);

        mLlHomeCompanyAddress = (LinearLayout) findViewById(R.id.ll_home_company_address);

        // Opens the same city picker as onSelectCity.
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SelectAddressActivity.this, CityPickerActivity.class), REQUEST_CODE_PICK_CITY);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Sets a default result, so leaving with back reports RESULT_OK without data;
        // setResultData replaces it.
        setResult(RESULT_OK);

        mDataList = new ArrayList<>();

        mCity = getIntent().getStringExtra("city");
        // Defaults to 1 when the extra is missing; only the value 2 hides the shortcuts and reads
        // the mode extra.
        mInFlag = getIntent().getIntExtra("inFlag", 1);
        if (mInFlag == 2) {
            mAddressSelectMode = getIntent().getIntExtra("mode", 1);
            mLlHomeCompanyAddress.setVisibility(View.GONE);
        }

        // Keeps the city passed at start; later picks change only mCity.
        mLocationCity = mCity;
        mTvCity.setText(mLocationCity);

        // The "" default means an empty string stands for no saved address.
        mHomeAddress = (String) SPUtils.get(getApplicationContext(), "homeAddress", "");
        mCompanyAddress = (String) SPUtils.get(getApplicationContext(), "companyAddress", "");

        // With a saved address the label becomes prefix, newline, address, and only the prefix is
        // styled black at size 14; without one, the layout's own text is kept and just its prefix
        // is styled.
        if (!TextUtils.isEmpty(mHomeAddress)) {
            mTvHome.setText(SpannableUtil.changePartText(this,
                    SpannableUtil.SPAN_COLOR_AND_SIZE,
                    R.color.black, 14,
                    "家" + "\n" + mHomeAddress,
                    new String[]{"家"}));
        } else {
            mTvHome.setText(SpannableUtil.changePartText(this,
                    SpannableUtil.SPAN_COLOR_AND_SIZE,
                    R.color.black, 14,
                    mTvHome.getText().toString(),
                    new String[]{"家"}));
        }

        if (!TextUtils.isEmpty(mCompanyAddress)) {
            mTvCompany.setText(SpannableUtil.changePartText(this,
                    SpannableUtil.SPAN_COLOR_AND_SIZE,
                    R.color.black, 14,
                    "公司" + "\n" + mCompanyAddress,
                    new String[]{"公司"}));
        } else {
            mTvCompany.setText(SpannableUtil.changePartText(this,
                    SpannableUtil.SPAN_COLOR_AND_SIZE,
                    R.color.black, 14,
                    mTvCompany.getText().toString(),
                    new String[]{"公司"}));
        }

        showLoading();
        // The first search uses whatever the field holds, trimmed.
        search();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the untrimmed text, so for example "a" followed by "a " runs two
                // searches even though both trim to "a".
                if (!s.toString().equals(mTempSearch)) {
                    mTempSearch = s.toString();
                    LUtil.e(mTempSearch);

                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Searches the current mCity, so a city picked earlier applies to the next query.
     */
    private void search() {

        String keyword = mEtSearch.getText().toString().trim();
        mPresenter.search(mCity, keyword, true);
    }

    @Override
    public void onClick(View v) {
    }

    public void onBackClick(View view) {
        finish();
    }

    public void onSelectCity(View view) {
        startActivityForResult(new Intent(this, CityPickerActivity.class), REQUEST_CODE_PICK_CITY);
    }

    /**
     * With no saved home, this hides the shortcuts and sets mode 1, so later row taps skip the
     * mode-0 return; otherwise it finishes with result 11 and no intent data.
     */
    public void onSetHomeAddress(View view) {
        if (TextUtils.isEmpty(mHomeAddress)) {
            mLlHomeCompanyAddress.setVisibility(View.GONE);
            mAddressSelectMode = 1;
        } else {
            setResultData(11, null, 0, 0);
        }
    }

    /**
     * Same as onSetHomeAddress but uses mode 2 and result 12.
     */
    public void onSetCompanyAddress(View view) {
        if (TextUtils.isEmpty(mCompanyAddress)) {
            mLlHomeCompanyAddress.setVisibility(View.GONE);
            mAddressSelectMode = 2;
        } else {
            setResultData(12, null, 0, 0);
        }
    }

    public void onSetHomeAddressSuccess(PoiItem poiItem) {
    }

    public void onSetCompanyAddressSuccess(PoiItem poiItem) {
    }

    /**
     * The first success builds the adapter, layout manager, divider and touch listener once; later
     * ones only notify the adapter, so dividers and listeners are not added twice.
     */
    public void onPoiSearchSuccess(List<PoiItem> poiItems) {
        mDataList.clear();
        mDataList.addAll(poiItems);
        if (mAdapter == null) {
            mAdapter = new SearchAddressAdapter(SelectAddressActivity.this, mDataList, R.layout.item_search_address);
            mRvSearch.setLayoutManager(new LinearLayoutManager(this));
            mRvSearch.addItemDecoration(new DividerItemDecoration(SelectAddressActivity.this, DividerItemDecoration.VERTICAL));
            mRvSearch.setAdapter(mAdapter);
            mRvSearch.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvSearch) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The layout position indexes mDataList directly, which holds because the
                    // adapter shows this same list.
                    PoiItem poiItem = mDataList.get(vh.getLayoutPosition());
                    if (mAddressSelectMode == 0) {
                        Log.i("555666","3");

                        // For example, picking a place returns code 10 with extras "address" (its
                        // title), "lat" and "lng".
                        setResultData(10, poiItem.getTitle(),
                                poiItem.getLatLonPoint().getLatitude(),
                                poiItem.getLatLonPoint().getLongitude());
                    } else if (mAddressSelectMode == 1) {
                    } else if (mAddressSelectMode == 2) {
                    }

                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the keyboard, then always finishes; only code 10 carries an intent, and other codes
     * are sent as bare result codes.
     */
    private void setResultData(int resultCode, String address, double lat, double lng) {
        WindowUtil.hideSoftInput(this);
        if (resultCode == 10) {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            setResult(resultCode, intent);
        } else {
            setResult(resultCode);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the picker with non-null data changes the city; no new search
        // starts here, so the old results stay until the text changes.
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == RESULT_OK) {
            if (data != null) {
                mCity = data.getStringExtra("picked_city");
                mTvCity.setText(mCity);
            }
        }
    }

}
