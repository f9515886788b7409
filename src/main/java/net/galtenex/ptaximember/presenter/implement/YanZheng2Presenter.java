/*
 * Calls the yanzheng2 endpoint with the stored uid and sid plus a phone number and verifyType, and
 * reports the RegisterBean result to an IYanZhengView. YanZhengAsyncTask allows one request at a
 * time: mCall is set before enqueue and cleared in both callbacks, and any call made in between
 * returns without doing anything. While the activity is alive, the callbacks stop the progress
 * dialog. They route a successful body to onYanZhengStart, and HTTP or transport failures to
 * onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IYanZhengPresenter;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class YanZheng2Presenter implements IYanZhengPresenter {
    private final Activity activity;
    private final IYanZhengView yanZhengView;
    private CustomProgressDialog progressDialog = null;
    /**
     * Non-null from enqueue until a callback runs; this is what turns repeat calls into no-ops.
     */
    private Call<RegisterBean> mCall = null;
    public YanZheng2Presenter(Activity activity, IYanZhengView yanZhengView) {
        this.activity = activity;
        this.yanZhengView = yanZhengView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void YanZhengAsyncTask(String mobile_phone, int verifyType) {

        // For example, with two quick taps the first enqueues a request and calls createDialog.
        // The second sees mCall set and returns, so only one reply reaches the view.
        if (mCall == null) {
            // uid and sid are read at call time. mobile_phone and verifyType are sent as given.
            mCall = ApiClient.service.yanzheng2(PreferenceUtil.getValue("uid",activity),
                    PreferenceUtil.getValue("sid",activity),mobile_phone,verifyType);

            progressDialog.createDialog(activity);
            mCall.enqueue(new Callback<RegisterBean>() {
                @Override
                public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                    // A non-2xx reply has no body: the view gets it as a failure.
                    if (ActivityUtils.isAlive(activity)) {
                        progressDialog.stopProgressDialog();
                        if (response.isSuccessful()) {
                            // Success here only means a 2xx status and a converted body. Any
                            // result field inside the RegisterBean is left for the view to read.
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
                        yanZhengView.onAccessTokenError(t);
                    }
                    // Reset here too, so a failed request does not leave the presenter refusing
                    // every later call.
                    mCall = null;
                }
            });
        }
    }
}
