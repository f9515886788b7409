package net.galtenex.ptaxi.ridesharing.common.base;

import net.galtenex.ptaxi.ridesharing.model.api.ApiDefine;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of a model: Gson replies, rx Observable calls.
 * The base URL is the system property "ptaxi.api" when set, else ApiDefine.HOST_BASE_URL.
 *
 * @param <S> Retrofit service interface
 * @param <M> the model class itself
 */
public abstract class BaseModel<S, M> {

    private S mService;

    protected abstract Class<S> getServiceClass();

    protected S getService() {
        if (mService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ptaxi.api", ApiDefine.HOST_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mService = retrofit.create(getServiceClass());
        }
        return mService;
    }
}
