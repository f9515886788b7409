/*
 * Static helper with no instances; isAlive tells whether an Activity can still have its UI
 * touched.
 */
package net.galtenex.ptaximember.model.util;

import android.app.Activity;

public class ActivityUtils {

    /**
     * Activity是否存活：不为空、没有在结束、没有被销毁
     */
    public static boolean isAlive(Activity activity) {
        // isDestroyed needs API level 17 or higher.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private ActivityUtils() {
    }
}
