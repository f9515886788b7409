/*
 * Converts dp to pixels, rounding to nearest: 3dp at density 1.5 gives 4.5+0.5, so 5px.
 */
package net.galtenex.ptaxi.apublic.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dpTopx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
