/*
 * Receives the rental-price outcome: the parsed body on success, or a throwable for HTTP errors
 * and network failures.
 */
package net.galtenex.ptaxi.carrental.presenter.view;

import android.support.annotation.NonNull;

import net.galtenex.ptaxi.carrental.model.entity.ZuchePriceBean;

public interface IZuchePriceView {
    /**
     * 请求成功后的回调
     */
    void onZuchePriceStart(@NonNull ZuchePriceBean result);

    /**
     * 请求失败后的回调
     */
    void onAccessTokenError(Throwable throwable);
}
