/*
 * Sends the five registration fields as given to the zhuce2 endpoint, with a fixed 0 argument, and
 * reports the outcome to an IYanZhengView. registerAsyncTask starts at most one request at a time:
 * mCall stays non-null from enqueue until either callback clears it, and calls in between are
 * silently dropped. The callbacks stop the progress dialog and notify the view only while the
 * activity is alive. Successful bodies go to onYanZhengStart, and every other outcome goes to
 * onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.ICommonpathPresenter;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class RegisterPresenter implements ICommonpathPresenter {
    private final Activity activity;
    private final IYanZhengView yanZhengView;
    private CustomProgressDialog progressDialog = null;
    /**
     * Non-null while a request is in flight. This is the only guard against double submission, so
     * a second tap before the reply arrives is ignored.
     */
    private Call<RegisterBean> mCall = null;
    public RegisterPresenter(Activity activity, IYanZhengView yanZhengView) {
        this.activity = activity;
        this.yanZhengView = yanZhengView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void registerAsyncTask(String nickname, String name, String id_card, String mobile_phone,
                                 String password) {

        // A second call made before the first reply returns does nothing: no dialog, no request
        // and no callback to the view. The caller gets no signal that it was dropped.
        if (mCall == null) {
            // No validation of the fields happens here, and empty or null strings are passed to
            // the service as they are.
            mCall = ApiClient.service.zhuce2(nickname,
                    name, id_card, mobile_phone, password,0);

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
                    // Cleared on every outcome so the next registerAsyncTask call can start a
                    // request.
                    mCall = null;
                }

                @Override
                public void onFailure(Call<RegisterBean> call, Throwable t) {
                    if (ActivityUtils.isAlive(activity)) {
                        progressDialog.stopProgressDialog();
                        // Failures that never produced a response, including body conversion
                        // errors, share this view method with non-2xx replies. The view must
                        // inspect the Throwable to tell an HttpException from a transport error.
                        yanZhengView.onAccessTokenError(t);
                    }
                    mCall = null;
                }
            });
        }
    }
}
