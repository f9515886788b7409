// Stand-in for AMap's UiSettings: the zoom-controls switch is accepted (no controls are drawn).
package com.amap.api.maps;

public class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
