package net.galtenex.ptaxi.carrental.model.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the car-rental module. The base URL is the system property "ptaxi.api"
 * when set, else ApiDefine.API_BASE_URL.
 */
public class ApiClient {

    private ApiClient() {
    }

    public static ApiService service = new Retrofit.Builder()
            .baseUrl(System.getProperty("ptaxi.api", ApiDefine.API_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService.class);

}
