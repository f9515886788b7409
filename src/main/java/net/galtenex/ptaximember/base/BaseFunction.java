package net.galtenex.ptaximember.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描    述：意图方法的实现
 */
public class BaseFunction {

    /**
     * Intent原始方式的封装（无参传递）
     *
     * @param context activity.this
     * @param cls     要跳转过去的字节码
     */
    public static void intentClass(Context context, Class<?> cls) {
        // setFlags replaces all flags with PREVIOUS_IS_TOP alone. No NEW_TASK flag is added, so
        // context must be an Activity.
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        context.startActivity(intent);
    }

    /**
     * Intent原始方式的封装（有参传递）
     *
     * @param context activity.this
     * @param cls     要跳转过去的字节码
     * @param bundle  要传递的对象
     */
    public static void intentClass(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        // The bundle's extras are copied into the intent before it starts.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
