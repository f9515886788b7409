/*
 * Submits a home-site value for the user held in preferences and reports the reply to a
 * verification view. It matches the work-site request except for the service method it calls. The
 * uid and sid come from preferences and a progress dialog covers the call. The callback passes the
 * RegisterBean to onYanZhengStart or the error to onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IDeletePresenter;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class HomeAddPresenter implements IDeletePresenter {

	private final Activity activity;
	private final IYanZhengView yanZhengView;
	private CustomProgressDialog progressDialog = null;
	private Call<RegisterBean> mCall = null;

	public HomeAddPresenter(Activity activity, IYanZhengView yanZhengView) {
		this.activity = activity;
		this.yanZhengView = yanZhengView;
		progressDialog = new CustomProgressDialog(activity);
	}

	@Override
	public void agreeAsyncTask(String site) {

		// The IDeletePresenter string is sent as the site, after uid and sid.
		mCall = ApiClient.service.homesite(PreferenceUtil.getValue("uid",activity), PreferenceUtil.getValue("sid",activity), site);
		progressDialog.createDialog(activity);
		mCall.enqueue(new Callback<RegisterBean>() {
			@Override
			public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
				// The dialog is stopped and the view notified only while the activity is alive. A
				// non-2xx reply has no body: the view gets it as a failure.
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					if (response.isSuccessful()) {
						yanZhengView.onYanZhengStart(response.body());
					} else {
						yanZhengView.onAccessTokenError(new HttpException(response));
					}
				}
				mCall = null;
			}

			@Override
			public void onFailure(Call<RegisterBean> call, Throwable t) {
				// Network or conversion failures skip the success branch and go to
				// onAccessTokenError while the activity is alive.
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					yanZhengView.onAccessTokenError(t);

				}
				// Cleared in both callbacks, so a later call starts from a null reference.
				mCall = null;
			}
		});
	}

}
