/*
 * Sends a sign-out request with the uid and sid stored in preferences and reports the result to an
 * IFeedbookView. signoutAsyncTask calls createDialog, enqueues the Retrofit call and returns. One
 * of the two callbacks later stops the dialog and notifies the view if the activity is still
 * alive. A successful reply's RegisterBean goes to onFeedbookStart. HTTP errors are wrapped in
 * HttpException and, like transport failures, go to onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.ISignoutPresenter;
import net.galtenex.ptaximember.presenter.view.IFeedbookView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class SignoutPresenter implements ISignoutPresenter {
    private final Activity activity;
    private final IFeedbookView feedbookView;
    private CustomProgressDialog progressDialog = null;
    /**
     * Assigned per request and nulled in both callbacks.
     */
    private Call<RegisterBean> mCall = null;
    public SignoutPresenter(final Activity activity, IFeedbookView feedbookView) {
        this.activity = activity;
        this.feedbookView = feedbookView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void signoutAsyncTask() {

        // uid and sid are read at call time, so a sign-out uses whatever values are stored when
        // the method runs. Repeated calls each enqueue a new request.
        mCall = ApiClient.service.signout(PreferenceUtil.getValue("uid", activity),
                PreferenceUtil.getValue("sid", activity));

        progressDialog.createDialog(activity);
        mCall.enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                if (ActivityUtils.isAlive(activity)) {
                    progressDialog.stopProgressDialog();
                    // A non-2xx reply has no body: the view gets it as a failure.
                    if (response.isSuccessful()) {
                        // body() is the converted RegisterBean, passed on without checking any
                        // field in it.
                        feedbookView.onFeedbookStart(response.body());
                    } else {
                        feedbookView.onAccessTokenError(new HttpException(response));
                    }
                }
                mCall = null;
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                if (ActivityUtils.isAlive(activity)) {
                    progressDialog.stopProgressDialog();
                    feedbookView.onAccessTokenError(t);
                }
                // Reset on failure too, whether or not the activity is alive.
                mCall = null;
            }
        });
    }
}
