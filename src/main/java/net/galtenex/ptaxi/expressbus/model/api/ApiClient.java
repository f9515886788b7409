/*
 * Builds this module's shared ApiService once, at class load, from its base URL.
 */
package net.galtenex.ptaxi.expressbus.model.api;

/**
 * 网络请求客户端：ApiService 的唯一实例
 */
public class ApiClient {

    public static ApiService service = net.galtenex.ptaximember.model.api.ApiClient.create(
            ApiService.class, ApiDefine.API_BASE_URL);

    private ApiClient() {
    }
}
