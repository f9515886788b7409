// Stand-in for AMap's GeocodeResult: only named by the listener; forward geocoding is not used.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
