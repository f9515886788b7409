/*
 * Holds one Gson instance that callers reuse instead of building their own; the class itself has
 * no instances.
 */
package net.galtenex.ptaximember.model.util;

import com.google.gson.Gson;

public class EntityUtils {

    /**
     * 共用的Gson实例
     */
    public static final Gson gson = new Gson();

    private EntityUtils() {
    }
}
