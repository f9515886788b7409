/*
 * Resets a password from a phone number, verification code and new password, and reports the
 * result to a reset-password view. Unlike the presenters that read uid and sid, this request takes
 * only the three caller-supplied strings. A progress dialog covers the call, and the callback
 * hands the ResetPasswordBean to onForgetStart or any error to onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.ResetPasswordBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IForgetPresenter;
import net.galtenex.ptaximember.presenter.view.IResetPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class ForgetPresenter implements IForgetPresenter {

	private final Activity activity;
	private final IResetPasswordView resetPasswordView;
	private CustomProgressDialog progressDialog = null;
	private Call<ResetPasswordBean> mCall = null;

	public ForgetPresenter(Activity activity, IResetPasswordView resetPasswordView) {
		this.activity = activity;
		this.resetPasswordView = resetPasswordView;
		progressDialog = new CustomProgressDialog(activity);
	}

	@Override
	public void forgetAsyncTask(String mobile_phone, String verify_code, String password) {

		// Arguments pass straight through in the contract's order: phone, code, then password.
		// Swapping two of these strings would still compile.
		mCall = ApiClient.service.resetpassword(mobile_phone, verify_code, password);

		progressDialog.createDialog(activity);
		mCall.enqueue(new Callback<ResetPasswordBean>() {
			@Override
			public void onResponse(Call<ResetPasswordBean> call, Response<ResetPasswordBean> response) {
				// If the activity finished meanwhile, the dialog and view are left alone and only
				// mCall is cleared. A non-2xx reply has no body: the view gets it as a failure.
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					if (response.isSuccessful()) {
						resetPasswordView.onForgetStart(response.body());
					} else {
						resetPasswordView.onAccessTokenError(new HttpException(response));
					}
				}
				mCall = null;
			}

			@Override
			public void onFailure(Call<ResetPasswordBean> call, Throwable t) {
				// Failures without an HTTP reply, such as no network, arrive here as the Throwable
				// itself.
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					resetPasswordView.onAccessTokenError(t);

				}
				// Reset even when the activity is gone, as in onResponse.
				mCall = null;
			}
		});
	}

}
