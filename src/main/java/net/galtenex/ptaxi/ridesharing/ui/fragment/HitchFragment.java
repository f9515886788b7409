/*
 * Runs a ride-sharing screen that shows a route list and a card for the user's latest published
 * trip. initView inflates the layout, finds the views, hides the placeholder group, creates the
 * presenter and sets an adapter over mRoutes. initListener wires the click handlers and then calls
 * initData, which asks the presenter for routes and the latest trip. showMyRoutes and
 * showRecentlyRoute fill the list and the card, and showRecentlyRoute also caches the trip fields
 * that a click on the card sends to ReleaseDetailActivity. The presenter is attached in onResume
 * and detached in onDestroyView.
 */
package net.galtenex.ptaxi.ridesharing.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galtenex.ptaxi.ridesharing.R;
import net.galtenex.ptaxi.ridesharing.common.adapter.HitchRouteAdapter;
import net.galtenex.ptaxi.ridesharing.common.base.BaseFragment;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchPublishedLastBean;
import net.galtenex.ptaxi.ridesharing.model.bean.HitchRoutesBean;
import net.galtenex.ptaxi.ridesharing.presenter.HitchFragmentPresenter;
import net.galtenex.ptaxi.ridesharing.ui.activity.PublishTripActivity;
import net.galtenex.ptaxi.ridesharing.ui.activity.ReleaseDetailActivity;

