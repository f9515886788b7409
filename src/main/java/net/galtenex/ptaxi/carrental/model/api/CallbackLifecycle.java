/*
 * Callbacks for one request's outcome: success, error response, thrown exception or cancellation,
 * each returning a flag, then onFinish.
 */
package net.galtenex.ptaxi.carrental.model.api;

import net.galtenex.ptaxi.carrental.model.entity.Result;

import retrofit2.Response;

public interface CallbackLifecycle<T> {
    boolean onResultOk(Response<T> response, T result);

    boolean onResultError(Response<T> response, Result.Error error);

    boolean onCallException(Throwable t, Result.Error error);

    boolean onCallCancel();

    void onFinish();
}
