/*
 * Stores and reads single values in one private preferences file. The Java type of the value
 * passed to put, or of the default passed to get, picks the typed SharedPreferences call.
 */
package net.galtenex.ptaxi.apublic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one SharedPreferences file; each value is stored and read back with the type of
 * the object given (String, Integer, Boolean, Float or Long).
 */
public class SPUtils {

    private static final String FILE_NAME = "ptaxi_sp";

    public static void put(Context context, String key, Object object) {
        // Each call opens its own editor and writes a single key.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so null becomes
            // "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * @param defaultObject 默认值，也决定读取的类型
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The default must match the stored type: a long put with 5L reads back as Long 5 with
        // default 0L, but a default of Integer 0 makes SharedPreferences throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default or any other type returns null without reading.
        return null;
    }

    public static void remove(Context context, String key) {
        // Removing a missing key does nothing.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
