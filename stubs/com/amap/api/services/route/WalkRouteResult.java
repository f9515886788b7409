// Stand-in for AMap's WalkRouteResult: only named by the route listener; walk routes are never asked for.
package com.amap.api.services.route;

public class WalkRouteResult {
    private WalkRouteResult() {
    }
}
