/*
 * Builds 500 ms translate animations measured in fractions of the animated view's own height. Each
 * call returns a new animation that has not been started. None sets fillAfter, so a view snaps
 * back when its animation ends unless the caller hides or moves it.
 */
package net.galtenex.ptaxi.expressbus.common.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    private static final String TAG = AnimationUtil.class.getSimpleName();


    public static TranslateAnimation moveToViewBottom()
    {
        //从控件所在位置移动到控件的底部
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }
    /**
     * Starts one view height below the view's place and slides up into it, the reverse of
     * moveToViewBottom.
     */
    public static TranslateAnimation moveToViewLocation()
    {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        return mShowAction;
    }

    /**
     * Slides the view up by its full height. For example, a 200 px tall view moves 200 px up.
     */
    public static TranslateAnimation moveToViewTop()
    {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }
}