public class HitchFragment extends BaseFragment implements View.OnClickListener{
    protected TextView mTvNameHello;
    protected LinearLayout mGroupPublishedPh;
    protected TextView mTvText;
    protected Button mBtnPublishRoute;
    protected Button mBtnSearchRoute;
    protected TextView mTvRouteTime;
    protected TextView mTvFrom;
    protected TextView mTvTo;
    protected RelativeLayout mGroupPublished;
    protected TextView mTvConfig;
    protected RelativeLayout mAddRouteGroup;
    private HitchFragmentPresenter mPresenter;
    protected ListView mLvRoute;
    private HitchRouteAdapter mRouteAdapter;
    private ArrayList<HitchRoutesBean.RouteBean> mRoutes;
    /**
     * Values cached by showRecentlyRoute; onClick reads them when building the detail intent, so
     * they stay at defaults until a trip has been shown.
     */
    private String mStartTimeLast;
    private String mFromLast;
    private String mToLast;
    private double mFromLatLast;
    private double mFromLonLast;
    private double mToLatLast;
    private double mToLonLast;
    private String priceLast;
    private int seatNum;
    private int stroke_id;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_hitch, container, false);
        mTvNameHello = (TextView) view.findViewById(R.id.hitch_tv_name_hello);
        mBtnPublishRoute = (Button) view.findViewById(R.id.hitch_btn_publish_route);
        mBtnPublishRoute.setOnClickListener(this);
        mBtnSearchRoute = (Button) view.findViewById(R.id.hitch_btn_search_route);
        mBtnSearchRoute.setOnClickListener(this);
        mTvRouteTime = (TextView) view.findViewById(R.id.hitch_tv_route_time);
        mTvFrom = (TextView) view.findViewById(R.id.hitch_tv_from);
        mTvText = (TextView) view.findViewById(R.id.hitch_tv_text);
        mTvTo = (TextView) view.findViewById(R.id.hitch_tv_to);
        mGroupPublished = (RelativeLayout) view.findViewById(R.id.hitch_group_published);
        mGroupPublishedPh = (LinearLayout) view.findViewById(R.id.hitch_group_published_ph);
        mTvConfig = (TextView) view.findViewById(R.id.hitch_tv_config);
        mAddRouteGroup = (RelativeLayout) view.findViewById(R.id.hitch_add_route_group);
        mLvRoute = (ListView) view.findViewById(R.id.hitch_lv_route);

        // Stays hidden until showRecentlyRoute receives a bean whose is_start is not 3.
        mGroupPublishedPh.setVisibility(View.GONE);

        mPresenter = new HitchFragmentPresenter();
        //初始化列表
        mRoutes = new ArrayList<HitchRoutesBean.RouteBean>();
        mRouteAdapter = new HitchRouteAdapter(mRoutes,activity);
        mLvRoute.setAdapter(mRouteAdapter);
        return view;
    }

    @Override
    protected void initListener() {
        mGroupPublished.setOnClickListener(this);
        mTvConfig.setOnClickListener(this);
        mAddRouteGroup.setOnClickListener(this);
        initData();
    }

    @Override
    protected void initData() {
        // initView normally creates the list and adapter already, so this only rebuilds them if
        // mRoutes is null.
        if (mRoutes==null) {
            mRoutes = new ArrayList<HitchRoutesBean.RouteBean>();
            mRouteAdapter = new HitchRouteAdapter(mRoutes,activity);
            mLvRoute.setAdapter(mRouteAdapter);
        }

        mPresenter.getRoutes();
        mPresenter.getMyRecentlyTrip();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.hitch_btn_publish_route){
            toActivity(PublishTripActivity.class);
        }else if (v.getId()==R.id.hitch_btn_search_route){

        }else if (v.getId()==R.id.hitch_group_published){
            Intent intent = new Intent(activity, ReleaseDetailActivity.class);
            // Sends the card's displayed text, which showRecentlyRoute has cut to the part before
            // the first space; status is always 11 here.
            intent.putExtra("start_time",mTvRouteTime.getText().toString());
            intent.putExtra("from",mFromLast);
            intent.putExtra("to",mToLast);
            intent.putExtra("from_lat",mFromLatLast);
            intent.putExtra("from_lon",mFromLonLast);
            intent.putExtra("to_lat",mToLatLast);
            intent.putExtra("to_lon",mToLonLast);
            intent.putExtra("price",priceLast);
            intent.putExtra("status", 11);
            intent.putExtra("seat_num",seatNum);
            intent.putExtra("stroke_id",stroke_id);
            startActivity(intent);
        }else if (v.getId()==R.id.hitch_tv_config){

        }else if (v.getId()==R.id.hitch_add_route_group){

        }
    }

    /**
     * Replaces the list contents in place; a null argument makes addAll throw a
     * NullPointerException after the list has already been cleared.
     */
    public void showMyRoutes(List<HitchRoutesBean.RouteBean> route) {
        mRoutes.clear();
        mRoutes.addAll(route);
        mRouteAdapter.notifyDataSetChanged();
    }

    public void showRecentlyRoute(HitchPublishedLastBean bean) {
        // The placeholder group is shown for every is_start value except 3, and nothing here hides
        // it again.
        if (bean.getIs_start() != 3){
            mGroupPublishedPh.setVisibility(View.VISIBLE);
        }
        // Keeps the text before the first space, so "A B" becomes "A"; a start time with no space
        // makes indexOf return -1, and substring(0, -1) then throws.
        mStartTimeLast = bean.getStart_time().substring(0,bean.getStart_time().indexOf(" "));
        mTvRouteTime.setText(mStartTimeLast);

        mFromLast = bean.getOrigin();
        mTvFrom.setText(mFromLast);

        mToLast = bean.getDestination();
        mTvTo.setText(mToLast);

        // Coordinates arrive as strings; parseDouble throws NumberFormatException on text that is
        // not a number and NullPointerException on null.
        mFromLatLast = Double.parseDouble(bean.getOrigin_lat());
        mFromLonLast = Double.parseDouble(bean.getOrigin_lon());
        mToLatLast = Double.parseDouble(bean.getDestination_lat());
        mToLonLast = Double.parseDouble(bean.getDestination_lon());

        priceLast = bean.getPrice();
        seatNum = bean.getRequest_num();
        stroke_id = bean.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter is created in initView, so the guard covers a resume before any view has been
        // built.
        if (mPresenter!=null)
        mPresenter.attach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter!=null)
        mPresenter.detach();
    }
}
