package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.ILoginPresenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Changes the account's phone number for the stored session. Results go to
 * ILoginView.onLoginStart.
 */
public class UpdatePhonePresenter implements ILoginPresenter {
    private final Activity activity;
    private final ILoginView loginView;
    private CustomProgressDialog progressDialog = null;
    private Call<User> mCall = null;
    public UpdatePhonePresenter(Activity activity, ILoginView loginView) {
        this.activity = activity;
        this.loginView = loginView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void loginAsyncTask(String mobile_phone, String verifyCode,String code) {

        // uid and sid come from preferences at call time. mobile_phone and verifyCode are sent as
        // given. Each call starts a new request.
        mCall = ApiClient.service.updatempbile(PreferenceUtil.getValue("uid", activity),
                PreferenceUtil.getValue("sid", activity),mobile_phone,verifyCode);

        // Shown before enqueue so even a fast callback finds a dialog to stop.
        progressDialog.createDialog(activity);
        mCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A dead activity gets no UI work, but mCall is still cleared. A non-2xx reply
                // has no body: the view gets it as a failure.
                if (ActivityUtils.isAlive(activity)) {
                    progressDialog.stopProgressDialog();
                    if (response.isSuccessful()) {
                        loginView.onLoginStart(response.body());
                    } else {
                        loginView.onAccessTokenError(new HttpException(response));
                    }
                }
                mCall = null;
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (ActivityUtils.isAlive(activity)) {
                    progressDialog.stopProgressDialog();
                    loginView.onAccessTokenError(t);
                }
                mCall = null;
            }
        });
    }
}
