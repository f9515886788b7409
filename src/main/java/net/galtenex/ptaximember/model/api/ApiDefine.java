/*
 * Holds the base addresses for API requests; the private constructor stops anyone creating an
 * instance.
 */
package net.galtenex.ptaximember.model.api;

/**
 * Api 相关常数定义
 */
public class ApiDefine {

    // API 请求基础地址
    public static final String HOST_BASE_URL = "https://api.rideapp.example/api/";
    public static final String API_BASE_URL = "https://api.rideapp.example/api/";

    private ApiDefine() {
    }

}
