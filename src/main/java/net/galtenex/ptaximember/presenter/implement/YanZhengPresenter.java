/*
 * Calls the yanzheng endpoint with only a phone number and verifyType, no uid or sid, and reports
 * the RegisterBean result to an IYanZhengView. YanZhengAsyncTask ignores calls while a request is
 * pending, because mCall is set before enqueue and cleared only by a callback. While the activity
 * is alive, each callback stops the progress dialog. It then passes a successful body to
 * onYanZhengStart, or an HTTP or transport failure to onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IYanZhengPresenter;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class YanZhengPresenter implements IYanZhengPresenter {
    private final Activity activity;
    private final IYanZhengView yanZhengView;
    private CustomProgressDialog progressDialog = null;
    /**
     * Guard for in-flight requests; both callbacks reset it, whatever the activity state.
     */
    private Call<RegisterBean> mCall = null;
    public YanZhengPresenter(Activity activity, IYanZhengView yanZhengView) {
        this.activity = activity;
        this.yanZhengView = yanZhengView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void YanZhengAsyncTask(String mobile_phone,int verifyType) {

        // A call made while this is non-null is dropped without any notice to the view.
        if (mCall == null) {
            // Nothing from preferences is sent, so this request does not depend on a stored uid or
            // sid.
            mCall = ApiClient.service.yanzheng(mobile_phone,verifyType);

            progressDialog.createDialog(activity);
            mCall.enqueue(new Callback<RegisterBean>() {
                @Override
                public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                    // A non-2xx reply has no body: the view gets it as a failure.
                    if (ActivityUtils.isAlive(activity)) {
                        progressDialog.stopProgressDialog();
                        if (response.isSuccessful()) {
                            yanZhengView.onYanZhengStart(response.body());
                        } else {
                            yanZhengView.onAccessTokenError(new HttpException(response));
                        }
                    }
                    mCall = null;
                }

                @Override
                public void onFailure(Call<RegisterBean> call, Throwable t) {
                    if (ActivityUtils.isAlive(activity)) {
                        progressDialog.stopProgressDialog();
                        // Transport and conversion failures end up in the same view method as
                        // non-2xx replies.
                        yanZhengView.onAccessTokenError(t);
                    }
                    mCall = null;
                }
            });
        }
    }
}
