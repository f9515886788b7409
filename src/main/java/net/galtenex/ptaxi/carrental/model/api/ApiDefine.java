/*
 * Holds the service base URLs; the private constructor keeps it from being instantiated.
 */
package net.galtenex.ptaxi.carrental.model.api;

public class ApiDefine {

    private ApiDefine() {
    }

    public static final String API_BASE_URL = "https://api.rideservice.example/api/";

    public static final String HOST_BASE_URL = "https://api.rideservice.example/api/";

}
