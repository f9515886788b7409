/*
 * Lets the user pick an address by keyword search in a city and returns it to the caller through
 * setResult. actionStartForResult passes city, inFlag and mode; initData reads them, shows saved
 * home and company addresses from SPUtils, runs a first search and searches again whenever the
 * text changes. The presenter calls back onPoiSearchSuccess, which refills mDataList and builds
 * the adapter and click listener once. A tapped result in normal mode returns its title and
 * coordinates with code 10, while tapping a saved home or company address returns 11 or 12 with no
 * data.
 */
package net.galtenex.ptaxi.ridesharing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import net.galtenex.ptaxi.ridesharing.R;
import net.galtenex.ptaxi.ridesharing.common.adapter.SearchAddressAdapter;
import net.galtenex.ptaxi.ridesharing.common.base.BaseActivity;
import android.support.v7.widget.DividerItemDecoration;
import net.galtenex.ptaxi.ridesharing.common.listener.OnRecyclerItemClickListener;
import net.galtenex.ptaxi.apublic.util.SPUtils;
import net.galtenex.ptaxi.ridesharing.common.util.SpannableUtil;
import net.galtenex.ptaxi.apublic.util.WindowUtil;
import net.galtenex.ptaxi.ridesharing.presenter.SelectAddressPresenter;

public class SelectAddressActivity extends BaseActivity<SelectAddressActivity,SelectAddressPresenter> {

    private List<PoiItem> mDataList;
    private TextView mTvCity,mTvHome,mTvCompany;
    private RecyclerView mRvSearch;
    private SearchAddressAdapter mAdapter;
    private EditText mEtSearch;
    private String mCity;
    private String mTempSearch;
    private LinearLayout mLlHomeCompanyAddress;

    /**
     * context is cast to Activity to start for result, so any other Context throws
     * ClassCastException.
     */
    public static void actionStartForResult(Context context,int requestCode, String city,int inFlag,int mode){
        Intent intent = new Intent(context,SelectAddressActivity.class);

        intent.putExtra("city",city);
        intent.putExtra("inFlag",inFlag);
        intent.putExtra("mode",mode);

        ((Activity)context).startActivityForResult(intent, requestCode);
    }


    @Override
    protected SelectAddressPresenter initPresenter() {
        return new SelectAddressPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_address;
    }

    private int mInFlag;//1：表示从主页面跳过来的 2：表示从home，公司地址跳过来的
    private String mLocationCity;
    private String mHomeAddress;
    private String mCompanyAddress;
    /**
     * Stays 0 unless inFlag is 2 or a home or company handler sets it; the item click reads it to
     * decide what a tapped result means.
     */
    private int mAddressSelectMode;//1:设置家庭地址 2:设置公司地址 0:普通

