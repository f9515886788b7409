/*
 * Logs a user in with phone, password and location and reports the result to a login view. The
 * request adds a fixed "android" platform string before the caller's values, and a progress dialog
 * covers the call. While the activity is alive, the callback passes the returned User to
 * onLoginStart or the error to onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;
import android.util.Log;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.ILoginPresenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class LoginPresenter implements ILoginPresenter {

	private final Activity activity;
	private final ILoginView loginView;
	private CustomProgressDialog progressDialog = null;
	private Call<User> mCall = null;

	public LoginPresenter(Activity activity, ILoginView loginView) {
		this.activity = activity;
		this.loginView = loginView;
		progressDialog = new CustomProgressDialog(activity);
	}

	@Override
	public void loginAsyncTask(String mobilePhone, String password, String location) {

		// Unlike the presenters that use the stored session, no uid or sid is read here.
		mCall = ApiClient.service.login("android",mobilePhone, password, location);
		progressDialog.createDialog(activity);
		mCall.enqueue(new Callback<User>() {
			@Override
			public void onResponse(Call<User> call, Response<User> response) {
				if (ActivityUtils.isAlive(activity)) {
					// Logs the response's string form with tag "aa" at info level before the
					// dialog stops.
					Log.i("aa", response + "222");
					progressDialog.stopProgressDialog();
					// A non-2xx reply has no body: the view gets it as a failure.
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
				// Cleared on failure as well as on a response.
				mCall = null;
			}
		});
	}

}
