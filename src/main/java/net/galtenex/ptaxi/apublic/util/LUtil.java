/*
 * Writes error-level log lines; e() with no argument logs where it was called from.
 */
package net.galtenex.ptaxi.apublic.util;

import android.util.Log;

/**
 * Error-level logging under one tag.
 */
public class LUtil {

    private static final String TAG = "ptaxi";

    /**
     * 打印调用者的类名、方法名和行号
     */
    public static void e() {
        // Index 0 is e() itself, index 1 the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.e(TAG, caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getLineNumber() + ")");
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
