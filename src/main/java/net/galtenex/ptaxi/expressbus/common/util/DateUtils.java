/*
 * Returns the current Unix time in whole seconds as a decimal string, with the milliseconds
 * truncated.
 */
package net.galtenex.ptaxi.expressbus.common.util;

public class DateUtils {

    public static String getTime() {

        long time = System.currentTimeMillis()/1000;

        return String.valueOf(time);

    }
}
