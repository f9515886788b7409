/*
 * Wraps one private SharedPreferences file, opened again on each call, with string reads and
 * string or boolean writes.
 */
package net.galtenex.ptaximember.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息和设置，全部放在同一个SharedPreferences文件里
 */
public class PreferenceUtil {

    /**
     * Changing this name opens a new, empty file, and the saved login data would no longer be
     * found.
     */
    private static final String NAME = "ptaxi";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回null
     */
    public static String getValue(String key, Context context) {
        return getPreferences(context).getString(key, null);
    }

    public static void setEdit(String key, String value, Context context) {
        // commit writes synchronously on the calling thread before returning; its success flag is
        // ignored.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void setEditB(String key, boolean value, Context context) {
        // A key stored here must not be read with getValue, because getString on a boolean entry
        // throws ClassCastException.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