    @Override
    protected void initView() {
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mRvSearch = (RecyclerView) findViewById(R.id.rv_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvHome = (TextView) findViewById(R.id.tv_home);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mLlHomeCompanyAddress = (LinearLayout) findViewById(R.id.ll_home_company_address);
    }

    @Override
    protected void initData() {
        super.initData();

        // Default result, so leaving through onBackClick reports RESULT_OK with no data;
        // setResultData replaces it with 10, 11 or 12.
        setResult(RESULT_OK);

        mDataList = new ArrayList<>();
        mCity = getIntent().getStringExtra("city");

        // 1 when absent; only the value 2 reads mode (default 1) and hides the home/company row.
        mInFlag =  getIntent().getIntExtra("inFlag",1);

        if(mInFlag == 2){
            mAddressSelectMode =  getIntent().getIntExtra("mode",1);
            mLlHomeCompanyAddress.setVisibility(View.GONE);
        }
        // Keeps the first city even after onActivityResult changes mCity.
        mLocationCity = mCity;

        mTvCity.setText(mCity);
        // Both reads default to "" and are cast to String, so the stored values must be Strings.
        mHomeAddress = (String) SPUtils.get(getApplicationContext(), "homeAddress", "");
        mCompanyAddress = (String) SPUtils.get(getApplicationContext(), "companyAddress", "");

        // With a saved address the label becomes "家\n" plus the address; either way only "家" is
        // styled black at size 14.
        if(!TextUtils.isEmpty(mHomeAddress)){
            mTvHome.setText(SpannableUtil.changePartText(this, SpannableUtil.SPAN_COLOR_AND_SIZE, R.color.black, 14, "家\n" + mHomeAddress, new String[]{"家"}));
        }else{
            mTvHome.setText(SpannableUtil.changePartText(this, SpannableUtil.SPAN_COLOR_AND_SIZE, R.color.black, 14, mTvHome.getText().toString(), new String[]{"家"}));
        }
        if(!TextUtils.isEmpty(mCompanyAddress)){
            mTvCompany.setText(SpannableUtil.changePartText(this,SpannableUtil.SPAN_COLOR_AND_SIZE, R.color.black,14,"公司\n" + mCompanyAddress,new String[]{"公司"}));
        }else{
            mTvCompany.setText(SpannableUtil.changePartText(this,SpannableUtil.SPAN_COLOR_AND_SIZE, R.color.black,14,mTvCompany.getText().toString(),new String[]{"公司"}));
        }

        // First search runs with the still empty keyword in the starting city.
        showLoading();
        search();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mTempSearch starts null, so the first change always searches; repeat calls with
                // the same text are skipped.
                if(!s.toString().equals(mTempSearch)){
                    mTempSearch = s.toString();
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void search(){
        // The trimmed keyword is searched in mCity, so after a city change results follow the new
        // city.
        String keyword = mEtSearch.getText().toString().trim();
        mPresenter.search(mCity,keyword,true);
    }


    public void onBackClick(View v){
        finish();
    }

    public void onSelectCity(View v){
        Bundle bundle = new Bundle();
        bundle.putString("location_city",mLocationCity);
    }

    public void onSetHomeAddress(View v){

        // With no saved home address the shortcuts row is hidden and mode 1 is set, so the next
        // tapped result is handled as the home address; otherwise code 11 is returned at once.
        if(TextUtils.isEmpty(mHomeAddress)){
            mLlHomeCompanyAddress.setVisibility(View.GONE);
            mAddressSelectMode = 1;
        }else{
            setResultData(11,null,0,0);
        }
    }

    public void onSetCompanyAddress(View v){

        // Same as the home case, with mode 2 and result code 12.
        if(TextUtils.isEmpty(mCompanyAddress)){
            mLlHomeCompanyAddress.setVisibility(View.GONE);
            mAddressSelectMode = 2;
        }else{
            setResultData(12,null,0,0);
        }
    }

    /**
     * The list is refilled in place; the first call builds the adapter, divider and click
     * listener, later calls only notify the adapter.
     */
    public void onPoiSearchSuccess(List<PoiItem> poiItems){
        mDataList.clear();
        mDataList.addAll(poiItems);
        if(mAdapter == null){
            mAdapter = new SearchAddressAdapter(this,mDataList, R.layout.item_search_address);
            mRvSearch.setLayoutManager(new LinearLayoutManager(this));
            mRvSearch.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            mRvSearch.setAdapter(mAdapter);
            mRvSearch.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvSearch){
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The layout position indexes mDataList, the list the adapter was built on.
                    PoiItem poiItem = mDataList.get(vh.getLayoutPosition());
                    if(mAddressSelectMode == 0){
                        setResultData(10,poiItem.getTitle(),poiItem.getLatLonPoint().getLatitude(),poiItem.getLatLonPoint().getLongitude());
                    }else if(mAddressSelectMode == 1){
                    }else if(mAddressSelectMode == 2){
                    }
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder holder) {

                }
            });
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setResultData(int resultCode,String address,double lat,double lng){
        // Hides the keyboard before finishing; only code 10 carries extras (address, lat, lng),
        // codes 11 and 12 carry none.
        WindowUtil.hideSoftInput(this);
        if(resultCode == 10){
            Intent intent = new Intent();
            intent.putExtra("address",address);
            intent.putExtra("lat",lat);
            intent.putExtra("lng",lng);
            setResult(resultCode,intent);
        }else{
            setResult(resultCode);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with result 100 is handled: it reads "city" from data, updates the label
        // and searches again with the current keyword, so data must be present in that case.
        if(requestCode == 1 && resultCode == 100){
            mCity = data.getStringExtra("city");
            mTvCity.setText(mCity);
            showLoading();
            search();
        }
    }

    public void onSetHomeAddressSuccess(PoiItem poiItem){

    }

    public void onSetCompanyAddressSuccess(PoiItem poiItem){

    }
}
