/*
 * Integer codes for the three location states: locating, success and failure.
 */
package net.galtenex.ptaxi.expressbus.model;

public class LocateState
{
    /**
     * 定位中
     */
    public static final int LOCATING = 111;

    /**
     * 定位成功
     */
    public static final int SUCCESS = 888;

    /**
     * 定位失败
     */
    public static final int FAILED = 666;

}
