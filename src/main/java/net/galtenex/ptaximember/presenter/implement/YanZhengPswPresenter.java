/*
 * Calls the checkpsw endpoint with the stored uid and sid and the given password, and reports the
 * RegisterBean result to an IYanZhengView. feedbookAsyncTask calls createDialog, enqueues the call
 * and returns. The matching callback stops the dialog while the activity is alive. It sends a
 * successful body to onYanZhengStart, and HTTP or transport failures to onAccessTokenError.
 * Nothing stops a second call from starting another request while one is pending.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IFeedbackPresenter;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class YanZhengPswPresenter implements IFeedbackPresenter {
    private final Activity activity;
    private final IYanZhengView yanZhengView;
    private CustomProgressDialog progressDialog = null;
    private Call<RegisterBean> mCall = null;
    public YanZhengPswPresenter(final Activity activity, IYanZhengView yanZhengView) {
        this.activity = activity;
        this.yanZhengView = yanZhengView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void feedbookAsyncTask(String password, String oldpsw) {

        // password is sent with uid and sid read at call time. mCall is simply overwritten if a
        // request is already pending.
        mCall = ApiClient.service.checkpsw(PreferenceUtil.getValue("uid", activity),
                PreferenceUtil.getValue("sid", activity), password);

        progressDialog.createDialog(activity);
        mCall.enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                // A dead activity gets no UI work. A non-2xx reply has no body: the view
                // gets it as a failure.
                if (ActivityUtils.isAlive(activity)) {
                    progressDialog.stopProgressDialog();
                    if (response.isSuccessful()) {
                        // The bean is passed on without inspecting it, and any result it carries
                        // is for the view to read.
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
                // Cleared after failures as well, regardless of the activity state.
                mCall = null;
            }
        });
    }
}
