/*
 * Settings screen whose rows open other screens, check for an app update or sign the user out.
 * Clicks reach onClick, which switches on the view id; the law clause and about rows both open
 * SafeServiceActivity, with type 3 or 4. Sign-out and the update check each build a presenter with
 * a callback and start its request. On success the callbacks either clear stored login data and
 * restart at LoginActivity, or show an update dialog; on any other result they hand the server's
 * error text to reLogin.
 */
package net.galtenex.ptaximember.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.galtenex.ptaxi.apublic.util.DownloadApkUtils;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.base.MyApplication;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.entity.UpdateBean;
import net.galtenex.ptaximember.presenter.implement.CheckUpdatePresenter;
import net.galtenex.ptaximember.presenter.implement.SignoutPresenter;
import net.galtenex.ptaximember.presenter.view.ICheckUpdateView;
import net.galtenex.ptaximember.presenter.view.IFeedbookView;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.ToastUtil;

/**
 * @desc  设置
 */
public class SettingActivity extends BaseActivity {


	@Bind(R.id.setting_security_account)   LinearLayout settingSecurityAccount;  //账号安全
	@Bind(R.id.setting_common_address)     LinearLayout settingCommonAddress;    //常用地址
	@Bind(R.id.setting_sound_switch)       ImageView settingSoundSwitch;         //开关
	@Bind(R.id.setting_feedback)           LinearLayout settingFeedback;         //意见反馈
	@Bind(R.id.setting_law_clause)         LinearLayout settingLawClause;        //法律条款
	@Bind(R.id.setting_about)              LinearLayout settingAbout;            //关于我们
	@Bind(R.id.setting_logout)             TextView settingLogout;               //退出登录
	@Bind(R.id.check_version)              LinearLayout check_version;           //检查版本更新

	SignoutPresenter signoutPresenter;
	CheckUpdatePresenter checkUpdatePresenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		setTitle(R.string.main_setting, "", false, 0, null);
	}

	@Override
	public void initView() {
	}

	@Override
	public void viewClick(View v) {

	}

	@Override
	@OnClick({R.id.setting_security_account, R.id.setting_common_address, R.id.setting_sound_switch, R.id.setting_feedback,
			R.id.setting_law_clause, R.id.setting_about, R.id.setting_logout, R.id.check_version})
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.setting_common_address:
				//常用地址
				intent = new Intent(this, AddressCommonAty.class);
				startActivity(intent);
				break;
			case R.id.setting_feedback:
				//意见反馈
				intent = new Intent(this, FeedbackActivity.class);
				startActivity(intent);
				break;
			case R.id.setting_law_clause:
				//法律条款
				intent = new Intent(this, SafeServiceActivity.class);
				// 3 is the type that SafeServiceActivity maps to its law-clause title and sends to
				// the server; 4 below is its about-us page.
				intent.putExtra("type", 3);
				startActivity(intent);
				break;
			case R.id.setting_about:
				//关于我们
				intent = new Intent(this, SafeServiceActivity.class);
				intent.putExtra("type", 4);
				startActivity(intent);
				break;
			case R.id.check_version:
				//检查版本更新
				checkUpdate();
				break;
			case R.id.setting_logout:
				//退出登录

				signoutPresenter = new SignoutPresenter(this, new IFeedbookView() {
					@Override
					public void onAccessTokenError(Throwable throwable) {
					}

					@Override
					public void onFeedbookStart(@NonNull RegisterBean result) {
						if (result.getSucceed() == 1) {
							ToastUtil.getToast(getBaseContext(), R.string.logout_success);
							//清除保存的登录信息
							PreferenceUtil.setEdit("uid", "", getBaseContext());
							PreferenceUtil.setEdit("sid", "", getBaseContext());
							PreferenceUtil.setEdit("nickname", "", getBaseContext());
							PreferenceUtil.setEditB("isLogin", false, getBaseContext());
							PreferenceUtil.setEdit("mobile_phone", "", getBaseContext());
							PreferenceUtil.setEdit("avator", "", getBaseContext());
							//清除至极光推送存储的别名
							MyApplication.getInstance().setJpushAlias("");
							Intent intent = new Intent(getBaseContext(), LoginActivity.class);
							// NEW_TASK with CLEAR_TASK empties the existing task, so after
							// sign-out the back key cannot return to any signed-in screen; finish
							// ends this screen too.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
							finish();
						} else {
							reLogin(result.getError_desc());
						}
					}
				});
				signoutPresenter.signoutAsyncTask();


				break;
		}
	}


	/**
	 * Opens LoginActivity in a cleared task with the same flags sign-out uses, but does not call
	 * finish itself.
	 */
	protected void backToHome() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	private void checkUpdate() {
		CheckUpdatePresenter checkUpdatePresenter =  new CheckUpdatePresenter(this, new ICheckUpdateView() {
			@Override
			public void onAccessTokenError(Throwable throwable) {

			}

			@Override
			public void onCheckUpdateStart(@NonNull UpdateBean result) {
				// A succeed of 1 shows the dialog with the returned version details; this callback
				// does not compare versions itself.
				if (result.getSucceed() == 1) {
					showNewVersionDialog(result);
				}else
				{
					reLogin(result.getError_desc());
				}
			}});
		checkUpdatePresenter.checkUpdateAsyncTask();
	}

	/**
	 * 弹出有新版本的对话框
	 */
	public void showNewVersionDialog(final UpdateBean updateEntity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.update_hint))
				.setMessage(updateEntity.getDescription());

		// When is_required is 1, the dialog has only the update button and is not cancelable, so
		// the back key or a tap outside cannot close it. Any other value adds a button that only
		// dismisses.
		if (updateEntity.getIs_required() == 1) {

			builder.setPositiveButton(getString(R.string.update_now),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							downloadApk(updateEntity.getUrl());
						}
					});
			builder.setCancelable(false);
		} else {
			builder.setPositiveButton(getString(R.string.update_now),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							downloadApk(updateEntity.getUrl());

						}
					});
			builder.setNegativeButton(getString(R.string.temporarily_not_update),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}

		builder.show();


	}

	/**
	 * Passes the application context, not the activity, together with the url from the update
	 * reply.
	 */
	private void downloadApk(String url) {

		DownloadApkUtils.getInstance().downloadApk(getApplication(),url);

	}
}
