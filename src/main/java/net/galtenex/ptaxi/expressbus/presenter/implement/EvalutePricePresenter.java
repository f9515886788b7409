/*
 * Sends a price-estimate request with distance, duration, service type and appointment time
 * through ApiClient and reports the result to an IEvalutePriceView. There is no in-flight check:
 * every call enqueues a new request and overwrites mCall. Overlapping calls can therefore each
 * reach the view, in the order their replies arrive.
 */
package net.galtenex.ptaxi.expressbus.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaxi.expressbus.model.api.ApiClient;
import net.galtenex.ptaxi.expressbus.model.bean.evalutePriceBean;
import net.galtenex.ptaxi.expressbus.presenter.contract.IEvalutePricePresenter;
import net.galtenex.ptaxi.expressbus.presenter.view.IEvalutePriceView;
import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class EvalutePricePresenter implements IEvalutePricePresenter {
    /**
     * Activity上下文
     */
    private final Activity activity;
    private final IEvalutePriceView mIEvalutePriceView;
    private CustomProgressDialog progressDialog = null;

    /**
     * 异步调用实现类
     */
    private Call<evalutePriceBean> mCall = null;

    /**
     * 构造函数
     */
    public EvalutePricePresenter(Activity activity,IEvalutePriceView iEvalutePriceView) {
        this.activity = activity;
        this.mIEvalutePriceView = iEvalutePriceView;
        progressDialog = new CustomProgressDialog(activity);
    }

    @Override
    public void evalutePriceAsyncTask(String distance, String duration, String service_type, String appointment_time) {
        // Each call replaces mCall without checking it. Two quick calls send two requests, and the
        // view may receive two estimates.
        mCall = ApiClient.service.evaluteprice(distance,duration,service_type,appointment_time);
        mCall.enqueue(new Callback<evalutePriceBean>() {

            @Override
            public void onResponse(Call<evalutePriceBean> call, Response<evalutePriceBean> response) {
                // The view is called only while the activity is alive; a reply after it closes is
                // dropped. A non-2xx reply has no body: the view gets it as a failure.
                if (ActivityUtils.isAlive(activity)) {
                    if (response.isSuccessful()) {
                        mIEvalutePriceView.onEvalutePriceStart(response.body());
                    } else {
                        mIEvalutePriceView.onAccessTokenError(new HttpException(response));
                    }
                }
                mCall = null;
            }

            @Override
            public void onFailure(Call<evalutePriceBean> call, Throwable t) {
                // Reached on network errors, and also when Retrofit cannot parse the reply. The
                // view gets the raw throwable.
                if (ActivityUtils.isAlive(activity)) {
                    mIEvalutePriceView.onAccessTokenError(t);
                }
                mCall = null;
            }
        });
    }
}
