/*
 * Holds the base address for network requests. API_BASE_URL has exactly the same value as
 * HOST_BASE_URL.
 */
package net.galtenex.ptaxi.expressbus.model.api;

/**
 * 网络请求API相关定义
 */
public class ApiDefine {

    /**
     * 基础网络请求地址
     */
    public static final String HOST_BASE_URL= "https://api.service.example/api/";

    /**
     * 接口地址
     */
    public static final String API_BASE_URL = HOST_BASE_URL;

    /**
     * The private constructor stops the class from being instantiated outside itself.
     */
    private ApiDefine() {
    }
}
