/*
 * Gives each ride-sharing or express screen one lifecycle. onCreate sets the layout from
 * getLayoutResId, builds the presenter with initPresenter and attaches this activity as its view
 * V, then calls initView before initData. onDestroy detaches the presenter. One loading dialog is
 * shared by showLoading and hideLoading, and both onSucceed and onError close it.
 */
package net.galtenex.ptaxi.ridesharing.common.base;

import android.os.Bundle;
import android.view.View;

import hei.permission.PermissionActivity;

import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.apublic.widget.CustomProgressDialog;

/**
 * Base screen of the ride-sharing and express modules: it sets the layout, creates and binds the
 * presenter, then runs initView and initData. Permission checks come from PermissionActivity.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends PermissionActivity
        implements View.OnClickListener {

    protected P mPresenter;

    private CustomProgressDialog mProgressDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // This cast is not checked at runtime, so each subclass has to implement V itself.
            mPresenter.attach((V) this);
        }
        // The views are set up after the presenter is attached, so initView and initData can
        // already use mPresenter.
        initView();
        initData();
    }

    /**
     * 创建Presenter，没有时返回null
     */
    protected abstract P initPresenter();

    /**
     * 布局id
     */
    protected abstract int getLayoutResId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 请求完成
     */
    public void onSucceed() {
        hideLoading();
    }

    /**
     * 请求失败
     */
    public void onError() {
        hideLoading();
    }

    /**
     * Sends the throwable form to the no-argument onError, so a subclass that overrides onError()
     * covers both.
     */
    public void onError(Throwable e) {
        onError();
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // The dialog object is made once and reused, while createDialog runs on every showLoading.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this);
        }
        mProgressDialog.createDialog(this);
    }

    /**
     * 关闭加载框
     */
    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (mProgressDialog != null) {
            mProgressDialog.stopProgressDialog();
        }
    }

    public void showToast(String msg) {
        ToastSingleUtil.showShort(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy releases the presenter from this view before the
        // activity is torn down.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
