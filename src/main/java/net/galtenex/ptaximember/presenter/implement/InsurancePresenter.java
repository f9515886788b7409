/*
 * Fetches insurance data for a given type and shows it in an insurance view. The request needs no
 * uid or sid, and a progress dialog covers it. The callback passes the InsuranceBean to
 * onInsuranceStart, or turns a non-2xx reply into an HttpException. That exception, or any
 * transport error, goes to onAccessTokenError, and all of this happens only while the activity is
 * alive.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.InsuranceBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IDeletePresenter;
import net.galtenex.ptaximember.presenter.view.InsuranceView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class InsurancePresenter implements IDeletePresenter {

	private final Activity activity;
	private final InsuranceView insuranceView;
	private CustomProgressDialog progressDialog = null;
	private Call<InsuranceBean> mCall = null;

	public InsurancePresenter(Activity activity, InsuranceView insuranceView) {
		this.activity = activity;
		this.insuranceView = insuranceView;
		progressDialog = new CustomProgressDialog(activity);
	}

	@Override
	public void agreeAsyncTask(String type) {

		// The IDeletePresenter string is sent unchanged as the type; no preference values are
		// added.
		mCall = ApiClient.service.insurance(type);
		progressDialog.createDialog(activity);
		mCall.enqueue(new Callback<InsuranceBean>() {
			@Override
			public void onResponse(Call<InsuranceBean> call, Response<InsuranceBean> response) {
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					if (response.isSuccessful()) {
						insuranceView.onInsuranceStart(response.body());
					} else {
						insuranceView.onAccessTokenError(new HttpException(response));
					}
				}
				mCall = null;
			}

			@Override
			public void onFailure(Call<InsuranceBean> call, Throwable t) {
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					insuranceView.onAccessTokenError(t);

				}
				// Nulled in both callbacks regardless of the activity's state.
				mCall = null;
			}
		});
	}

}
