package net.galtenex.ptaxi.expressbus.model.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端：ApiService 的唯一实例
 */
public class ApiClient {

    /**
     * The base URL is the system property "ptaxi.api" when set, else ApiDefine.API_BASE_URL.
     */
    public static ApiService service = new Retrofit.Builder()
            .baseUrl(System.getProperty("ptaxi.api", ApiDefine.API_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService.class);

    private ApiClient() {
    }
}
