package net.galtenex.ptaxi.expressbus.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaxi.expressbus.model.bean.publishBean;

/**
 * Receives the reply to a published express order, and only while the activity is alive.
 */
public interface IPublishView {
    /**
     * 请求成功后的回调
     */
    void onPublishStart(@NonNull publishBean result);

    /**
     * 请求失败后的回调
     */
    void onAccessTokenError(Throwable throwable);
}
