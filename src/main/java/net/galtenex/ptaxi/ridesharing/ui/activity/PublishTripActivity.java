/*
 * Lets a user publish a ride-sharing trip by picking a start and an end point on a map and
 * entering passengers, a date, driving years and an optional price. A marker is pinned to the
 * centre of the map view. Until an end point exists, each touch release makes the marker jump and
 * sends its position to the presenter for reverse lookup. Address results from
 * SelectAddressActivity fill the start and end fields and trigger route queries, and choosing an
 * end reveals the remaining inputs. Typing a passenger count asks the presenter for a recommended
 * price, and a confirmation dialog sends every value to the presenter's publish call.
 */
package net.galtenex.ptaxi.ridesharing.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

import net.galtenex.ptaxi.ridesharing.R;
import net.galtenex.ptaxi.ridesharing.common.base.BaseActivity;
import net.galtenex.ptaxi.ridesharing.common.util.DateTimeUtil;
import net.galtenex.ptaxi.apublic.util.DensityUtils;
import net.galtenex.ptaxi.ridesharing.common.util.SpannableUtil;
import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.apublic.util.WindowUtil;
import net.galtenex.ptaxi.ridesharing.model.bean.PublishSfcBean;
import net.galtenex.ptaxi.ridesharing.presenter.PublishTripPresenter;

/**
 * 发布行程页面。
 */

