/*
 * Uploads a new avatar image as a multipart request together with the stored uid and sid, and
 * reports the returned User to an ILoginView. updateAvatorAsyncTask builds the three request
 * parts, calls createDialog and enqueues the call. The matching callback stops the dialog and
 * notifies the view only if the activity is alive. A successful body reaches onLoginStart. HTTP
 * errors wrapped in HttpException, and transport failures, reach onAccessTokenError.
 */
package net.galtenex.ptaximember.presenter.implement;

import android.app.Activity;

import java.io.File;

import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.model.util.ActivityUtils;
import net.galtenex.ptaximember.presenter.contract.IUpdateAvatorPresenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;
import net.galtenex.ptaximember.utils.PreferenceUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class UpdateAvatorPresenter implements IUpdateAvatorPresenter {
    private final Activity activity;
    private final ILoginView loginView;
    private CustomProgressDialog progressDialog = null;
    private Call<User> mCall = null;

    public UpdateAvatorPresenter(final Activity activity, ILoginView loginView) {
        this.activity = activity;
        this.loginView = loginView;
        progressDialog=new CustomProgressDialog(activity);
    }

    @Override
    public void updateAvatorAsyncTask(File avatar) {

        // The file is sent as the part body, always labelled image/png whatever its real format. A
        // null avatar fails with an exception here or on the next line, before any dialog or
        // request.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), avatar);
        // The form field is named avatar, and the filename sent is the File's own name; for
        // example, /cache/head.png gives head.png.
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", avatar.getName(), requestFile);

        // A null MediaType makes these plain parts with no Content-Type, and the text is encoded
        // as UTF-8.
        RequestBody uid = RequestBody.create(null,
                PreferenceUtil.getValue("uid", activity));
        RequestBody sid = RequestBody.create(null,
                PreferenceUtil.getValue("sid", activity));
        // Each call builds a fresh request, with no check for an upload already in progress.
        mCall = ApiClient.service.updatehead(uid, sid, body);

        progressDialog.createDialog(activity);
        mCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Only a live activity gets the dialog stopped and the view updated. A non-2xx
                // reply has no body: the view gets it as a failure.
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
                // Cleared regardless of the activity state, as in onResponse.
                mCall = null;
            }
        });
    }
}
