/*
 * Updates profile fields for the stored uid and sid and reports the returned User to an
 * ILoginView. updateUserAsyncTask calls createDialog and then enqueues one Retrofit call per
 * invocation. The matching callback stops the dialog while the activity is alive. It then sends a
 * successful body to onLoginStart, and any HTTP or transport failure to onAccessTokenError. age
 * and gender travel as strings, and no format or range check on them happens here.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IUpdateUserPresenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class UpdateUserPresenter implements IUpdateUserPresenter {
    private final Activity activity;
    private final ILoginView loginView;
    /**
     * One dialog instance per presenter, shared by every request it starts, so overlapping
     * requests stop the same dialog.
     */
    private CustomProgressDialog progressDialog = null;
    private Call<User> mCall = null;
    public UpdateUserPresenter(Activity activity, ILoginView loginView) {
        this.activity = activity;
        this.loginView = loginView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void updateUserAsyncTask(String nickname, String age,String gender,String signature) {

        // Sends nickname, age, gender and signature as given, with uid and sid read from preferences
        // at call time. Each call starts a new request.
        mCall = ApiClient.service.updateuser(PreferenceUtil.getValue("uid", activity),
                PreferenceUtil.getValue("sid", activity),nickname, age,gender,signature);

        progressDialog.createDialog(activity);
        mCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Nothing on screen changes once the activity is gone. A non-2xx reply has no
                // body: the view gets it as a failure.
                if (ActivityUtils.isAlive(activity)) {
                    progressDialog.stopProgressDialog();
                    if (response.isSuccessful()) {
                        // The returned User is passed on directly; nothing here stores it or
                        // checks its fields.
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
                    // The Throwable is forwarded as is, for example an IOException from a lost
                    // connection.
                    loginView.onAccessTokenError(t);
                }
                // Cleared even when the activity is gone.
                mCall = null;
            }
        });
    }
}
