/*
 * Sends the car-selection request through the shared ApiClient service and passes its outcome to
 * an IChooseCarView. The constructor builds one progress dialog. Each request shows it, and each
 * Retrofit callback hides it before calling the view. The mCall field also serves as a busy flag:
 * it is set when a call is enqueued and cleared in both callbacks, so any presenter call made in
 * between is ignored.
 */
package net.galtenex.ptaxi.carrental.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaxi.carrental.model.api.ApiClient;
import net.galtenex.ptaxi.carrental.model.entity.ChooseCarBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaxi.carrental.presenter.contract.IChooseCarPresenter;
import net.galtenex.ptaxi.carrental.presenter.view.IChooseCarView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Description :选车请求的异步逻辑实现.
 */

public class ChooseCarPresenter implements IChooseCarPresenter {
    /**
     * Activity上下文
     */
    private final Activity activity;
    private final IChooseCarView chooseCarView;
    private CustomProgressDialog progressDialog = null;

    /**
     * 异步调用实现类
     */
    private Call<ChooseCarBean> mCall = null;

    public ChooseCarPresenter(Activity activity, IChooseCarView chooseCarView) {
        this.activity = activity;
        this.chooseCarView = chooseCarView;
        progressDialog = new CustomProgressDialog(activity);
    }

    /**
     *     请求可选车辆，已有请求进行中时忽略
     */
    @Override
    public void chooseCarAsyncTask(int seat_num,int car_type,long appointment_time,String duration,String starting,int by_no) {
        // A call made while a request is in flight does nothing, and its parameters are not
        // queued. For example, two quick taps with different seat counts send only the first
        // request.
        if (mCall == null) {
            mCall = ApiClient.service.choosecar(seat_num,car_type,appointment_time,duration,starting,by_no);
            // The dialog is shown before enqueueing, so it is already visible while the request
            // waits on the network.
            progressDialog.createDialog(activity);
            mCall.enqueue(new Callback<ChooseCarBean>() {
                @Override
                public void onResponse(Call<ChooseCarBean> call, Response<ChooseCarBean> response) {
                /* 请求成功响应 */
                    if (ActivityUtils.isAlive(activity)) { /* Activity存活 */
                        progressDialog.stopProgressDialog();
                        // Results reach the view only while the activity is alive; a reply after
                        // it closes is dropped. A non-2xx reply has no body and goes to the error path.
                        if (response.isSuccessful()) {
                            chooseCarView.onChooseCarStart(response.body()); /* 回调 chooseCarView */
                        } else {
                            // HttpException keeps the Response, so the view can read the status
                            // code from the throwable it receives.
                            chooseCarView.onAccessTokenError(new HttpException(response));
                        }
                    }
                    // Cleared even when the activity is gone. Without this reset every later call
                    // would hit the busy check and be ignored.
                    mCall = null;
                }

                @Override
                public void onFailure(Call<ChooseCarBean> call, Throwable t) {
                /* 请求失败响应 */
                    if (ActivityUtils.isAlive(activity)) { /* Activity存活 */
                        progressDialog.stopProgressDialog();
                        chooseCarView.onAccessTokenError(t); /* 回调 chooseCarView */
                    }
                    // Same reset as on success, so a network failure does not leave the presenter
                    // blocked.
                    mCall = null;
                }
            });
        }
    }
}
