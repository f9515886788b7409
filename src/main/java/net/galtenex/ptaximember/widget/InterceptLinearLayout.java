/*
 * A LinearLayout that adds one switch, set with setFlag, which decides whether touches reach its
 * children.
 */
package net.galtenex.ptaximember.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可拦截子控件触摸事件的 LinearLayout：flag 为 true 时（查看模式）子控件收不到触摸，点击交给本行
 */
public class InterceptLinearLayout extends LinearLayout {

    private boolean flag = false;

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch from the children and sends it to this layout's own
        // onTouchEvent; with flag false the children get touches as in a normal LinearLayout.
        return flag;
    }
}
