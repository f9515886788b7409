/*
 * Sends a password change for the user held in preferences and reports the outcome through a login
 * view. Here the IFeedbackPresenter method's two strings carry the old and new password. The uid
 * and sid are read from preferences on each call, and a progress dialog is shown while the request
 * runs. The callback either passes the returned User to onLoginStart or routes the error to
 * onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IFeedbackPresenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class ChangePswPresenter implements IFeedbackPresenter {

	private final Activity activity;
	private final ILoginView loginView;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Holds the latest in-flight call; a second request overwrites it, and whichever callback runs
	 * first sets it back to null.
	 */
	private Call<User> mCall = null;

	public ChangePswPresenter(Activity activity, ILoginView loginView) {
		this.activity = activity;
		this.loginView = loginView;
		progressDialog = new CustomProgressDialog(activity);
	}

	@Override
	public void feedbookAsyncTask(String oldPassword, String newPassword) {

		mCall = ApiClient.service.changepwd(PreferenceUtil.getValue("uid",activity), PreferenceUtil.getValue("sid",activity), oldPassword, newPassword);
		progressDialog.createDialog(activity);
		mCall.enqueue(new Callback<User>() {
			@Override
			public void onResponse(Call<User> call, Response<User> response) {
				// Once the activity is gone nothing is shown, and only mCall is cleared.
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
