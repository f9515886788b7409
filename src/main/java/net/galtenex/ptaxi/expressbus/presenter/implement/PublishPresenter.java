/*
 * Posts a new order to the publish endpoint with fifteen string fields: uid, sid, service type,
 * car pooling flag, start time, origin and destination names with coordinates, and the offered
 * price, duration, distance and seat count. The result goes to an IPublishView. Each call enqueues
 * its own request and overwrites mCall, and both callbacks reset mCall afterwards. The view is
 * called only while the activity is alive.
 */
package net.galtenex.ptaxi.expressbus.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaxi.expressbus.model.api.ApiClient;
import net.galtenex.ptaxi.expressbus.model.bean.publishBean;
import net.galtenex.ptaxi.expressbus.presenter.contract.IPublishPresenter;
import net.galtenex.ptaxi.expressbus.presenter.view.IPublishView;
import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class PublishPresenter implements IPublishPresenter {
    /**
     * Activity上下文
     */
    private final Activity activity;
    private final IPublishView mIPublishView;
    private CustomProgressDialog progressDialog = null;

    /**
     * 异步调用实现类
     */
    private Call<publishBean> mCall = null;

    /**
     * 构造函数
     */
    public PublishPresenter(Activity activity, IPublishView iPublishView) {
        this.activity = activity;
        this.mIPublishView = iPublishView;
        progressDialog = new CustomProgressDialog(activity);
    }

    @Override
    public void publishAsyncTask(String uid, String sid, String service_type_id, String car_pooling,
                                 String start_time, String origin_building, String origin_lon,
                                 String origin_lat, String destination_building, String destination_lon,
                                 String destination_lat, String offer_price, String offer_duration,
                                 String offer_distance, String seat_num) {

        // Arguments are passed in the same order as the form fields of ApiService.publish. Because
        // all of them are Strings, swapping two still compiles but sends wrong values.
        mCall = ApiClient.service.publish(uid, sid, service_type_id, car_pooling,
                start_time, origin_building, origin_lon,
                origin_lat, destination_building, destination_lon,
                destination_lat, offer_price, offer_duration,
                offer_distance, seat_num);
        // No in-flight check is made, so calling again before the reply arrives sends a second
        // publish request.
        mCall.enqueue(new Callback<publishBean>() {

            @Override
            public void onResponse(Call<publishBean> call, Response<publishBean> response) {
                // The view hears of the order only while the activity is alive; a late reply is
                // dropped. A non-2xx reply has no body: the view gets it as a failure.
                if (ActivityUtils.isAlive(activity)) {
                    if (response.isSuccessful()) {
                        mIPublishView.onPublishStart(response.body());
                    } else {
                        // HttpException keeps the Response, so the view can read the status code
                        // of the rejected order.
                        mIPublishView.onAccessTokenError(new HttpException(response));
                    }
                }
                mCall = null;
            }

            @Override
            public void onFailure(Call<publishBean> call, Throwable t) {
                if (ActivityUtils.isAlive(activity)) {
                    // Reached on network errors and on replies Retrofit cannot parse. The view
                    // gets the throwable unchanged.
                    mIPublishView.onAccessTokenError(t);
                }
                mCall = null;
            }
        });
    }
}
