/*
 * Hooks that a request callback calls on success, HTTP error, cancel or exception, each returning
 * a boolean, plus onFinish.
 */
package net.galtenex.ptaximember.model.api;

import net.galtenex.ptaximember.model.entity.Result;

import retrofit2.Response;

/**
 * [Callback 生命周期]
 *
 */
public interface CallbackLifecycle<T> {

    boolean onResultOk(Response<T> response, T body);

    boolean onResultError(Response<T> response, Result.Error error);

    boolean onCallCancel();

    boolean onCallException(Throwable throwable, Result.Error error);

    void onFinish();

}
