/*
 * Lists cars that match the search values from the launching intent (seating, car type,
 * appointment time, duration, starting) and opens a detail screen for a tapped car. A presenter
 * fetches one page per request and answers through an IChooseCarView callback. A successful page
 * is appended to mCarList, the list the adapter displays. The adapter and the item click handling
 * are created on the first successful answer and reused after that. Pull-to-refresh starts again
 * at page 1 and load-more asks for the next page. An expired-authorization error broadcasts a
 * force-offline intent.
 */
package net.galtenex.ptaxi.carrental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.carrental.R;
import net.galtenex.ptaxi.carrental.adapter.ChooseCarAdapter;
import android.support.v7.widget.DividerItemDecoration;
import net.galtenex.ptaxi.carrental.model.entity.ChooseCarBean;
import net.galtenex.ptaxi.ridesharing.common.listener.OnRecyclerItemClickListener;
import net.galtenex.ptaxi.carrental.presenter.implement.ChooseCarPresenter;
import net.galtenex.ptaxi.carrental.presenter.view.IChooseCarView;

public class ChooseCarActivity extends BaseActivity {
    RecyclerView rvChoosecar;
    MaterialRefreshLayout mrlRefresh;
    ChooseCarPresenter mChooseCarPresenter;
    /**
     * Next page to request. It starts at 1 and only the presenter callback advances it.
     */
    private int mPage = 1;
    private List<ChooseCarBean.CarsBean> mCarList;
    private ChooseCarAdapter mAdapter;
    int seating;
    int cartype;
    String duration;
    String starting;
    long appointment_time;
    /**
     * Only passed on to the detail screen and not part of the car request.
     */
    String starttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosecar);
        setTitle(R.string.select_car,  "", false  , 0, null);
        rvChoosecar = (RecyclerView) findViewById(R.id.choosecar_list);
        mrlRefresh = (MaterialRefreshLayout) findViewById(R.id.choosecar_refresh);
        mCarList = new ArrayList<>();
        // A missing extra leaves the number at 0 or the text at null, and these values are sent to
        // the presenter as they are.
        seating = getIntent().getIntExtra("seating",0);
        cartype = getIntent().getIntExtra("cartype",0);
        appointment_time = getIntent().getLongExtra("appointment_time",0);
        starttime = getIntent().getStringExtra("starttime");
        duration = getIntent().getStringExtra("duration");
        starting = getIntent().getStringExtra("starting");
        // getCarList creates mChooseCarPresenter. It must run before the refresh listener can
        // fire, because the listener calls the presenter.
        getCarList(mPage);
        mrlRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh restarts at page 1 with an empty list, and the adapter is told so. The
                // spinner is stopped right away, not when the response arrives.
                mPage =1;
                mCarList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mChooseCarPresenter.chooseCarAsyncTask(seating,cartype,appointment_time,duration,starting,mPage);
                mrlRefresh.finishRefresh();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // mPage is the next page to load. It advances only when a page brings cars, so a
                // failed or empty page is requested again.
                mChooseCarPresenter.chooseCarAsyncTask(seating,cartype,appointment_time,duration,starting,mPage);
                mrlRefresh.finishRefreshLoadMore();
            }
        });

    }



    @Override
    public void onClick(View v) {

    }
    /**
     * Creates the presenter with its callback and requests the given page. It is called once, from
     * onCreate.
     */
    private void getCarList(final int page) {

        mChooseCarPresenter=new ChooseCarPresenter(this, new IChooseCarView() {
            @Override
            public void onAccessTokenError(Throwable throwable) {
                ToastSingleUtil.showShort(getBaseContext(), R.string.load_failed);
            }

            @Override
            public void onChooseCarStart(@NonNull ChooseCarBean result) {
                // A succeed value of 1 means the cars are usable; any other value is treated as an
                // error with a description.
                if (result.getSucceed() == 1) {


                    // Only a page with cars is appended and moves mPage on; for example, 10 cars
                    // from page 1 make mPage 2.
                    if (result.getCars() != null && result.getCars().size() > 0) {
                        mCarList.addAll(result.getCars());
                        mPage++;
                    }
                    // The adapter holds mCarList itself, so the clear in onRefresh and the addAll
                    // above are what it shows after a notify.
                    if (mAdapter == null) {
                        rvChoosecar.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                        rvChoosecar.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL));
                        mAdapter = new ChooseCarAdapter(getBaseContext(), mCarList, R.layout.carrental_choosecar);
                        rvChoosecar.setAdapter(mAdapter);
                        rvChoosecar.addOnItemTouchListener(new OnRecyclerItemClickListener(rvChoosecar) {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder) {
                                Intent intent =new Intent(ChooseCarActivity.this,CarDetialActivity.class);
                                intent.putExtra("seating",seating);
                                intent.putExtra("cartype",cartype);
                                intent.putExtra("appointment_time",appointment_time);
                                intent.putExtra("starttime",starttime);
                                intent.putExtra("duration",duration);
                                intent.putExtra("starting",starting);
                                // The layout position indexes mCarList. The extra requires
                                // CarsBean to be Serializable.
                                intent.putExtra("carsbean",mCarList.get(holder.getLayoutPosition()));
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder vh) {

                            }
                        });
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Runs after a success that leaves the list empty, for example when a refresh
                    // cleared the list and page 1 brought no cars.
                    if (mCarList.size() == 0) {
                        ToastSingleUtil.showShort(getBaseContext(), R.string.myorder_null);

                    }
                } else {
                    // The expired-authorization case is detected by comparing the error text with
                    // a string resource; any other error text is shown as a toast.
                    if (getString(R.string.authorization_expires).equals(result.getError_desc())) {
                        sendBroadcast(new Intent("net.galtenex.ptaximember.FORCE_OFFLINE"));
                    } else {
                        ToastSingleUtil.showShort(getBaseContext(), result.getError_desc());
                    }
                }
            }
        });

        mChooseCarPresenter.chooseCarAsyncTask(seating,cartype,appointment_time,duration,starting,page);


    }
}
