/*
 * Asks the server for update information and hands the result to an update view. The request
 * carries the installed version name plus two fixed ints of 1, and a progress dialog covers the
 * call. The enqueued callback stops the dialog and then delivers the UpdateBean to
 * onCheckUpdateStart or any error to onAccessTokenError, but only while the activity is alive.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.UpdateBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.ICheckUpdatePresenter;
import net.galtenex.ptaximember.presenter.view.ICheckUpdateView;
import net.galtenex.ptaximember.utils.MoreFunctionUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class CheckUpdatePresenter implements ICheckUpdatePresenter {

	private final Activity activity;
	private final ICheckUpdateView checkUpdateView;
	private CustomProgressDialog progressDialog = null;
	private Call<UpdateBean> mCall = null;

	public CheckUpdatePresenter(Activity activity, ICheckUpdateView checkUpdateView) {
		this.activity = activity;
		this.checkUpdateView = checkUpdateView;
		progressDialog = new CustomProgressDialog(activity);
	}

	@Override
	public void checkUpdateAsyncTask() {

		mCall = ApiClient.service.update(MoreFunctionUtil.getVersionName(activity),1,1);
		// The dialog is created before enqueue, so no callback can reach stopProgressDialog ahead
		// of createDialog.
		progressDialog.createDialog(activity);
		mCall.enqueue(new Callback<UpdateBean>() {
			@Override
			public void onResponse(Call<UpdateBean> call, Response<UpdateBean> response) {
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					// A non-2xx reply has no body: the view gets it as a failure.
					if (response.isSuccessful()) {
						checkUpdateView.onCheckUpdateStart(response.body());
					} else {
						checkUpdateView.onAccessTokenError(new HttpException(response));
					}
				}
				mCall = null;
			}

			@Override
			public void onFailure(Call<UpdateBean> call, Throwable t) {
				// Network or conversion failures land here; the raw Throwable goes to the same
				// error method as HTTP errors.
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					checkUpdateView.onAccessTokenError(t);

				}
				mCall = null;
			}
		});
	}

}
