package net.galtenex.ptaxi.apublic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (the BaseActivity classes add them in onCreate and remove them in
 * onDestroy), so that a forced log-out can close all of them but one.
 */
public class ActivityController {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除 className 以外的所有 Activity
     *
     * @param className 不关闭的 Activity 的完整类名
     */
    public static void finishIgnoreTag(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
