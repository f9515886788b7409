/*
 * Shows one published ride-sharing trip and a paged, sortable list of its passengers. initData
 * reads the trip fields from the launch Intent, fills the header through setData and asks the
 * presenter for page 1. Pull-to-refresh, load-more and the sort radio group each adjust page or
 * sort and then call showEmpTripsData again. The presenter answers through callbackData,
 * callbackFailed, onSucceed and onError, which share the page and failed state with those
 * listeners. initData depends on mLvGuests, which initView looks up, so initView must have run
 * first.
 */
package net.galtenex.ptaxi.ridesharing.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.galtenex.ptaxi.apublic.util.TimeUtil;
import net.galtenex.ptaxi.ridesharing.R;
import net.galtenex.ptaxi.ridesharing.common.adapter.GuestListAdapter;
import net.galtenex.ptaxi.ridesharing.common.base.BaseActivity;
import net.galtenex.ptaxi.ridesharing.model.bean.RouteDetailListBean;
import net.galtenex.ptaxi.ridesharing.presenter.ReleaseDetailPresenter;

/**
 * 已发布行程详情及乘客列表页面
 */
public class ReleaseDetailActivity extends BaseActivity<ReleaseDetailActivity, ReleaseDetailPresenter> {

    private TextView mTvTime, mTvStartTime, mTvSeat, mTvFrom, mTvTo, mTvPrice;
    private RadioButton mRbSimple, mRbTo, mRbPrice, mRbStartTime;
    private RadioGroup mRgConditions;
    private ListView mLvGuests;
    private MaterialRefreshLayout mLvGroupGuests;

    /**
     * Backing list given to mTripsAdapter once in initData and never reassigned; callbackData
     * changes it in place and then notifies the adapter.
     */
    private List<RouteDetailListBean.ShunfengchesBean> mTrips;
    private GuestListAdapter mTripsAdapter;
    private String time;
    private String from;
    private String to;
    private String price;
    private int stroke_id;

    /**
     * Starts at 1; refresh and a sort change reset it to 1, and load-more moves it forward only
     * after a successful page.
     */
    private int page = 1;// 当前页面
    private int sort = 0;// 排序  0: 综合, 1: 目的地, 2: 价格, 3: 出发时间
    /**
     * Set by callbackFailed or onError and cleared by callbackData, so a load-more after a failed
     * request asks for the same page again instead of skipping it.
     */
    private boolean failed;

    /**
     * Trip end points from the Intent, 0.0 when an extra is absent.
     */
    private double from_lat, from_lon, to_lat, to_lon;

    private int seat_num;// 座位数
    /**
     * -1 when the Intent has no max_num, which makes setData drop the remaining-seat text.
     */
    private int max_num;// 剩余座数

    @Override
    protected ReleaseDetailPresenter initPresenter() {
        return new ReleaseDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hitch_released_detail;
    }

    @Override
    public void initView() {
        mTvTime = (TextView) findViewById(R.id.my_route_detail_tv_time);
        mTvStartTime = (TextView) findViewById(R.id.my_route_detail_tv_start_time);
        mTvSeat = (TextView) findViewById(R.id.my_route_detail_tv_zuo);
        mTvFrom = (TextView) findViewById(R.id.my_route_detail_tv_from);
        mTvTo = (TextView) findViewById(R.id.my_route_detail_tv_to);
        mTvPrice = (TextView) findViewById(R.id.my_route_detail_tv_price);

        mRbSimple = (RadioButton) findViewById(R.id.guest_list_rb_simple);
        mRbTo = (RadioButton) findViewById(R.id.guest_list_rb_to);
        mRbPrice = (RadioButton) findViewById(R.id.guest_list_rb_price);
        mRbStartTime = (RadioButton) findViewById(R.id.guest_list_rb_start_time);
        mRgConditions = (RadioGroup) findViewById(R.id.guest_list_rg_conditions);

        mLvGuests = (ListView) findViewById(R.id.guest_list_lv_guests);
        mLvGroupGuests = (MaterialRefreshLayout) findViewById(R.id.guest_list_lv_group_guests);
        // Enables load-more so the listener's onRefreshLoadMore can be called besides onRefresh.
        mLvGroupGuests.setLoadMore(true);

        initListener();
    }

