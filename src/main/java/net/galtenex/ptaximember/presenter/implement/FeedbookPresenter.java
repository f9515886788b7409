/*
 * Sends a feedback text and contact number for the user held in preferences, then reports the
 * reply to a feedback view. The uid and sid are read from preferences at call time, and a progress
 * dialog covers the request. The callback delivers the RegisterBean to onFeedbookStart, or passes
 * an HttpException or transport error to onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IFeedbackPresenter;
import net.galtenex.ptaximember.presenter.view.IFeedbookView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class FeedbookPresenter implements IFeedbackPresenter {

	private final Activity activity;
	private final IFeedbookView feedbookView;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Refers to the most recent request; it is reassigned on each call and nulled by that
	 * request's callback.
	 */
	private Call<RegisterBean> mCall = null;

	public FeedbookPresenter(Activity activity, IFeedbookView feedbookView) {
		this.activity = activity;
		this.feedbookView = feedbookView;
		progressDialog = new CustomProgressDialog(activity);
	}

	@Override
	public void feedbookAsyncTask(String content, String mobile) {

		// content and mobile go to the service after uid and sid, in that order.
		mCall = ApiClient.service.feedbook(PreferenceUtil.getValue("uid",activity), PreferenceUtil.getValue("sid",activity), content, mobile);
		progressDialog.createDialog(activity);
		mCall.enqueue(new Callback<RegisterBean>() {
			@Override
			public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
				// The dialog and view are touched only while the activity is alive. A non-2xx
				// reply has no body: the view gets it as a failure.
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					if (response.isSuccessful()) {
						feedbookView.onFeedbookStart(response.body());
					} else {
						feedbookView.onAccessTokenError(new HttpException(response));
					}
				}
				// Cleared whether or not the activity is alive, so the finished call is not kept.
				mCall = null;
			}

			@Override
			public void onFailure(Call<RegisterBean> call, Throwable t) {
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					feedbookView.onAccessTokenError(t);

				}
				mCall = null;
			}
		});
	}

}
