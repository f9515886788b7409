/*
 * Loads messages for the user held in preferences and shows them in a message view. The int from
 * IMyorderPresenter is passed through as by_no after uid and sid, and a progress dialog covers the
 * request. The callback hands the MessagessBean to onMessageStart, or routes an HttpException or
 * transport error to onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.MessagessBean;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IMyorderPresenter;
import net.galtenex.ptaximember.presenter.view.IMessageView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class MessagePresenter implements IMyorderPresenter {

	private final Activity activity;
	private final IMessageView messageView;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Latest in-flight request; it is overwritten if the method runs again before a reply, and set
	 * to null by whichever callback runs.
	 */
	private Call<MessagessBean> mCall = null;

	public MessagePresenter(Activity activity, IMessageView messageView) {
		this.activity = activity;
		this.messageView = messageView;
		progressDialog = new CustomProgressDialog(activity);
	}

	@Override
	public void myorderAsyncTask(int by_no) {

		// by_no is passed unchanged; this class applies no range check to it.
		mCall = ApiClient.service.Message(PreferenceUtil.getValue("uid",activity), PreferenceUtil.getValue("sid",activity), by_no);
		progressDialog.createDialog(activity);
		mCall.enqueue(new Callback<MessagessBean>() {
			@Override
			public void onResponse(Call<MessagessBean> call, Response<MessagessBean> response) {
				// Callbacks may land after the activity is finished, so the dialog and view are
				// touched only while it is alive. A non-2xx reply has no
				// body: the view gets it as a failure.
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					if (response.isSuccessful()) {
						messageView.onMessageStart(response.body());
					} else {
						messageView.onAccessTokenError(new HttpException(response));
					}
				}
				mCall = null;
			}

			@Override
			public void onFailure(Call<MessagessBean> call, Throwable t) {
				// Any Throwable, including a failed body conversion, goes to the view unchanged.
				if (ActivityUtils.isAlive(activity)) {
					progressDialog.stopProgressDialog();
					messageView.onAccessTokenError(t);

				}
				mCall = null;
			}
		});
	}

}
