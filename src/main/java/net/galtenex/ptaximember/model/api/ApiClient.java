package net.galtenex.ptaximember.model.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api 客户端：所有请求都通过 service 发出
 */
public class ApiClient {

    /**
     * The base URL comes from the system property "ptaxi.api" when it is set (read once, when
     * this class is first used); otherwise ApiDefine.API_BASE_URL.
     */
    public static ApiService service = new Retrofit.Builder()
            .baseUrl(System.getProperty("ptaxi.api", ApiDefine.API_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService.class);

    private ApiClient() {
    }
}