public class PublishTripActivity extends BaseActivity<PublishTripActivity, PublishTripPresenter> implements
        AMap.InfoWindowAdapter, AMap.OnMapTouchListener {

    private AMap aMap;
    private LatLng mStartLatLng;
    private LatLng mEndLatLng;
    /**
     * Passed to SelectAddressActivity so address search is scoped to this city; it is null until
     * the first location arrives.
     */
    private String mLocationCity;// 起点所在城市
    /**
     * Last passenger-count text seen by the watcher; an empty string after clearing the field
     * makes check() reject publishing.
     */
    private String mNumber;
    /**
     * Stays 0 until the first layout pass, so pixel positioning before that lands at the top-left
     * corner.
     */
    private int mMapWidth;
    private int mMapHeight;
    private Marker mMarker;

    private TimePickerView mTimePickerWindow;
    /**
     * Set once an end address comes back; it lets the layout listener stop re-centering the marker
     * and remove itself.
     */
    private boolean hasSelectedEnd;
    private int mPrice;// 该条路线给出的推荐价格

    private MapView mMapView;
    private TextView mTvStart;
    private TextView mTvEnd;
    private EditText mEtNumber;
    private TextView mTvTime;
    private LinearLayout mLlNumberAndTime;
    private EditText mEtDrivingAge;
    private TextView mTvAdvicePrice;
    private EditText mEtResetPrice;
    private TextView mTvPublish;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PublishTripActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected PublishTripPresenter initPresenter() {
        return new PublishTripPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_trip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is only assigned in initView, so it must have run before this line or the call
        // fails with a null reference.
        mMapView.onCreate(savedInstanceState); // 地图生命周期管理
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.map);
        mTvStart = (TextView) findViewById(R.id.tv_start);
        mTvEnd = (TextView) findViewById(R.id.tv_end);
        mEtNumber = (EditText) findViewById(R.id.et_number);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mLlNumberAndTime = (LinearLayout) findViewById(R.id.ll_number_and_time);
        mEtDrivingAge = (EditText) findViewById(R.id.et_driving_age);
        mTvAdvicePrice = (TextView) findViewById(R.id.tv_advice_price);
        mEtResetPrice = (EditText) findViewById(R.id.et_reset_price);
        mTvPublish = (TextView) findViewById(R.id.tv_publish);

        // 监听布局完成，获取高度和宽度
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass until an end is chosen, so the stored size follows any
                // resize of the map view.
                mMapWidth = mMapView.getWidth();
                mMapHeight = mMapView.getHeight();
                if (hasSelectedEnd) {
                    // Re-centres the marker after layout, because the sizes used when it was first
                    // placed may have been stale.
                    mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2);
                    mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapTouchListener(this);
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison skips calls where the text did not change, so the same count
                // never requests a price twice in a row.
                if (!s.toString().equals(mNumber)) {
                    mNumber = s.toString();
                    // Clearing the field stores an empty count but requests no price, so mPrice
                    // keeps its last value.
                    if (!TextUtils.isEmpty(mNumber)) {
                        WindowUtil.hideSoftInput(PublishTripActivity.this);
                        mPresenter.getPrice(mNumber);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.initLocationClient();
        mPresenter.initGeocoderSearch();
        mPresenter.initRouteSearch();
    }

    /**
     * Stores the located start and city, which onSelectStart and onSelectEnd require before they
     * open the address picker.
     */
    public void onLocationChangedSuccess(LatLng latLng, String city, String address) {
        mLocationCity = city;
        mTvStart.setText(address);
        mStartLatLng = latLng;
        updateMarkerPosition(latLng);
    }

    /**
     * 修改Marker位置，如果地图当前无Marker项，则给地图设置Marker
     *
     * @param latLng
     */
    private void updateMarkerPosition(LatLng latLng) {
        // The first position creates the marker. Later ones animate the camera and leave the
        // screen-pinned marker in place.
        if (mMarker == null) {
            // 设置Marker在屏幕中间
            addMarkerInScreenCenter(latLng);
        } else {
            // Zooms one level further out than the first placement; for a maximum zoom of 20 that
            // is 18 at first and 17 afterwards.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel() - 3f));
        }
    }

    /**
     * 设置Marker在屏幕中间
     */
    private void addMarkerInScreenCenter(LatLng latLng) {
        // 修改定位图标，初始默认显示当前定位
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel() - 2f));
        // Clearing the map first leaves this marker as the only overlay, and any drawn route is
        // removed too.
        aMap.clear();
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.home_location))).title("").anchor(0.5f, 0.5f);
        mMarker = aMap.addMarker(markerOption);// 填充一个Marker
        // Pixel positioning pins the marker to the view centre, so panning the map changes the
        // coordinate under it.
        mMarker.setPositionByPixels(mMapWidth / 2, mMapHeight / 2);// 通过像素设置屏幕中央位置
        mMarker.showInfoWindow();
    }

    public void changeStart(String start) {
        mTvStart.setText(start);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Only a finger release counts, so a drag re-reads the centre once instead of on every
        // move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && mEndLatLng == null) {
            // 当完成终点选择，不再有此功能
            startJumpAnimationAndAsynLocation();
        }
    }

    public void onBackClick(View v) {
        finish();
    }

    public void onSelectStart(View v) {
        // 跳转选择地址界面
        if (mStartLatLng != null) {
            // Request code 1 marks a start pick and 2 an end pick; onActivityResult branches on
            // these same values.
            SelectAddressActivity.actionStartForResult(this, 1, mLocationCity, 1, 0);
        } else {
            ToastSingleUtil.showShort(this, "定位中，请稍候");
        }
    }

    public void onSelectEnd(View v) {
        // 跳转选择地址界面
        if (mStartLatLng != null) {
            SelectAddressActivity.actionStartForResult(this, 2, mLocationCity, 1, 0);
        } else {
            ToastSingleUtil.showShort(this, "定位中，请稍候");
        }
    }

    public void onSelectTime(View v) {
        // 选择时间
        showDatePicker();
    }

    private void showDatePicker() {
        WindowUtil.hideSoftInput(this);
        // The picker is built once and reused, so the listener and date-only mode are set up a
        // single time.
        if (mTimePickerWindow == null) {
            //时间选择器
            mTimePickerWindow = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            mTimePickerWindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The yyyy-MM-dd pattern must match the one passed to changeTimeSeconds when
                    // publishing, or the date cannot be parsed back.
                    mTvTime.setText(DateTimeUtil.format("yyyy-MM-dd", date));
                }
            });
        }
        mTimePickerWindow.show();
    }

    public void onPublish(View v) {
        if (check()) {
            showPublishDialog();
        }
    }

    private void showPublishDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_publish_sfc_info, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tvPriceAndNumber = (TextView) view.findViewById(R.id.tv_price_and_number);
        // For a price of 35 and count "2" this shows "35元/人      乘车人数2人" with "35" and "2"
        // coloured orange at size 14.
        tvPriceAndNumber.setText(SpannableUtil.changePartText(getApplicationContext(), SpannableUtil.SPAN_COLOR_AND_SIZE, R.color.orange, 14,
                new StringBuilder(Integer.toString(mPrice)).append("元/人      乘车人数").append(mNumber).append("人").toString(),
                new String[]{Integer.toString(mPrice), mNumber}));
        ((TextView) view.findViewById(R.id.tv_date)).setText(mTvTime.getText().toString());
        ((TextView) view.findViewById(R.id.tv_start)).setText(mTvStart.getText().toString());
        ((TextView) view.findViewById(R.id.tv_end)).setText(mTvEnd.getText().toString());
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before publishing. The presenter gets both the recommended
                // price and the typed price, which may be empty.
                dialog.dismiss();
                mPresenter.publish(mTvStart.getText().toString(), mStartLatLng, mTvEnd.getText().toString(),
                        mEndLatLng, mNumber, DateTimeUtil.changeTimeSeconds(mTvTime.getText().toString(),
                                "yyyy-MM-dd"), mEtDrivingAge.getText().toString(), mEtResetPrice.getText().toString(), mPrice);
            }
        });
        // Not cancelable, so only the cancel or confirm buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    private boolean check() {
        // Checks run in order and show one toast per call. The count is checked before the date,
        // and only when both are present does it return true.
        if (TextUtils.isEmpty(mNumber)) {
            ToastSingleUtil.showShort(this, "请输入乘车人数");
        } else if (TextUtils.isEmpty(mTvTime.getText().toString())) {
            ToastSingleUtil.showShort(this, "请选择乘车日期");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 means an address was chosen; any other result leaves the current start
        // and end unchanged.
        if (requestCode == 1) {
            if (resultCode == 10) {
                // 处理返回的地址信息
                if (data != null) {
                    String address = data.getStringExtra("address");
                    // A missing coordinate extra falls back to 0.
                    mStartLatLng = new LatLng(data.getDoubleExtra("lat", 0D), data.getDoubleExtra("lng", 0D));
                    mTvStart.setText(address);
                    // With no end yet the marker moves to the new start, and once an end exists
                    // the route is recomputed instead.
                    if (mEndLatLng == null) {
                        updateMarkerPosition(mStartLatLng);
                    } else {
                        // 路径规划
                        mPresenter.queryRoute(mStartLatLng.latitude, mStartLatLng.longitude,
                                mEndLatLng.latitude, mEndLatLng.longitude);
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == 10) {
                // Setting this also stops onTouch from starting further jumps, since mEndLatLng is
                // no longer null.
                hasSelectedEnd = true;
                // 处理返回的地址信息
                String address = data.getStringExtra("address");
                mEndLatLng = new LatLng(data.getDoubleExtra("lat", 0D), data.getDoubleExtra("lng", 0D));
                mTvEnd.setText(address);
                // 路径规划
                mPresenter.queryRoute(mStartLatLng.latitude, mStartLatLng.longitude,
                        mEndLatLng.latitude, mEndLatLng.longitude);
                // The count, date, driving years, price and publish button appear only after an
                // end exists, so publishing always has both points.
                showOtherInfoView();
            }
        }
    }

    private void showOtherInfoView() {
        mLlNumberAndTime.setVisibility(View.VISIBLE);
        mEtDrivingAge.setVisibility(View.VISIBLE);
        mTvAdvicePrice.setVisibility(View.VISIBLE);
        mEtResetPrice.setVisibility(View.VISIBLE);
        mTvPublish.setVisibility(View.VISIBLE);
    }

    /**
     * Called on touch release while no end is chosen. It animates a jump and sends the centre
     * coordinate for reverse lookup.
     */
    public void startJumpAnimationAndAsynLocation() {
        if (mMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = mMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The jump peak is 30dp above the marker on screen, converted back to a map coordinate
            // for TranslateAnimation.
            point.y -= DensityUtils.dpTopx(getApplicationContext(), 30);// 上移30dp
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve goes 0 → 0.5 → 0 over the run, for example 0.25 gives 0.375
                        // and 0.75 gives about 0.067. The marker reaches the peak halfway and
                        // lands back where it started.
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
            // Reads the marker's current map coordinate, which is the point under the view centre,
            // as the new start.
            mStartLatLng = new LatLng(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
            // 异步获取起始地点位置信息
            mPresenter.asynLocation(mStartLatLng);
        }
    }

    public AMap getMap() {
        return aMap;
    }

    public void clearMap() {
        aMap.clear();
    }

    public String getNumber() {
        return mNumber;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker gets the same fixed layout and ignores marker data, so the empty title set
        // on the marker never shows.
        return getLayoutInflater().inflate(R.layout.layout_info_window_publish_sfc, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getLayoutInflater().inflate(R.layout.layout_info_window_publish_sfc, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            // Drops the map reference before destroying the view, and the null check keeps a
            // second call from destroying it again.
            aMap = null;
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    public void onGetPriceSuccess(int price) {
        mPrice = price;
        // Every "0" character in the resource text is replaced by the price, and that price text
        // is coloured orange at size 16.
        mTvAdvicePrice.setText(SpannableUtil.changePartText(getApplicationContext(), SpannableUtil.SPAN_COLOR_AND_SIZE, R.color.orange, 16,
                getString(R.string.publish_sfc_advice).replace("0", Integer.toString(price)), new String[]{Integer.toString(price)}));
    }

    public void callbackPublishSuccess(String start, String end, int price, String resetPrice,
                                       PublishSfcBean bean) {
        PublishSfcBean.ShunfengcheBean shunfengche = bean.getShunfengche();
        Intent intent = new Intent(this, ReleaseDetailActivity.class);
        intent.putExtra("start_time", mTvTime.getText().toString());
        intent.putExtra("from", start);
        intent.putExtra("to", end);
        intent.putExtra("from_lat", mStartLatLng.latitude);
        intent.putExtra("from_lon", mStartLatLng.longitude);
        intent.putExtra("to_lat", mEndLatLng.latitude);
        intent.putExtra("to_lon", mEndLatLng.longitude);
        // A typed price takes priority, and the recommended price is sent as text only when the
        // price field is empty.
        intent.putExtra("price", TextUtils.isEmpty(resetPrice) ? ("" + price) : resetPrice);
        intent.putExtra("status", 11);
        // mNumber must parse as an integer here, otherwise Integer.valueOf throws
        // NumberFormatException.
        intent.putExtra("seat_num", Integer.valueOf(mNumber));
        intent.putExtra("stroke_id", shunfengche.getId());
        startActivity(intent);
        // Finishing removes this form from the back stack, so returning from the detail screen
        // skips it.
        finish();
    }
}
