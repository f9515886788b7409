/*
 * Shows an HTML page fetched from the server inside a WebView, choosing the page by the integer
 * "type" extra that callers put in the Intent. onCreate picks the title from the type, sets up the
 * WebView, then asks InsurancePresenter for the content. The reply is rendered as an HTML string
 * rather than loaded from a URL. The back key walks the WebView's history before closing the
 * screen.
 */
package net.galtenex.ptaximember.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.InsuranceBean;
import net.galtenex.ptaximember.presenter.implement.InsurancePresenter;
import net.galtenex.ptaximember.presenter.view.InsuranceView;
import net.galtenex.ptaximember.utils.ToastUtil;

public class SafeServiceActivity extends BaseActivity {

	@Bind(R.id.webview) WebView mWebView;
	int type = 0; //1保险，2信用，3法律条款，4关于我们，5常见问题
	InsurancePresenter insurancePresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ButterKnife.bind(this);

		// A missing extra gives 0, which matches no branch, so no title is set, but the request is
		// still sent with "0".
		type = getIntent().getIntExtra("type", 0);
		if (type == 1){
			//保险服务
			setTitle(R.string.insurance_service, "", false, 0, null);
		}
		else if (type == 2){
			//信用服务
			setTitle(R.string.credit_services, "", false, 0, null);
		}
		else if (type == 3){
			//法律条款
			setTitle(R.string.law_clause, "", false, 0, null);
		}
		else if (type == 4){
			//关于我们
			setTitle(R.string.about_us, "", false, 0, null);
		}
		else if (type == 5){
			//常见问题
			setTitle(R.string.common_problem, "", false, 0, null);
		}

		mWebView.requestFocus();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);//启用JS

		webSettings.setDefaultTextEncodingName("utf-8");  //设置字符编码
		webSettings.setAllowFileAccess(true);  //启用本地文件
		webSettings.setBuiltInZoomControls(true); //启用内置缩放装置

		insurancePresenter = new InsurancePresenter(this, new InsuranceView() {
			@Override
			public void onAccessTokenError(Throwable throwable) {
				ToastUtil.getNormalToast(getBaseContext(), "获取信息失败");
			}

			@Override
			public void onInsuranceStart(@NonNull InsuranceBean result) {
				// A reply whose succeed is not 1 leaves the WebView empty and shows no message.
				if (result.getSucceed() == 1){
					String content =  result.getData();
					mWebView.setWebViewClient(new WebViewClient());
					// With a null base URL the page loads as about:blank, so relative links in the
					// content have nothing to resolve against.
					mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
				}
			}
		});

		// The type is sent as its decimal string, so 3 becomes "3".
		insurancePresenter.agreeAsyncTask(type+"");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean goBack = false;
		// Back with history goes back a page and returns true to consume the key. Back without
		// history finishes the screen. Every other key returns false without reaching
		// super.onKeyDown.
		if((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();// 返回前一个页面
			goBack = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			goBack = false;
		}
		return goBack;
	}

	@Override
	public void viewClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebView.destroy();
		mWebView = null;
	}

	@Override
	public void initView() {

	}

	class MywebChromeClient extends WebChromeClient {

		/**
		 * Shows the page's alert text in a dialog that only its ok button can close, which
		 * confirms the JsResult. Returning true tells the WebView the alert is handled here.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			AlertDialog.Builder builder = new AlertDialog.Builder(SafeServiceActivity.this)
					.setTitle(getString(R.string.app_name))
					.setMessage(message)
					.setPositiveButton("ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});
			builder.setCancelable(false);
			builder.create();
			builder.show();
			return true;

		}
	}

}
