/*
 * Holds the server base URL; the private constructor prevents instantiation.
 */
package net.galtenex.ptaxi.ridesharing.model.api;

public class ApiDefine {

    public static final String HOST_BASE_URL = "https://rides.example/api/";
    private ApiDefine() {}
}
