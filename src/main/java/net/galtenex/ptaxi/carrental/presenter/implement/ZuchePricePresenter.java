/*
 * Sends the price request for a car type and duration through ApiClient and delivers the result to
 * an IZuchePriceView. The request runs on Retrofit's enqueue, and the reply comes back through one
 * of two callbacks. Both callbacks stop the shared progress dialog and call the view only while
 * the activity is alive. Both clear mCall, which works as an in-flight flag, so the presenter
 * handles one price request at a time and drops calls made meanwhile.
 */
package net.galtenex.ptaxi.carrental.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaxi.carrental.model.api.ApiClient;
import net.galtenex.ptaxi.carrental.model.entity.ZuchePriceBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaxi.carrental.presenter.contract.IZuchePricePresenter;
import net.galtenex.ptaxi.carrental.presenter.view.IZuchePriceView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Description :租车价格请求的异步逻辑实现.
 */

public class ZuchePricePresenter implements IZuchePricePresenter {
    /**
     * Activity上下文
     */
    private final Activity activity;
    private final IZuchePriceView zuchePriceView;
    private CustomProgressDialog progressDialog = null;

    /**
     * 异步调用实现类
     */
    private Call<ZuchePriceBean> mCall = null;

    public ZuchePricePresenter(Activity activity, IZuchePriceView zuchePriceView) {
        this.activity = activity;
        this.zuchePriceView = zuchePriceView;
        progressDialog = new CustomProgressDialog(activity);
    }

    /**
     *     请求租车价格，已有请求进行中时忽略
     */
    @Override
    public void zuchePriceAsyncTask(int car_type, String duration) {
        // A repeated call before the reply arrives is dropped along with its car type and
        // duration. The view only ever sees the result of the first request.
        if (mCall == null) {
            mCall = ApiClient.service.zucheprice(car_type, duration);
            // Every path that reaches the view first stops this dialog.
            progressDialog.createDialog(activity);
            mCall.enqueue(new Callback<ZuchePriceBean>() {
                @Override
                public void onResponse(Call<ZuchePriceBean> call, Response<ZuchePriceBean> response) {
                /* 请求成功响应 */
                    if (ActivityUtils.isAlive(activity)) { /* Activity存活 */
                        progressDialog.stopProgressDialog();
                        // A non-2xx reply has no body and goes to the error path.
                        if (response.isSuccessful()) {
                            zuchePriceView.onZuchePriceStart(response.body()); /* 回调 zuchePriceView */
                        } else {
                            // The Response is wrapped in HttpException so that HTTP errors and
                            // network failures reach the view through the same callback. The
                            // status code stays available through the exception.
                            zuchePriceView.onAccessTokenError(new HttpException(response));
                        }
                    }
                    mCall = null;
                }

                @Override
                public void onFailure(Call<ZuchePriceBean> call, Throwable t) {
                /* 请求失败响应 */
                    if (ActivityUtils.isAlive(activity)) { /* Activity存活 */
                        progressDialog.stopProgressDialog();
                        zuchePriceView.onAccessTokenError(t); /* 回调 zuchePriceView */
                    }
                    // Reset after a failure too, so a later price request is not blocked.
                    mCall = null;
                }
            });
        }
    }
}
