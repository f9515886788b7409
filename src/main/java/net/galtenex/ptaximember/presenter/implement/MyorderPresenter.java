/*
 * Fetches order data for the uid and sid stored in preferences, passes by_no through unchanged,
 * and hands the result to an IMyorderView. myorderAsyncTask builds a Retrofit call, calls
 * createDialog on the progress dialog and enqueues the call. Exactly one of the two callbacks then
 * runs. It stops the dialog and reports to the view, but only while ActivityUtils.isAlive reports
 * the activity alive. A converted body goes to onMyorderStart, while HTTP errors and transport
 * failures both go to onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.OrderEntity;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IMyorderPresenter;
import net.galtenex.ptaximember.presenter.view.IMyorderView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class MyorderPresenter implements IMyorderPresenter {
    private final Activity activity;
    private final IMyorderView myorderView;
    /**
     * One dialog instance, created in the constructor and reused by every request this presenter
     * starts.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Holds the most recently enqueued call. It is set per request and cleared to null in both
     * callbacks.
     */
    private Call<OrderEntity> mCall = null;
    public MyorderPresenter(Activity activity, IMyorderView myorderView) {
        this.activity = activity;
        this.myorderView = myorderView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void myorderAsyncTask(int by_no) {

        // There is no pending-request check here. Calling again before a reply starts a second
        // request and replaces mCall, and whichever callback finishes first sets it back to null.
        mCall = ApiClient.service.myorder(PreferenceUtil.getValue("uid", activity),
                PreferenceUtil.getValue("sid", activity),by_no);

        progressDialog.createDialog(activity);
        mCall.enqueue(new Callback<OrderEntity>() {
            @Override
            public void onResponse(Call<OrderEntity> call, Response<OrderEntity> response) {
                if (ActivityUtils.isAlive(activity)) {
                    progressDialog.stopProgressDialog();
                    // A non-2xx reply has no body: the view gets it as a failure.
                    if (response.isSuccessful()) {
                        myorderView.onMyorderStart(response.body());
                    } else {
                        myorderView.onAccessTokenError(new HttpException(response));
                    }
                }
                // Cleared even when the activity is gone, so the field never keeps a finished
                // call.
                mCall = null;
            }

            @Override
            public void onFailure(Call<OrderEntity> call, Throwable t) {
                if (ActivityUtils.isAlive(activity)) {
                    progressDialog.stopProgressDialog();
                    // Transport failures and bodies that cannot be converted arrive here, sharing
                    // the error path with non-2xx replies.
                    myorderView.onAccessTokenError(t);
                }
                mCall = null;
            }
        });
    }
}
