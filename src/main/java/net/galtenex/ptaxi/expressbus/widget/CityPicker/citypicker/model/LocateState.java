/*
 * Integer codes for the three location-lookup states: locating, failed and succeeded.
 */
package net.galtenex.ptaxi.expressbus.widget.CityPicker.citypicker.model;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
}
