package net.galtenex.ptaxi.expressbus.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaxi.expressbus.model.bean.evalutePriceBean;

/**
 * Receives price estimate results, and only while the activity is alive.
 */
public interface IEvalutePriceView {
    /**
     * 请求成功后的回调
     */
    void onEvalutePriceStart(@NonNull evalutePriceBean result);

    /**
     * 请求失败后的回调
     */
    void onAccessTokenError(Throwable throwable);
}
