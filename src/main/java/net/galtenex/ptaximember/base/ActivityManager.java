/*
 * Holds one lazily created instance that getScreenManager returns; the private constructor keeps
 * other code from making more.
 */
package net.galtenex.ptaximember.base;

/**
 * 界面管理（单例），由MyApplication持有
 */
public class ActivityManager {

    private static ActivityManager instance;

    private ActivityManager() {
    }

    public static ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }
}