    /**
     * 监听器
     */
    private void initListener() {
        mLvGroupGuests.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Back to the first page, so callbackData clears the old rows before adding the
                // new ones.
                page = 1;
                showEmpTripsData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: page 2 loads (failed false), so the next load-more asks for 3; if page
                // 3 fails, the following load-more asks for 3 again.
                if (!failed) {
                    page++;// 在没有失败的情况下才加载下一页数据, 否则重新加载该页数据
                }
                showEmpTripsData();
            }
        });


        mLvGuests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            }
        });

        mLvGuests.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // While the list moves, the adapter is told it is scrolling and Picasso requests
                // tagged "loadList" are paused; they resume when the list is idle. This uses
                // mTripsAdapter, which initData creates.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mTripsAdapter.setScrollState(false);
                    Picasso.with(ReleaseDetailActivity.this).resumeTag("loadList");
                } else {
                    mTripsAdapter.setScrollState(true);
                    Picasso.with(ReleaseDetailActivity.this).pauseTag("loadList");
                }
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

            }
        });

        mRgConditions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // A new sort order restarts at page 1, so rows sorted differently are not appended
                // to the old ones.
                page = 1;
                // Maps each radio button to the sort code listed on the sort field; an unlisted id
                // leaves the previous sort in place.
                if (checkedId == R.id.guest_list_rb_simple) {
                    sort = 0;
                } else if (checkedId == R.id.guest_list_rb_to) {
                    sort = 1;
                } else if (checkedId == R.id.guest_list_rb_price) {
                    sort = 2;
                } else if (checkedId == R.id.guest_list_rb_start_time) {
                    sort = 3;
                }
                showEmpTripsData();
            }
        });
    }

    @Override
    public void initData() {
        Intent mStartIntent = getIntent();
        mStartIntent.getIntExtra("status", -1);
        time = mStartIntent.getStringExtra("start_time");
        from = mStartIntent.getStringExtra("from");
        to = mStartIntent.getStringExtra("to");
        from_lat = mStartIntent.getDoubleExtra("from_lat", 0.0);
        from_lon = mStartIntent.getDoubleExtra("from_lon", 0.0);
        to_lat = mStartIntent.getDoubleExtra("to_lat", 0.0);
        to_lon = mStartIntent.getDoubleExtra("to_lon", 0.0);
        price = mStartIntent.getStringExtra("price");
        // stroke_id, seat_num and max_num fall back to -1 when the extra is missing.
        stroke_id = mStartIntent.getIntExtra("stroke_id", -1);
        seat_num = mStartIntent.getIntExtra("seat_num", -1);
        max_num = mStartIntent.getIntExtra("max_num", -1);
        // List and adapter exist before setData and the first request, so callbackData always has
        // them.
        mTrips = new ArrayList<>();
        mTripsAdapter = new GuestListAdapter(mTrips, this);
        mLvGuests.setAdapter(mTripsAdapter);

        // If the start time doesn't parse, setData stops at its last field, so only the countdown
        // keeps its layout text.
        try {
            setData();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        showEmpTripsData();
    }


    /**
     * 设置信息
     */
    private void setData() throws ParseException {
        mTvStartTime.setText(time);
        mTvFrom.setText(from);
        mTvTo.setText(to);
        mTvPrice.setText("￥" + price);
        // Example: seat_num 4 and max_num 2 give "4座,还剩2座"; with max_num -1 the text is just "4座".
        mTvSeat.setText(seat_num + "座" + (max_num == -1 ? "" : ",还剩" + max_num + "座"));
        // Appends " 23:59:59" to the start-day string so the countdown runs to the end of that
        // day, then passes milliseconds / 1000, the time in seconds, to TimeUtil.getDuring.
        Date date = TimeUtil.stringToDate(time + " 23:59:59", "yyyy-MM-dd hh:mm:ss");
        mTvTime.setText(TimeUtil.getDuring(TimeUtil.dateToLong(date) / 1000) + getString(R.string.time_during));
    }

    /**
     * 显示列表数据
     */
    public void showEmpTripsData() {
        // Asks for the current page of ride-sharing trips (service type 11), with the sort order and stroke_id.
        mPresenter.getEmployerTrips(page, 11, sort, stroke_id);
    }

    @Override
    public void onSucceed() {
        // Both indicators are closed because the request may have come from either a refresh or a
        // load-more.
        super.onSucceed();
        mLvGroupGuests.finishRefresh();
        mLvGroupGuests.finishRefreshLoadMore();
    }

    @Override
    public void onError() {
        super.onError();
        // Also marks the request as failed, so the next load-more retries the same page.
        failed = true;
        mLvGroupGuests.finishRefresh();
        mLvGroupGuests.finishRefreshLoadMore();
    }

    /**
     * Only flags the failure; the list keeps its current rows and onError or onSucceed closes the
     * indicators.
     */
    public void callbackFailed() {
        failed = true;
    }

    /**
     * The page argument is the page this response belongs to and hides the field; page 1 replaces
     * the rows, any other page appends. An empty page-1 result leaves the list empty.
     */
    public void callbackData(List<RouteDetailListBean.ShunfengchesBean> data, int page) {
        failed = false;

        if (page == 1) {// 当前页面为第一页，说明是刷新数据，需要清空之前的数据
            mTrips.clear();
        }

        mTrips.addAll(data);
        mTripsAdapter.notifyDataSetChanged();
    }

}
