package net.galtenex.ptaximember.model.api;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api 客户端：所有请求都通过 service 发出
 */
public class ApiClient {

    public static ApiService service = create(ApiService.class, ApiDefine.API_BASE_URL);

    private ApiClient() {
    }

    /**
     * Builds a module's Retrofit service with Gson replies and the given call adapters. The base URL
     * comes from the system property "ptaxi.api" when it is set (read when the service is built);
     * otherwise url.
     */
    public static <S> S create(Class<S> serviceClass, String url, CallAdapter.Factory... callAdapters) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("ptaxi.api", url))
                .addConverterFactory(GsonConverterFactory.create());
        for (CallAdapter.Factory callAdapter : callAdapters) {
            builder.addCallAdapterFactory(callAdapter);
        }
        return builder.build().create(serviceClass);
    }
}
