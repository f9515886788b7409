// Stand-in for AMap's marker TranslateAnimation: a move of the marker towards a map point (not played).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    public TranslateAnimation(LatLng target) {
    }
}
