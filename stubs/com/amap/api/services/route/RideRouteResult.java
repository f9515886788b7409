// Stand-in for AMap's RideRouteResult: only named by the route listener; ride routes are never asked for.
package com.amap.api.services.route;

public class RideRouteResult {
    private RideRouteResult() {
    }
}
