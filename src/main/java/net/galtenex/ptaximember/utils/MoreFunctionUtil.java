/*
 * Reads the running app's versionName from the PackageManager, and returns "" if looking up its
 * own package throws.
 */
package net.galtenex.ptaximember.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class MoreFunctionUtil {

    /**
     * 获取当前应用的版本名（清单中的 versionName）
     */
    public static String getVersionName(Activity activity) {
        try {
            // Flags 0 asks only for the basic package info, which already includes versionName.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
