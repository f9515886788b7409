package net.galtenex.ptaxi.ridesharing.common.base;

import net.galtenex.ptaxi.ridesharing.model.api.ApiDefine;
import net.galtenex.ptaximember.model.api.ApiClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit service of a model with ApiClient.create: Gson replies, rx Observable calls,
 * ApiDefine.HOST_BASE_URL unless "ptaxi.api" is set.
 *
 * @param <S> Retrofit service interface
 * @param <M> the model class itself
 */
public abstract class BaseModel<S, M> {

    private S mService;

    protected abstract Class<S> getServiceClass();

    protected S getService() {
        if (mService == null) {
            mService = ApiClient.create(getServiceClass(), ApiDefine.HOST_BASE_URL, RxJavaCallAdapterFactory.create());
        }
        return mService;
    }
}
