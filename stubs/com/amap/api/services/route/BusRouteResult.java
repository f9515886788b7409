// Stand-in for AMap's BusRouteResult: only named by the route listener; bus routes are never asked for.
package com.amap.api.services.route;

public class BusRouteResult {
    private BusRouteResult() {
    }
}
