package net.galtenex.ptaxi.apublic.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One Toast for the whole app: a new text replaces the one on screen instead of queueing behind it.
 */
public class ToastSingleUtil {

    private static Toast toast;

    public static void showShort(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }
}
