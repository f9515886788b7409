package net.galtenex.ptaxi.expressbus.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built in steps: setPopLayoutId names the layout, create inflates it, show puts it at
 * the bottom of the activity's window. A tap outside closes it.
 */
public class CustomPopupWindow extends PopupWindow {

    private final Activity mActivity;
    private int mPopLayoutId;

    public CustomPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public CustomPopupWindow setPopLayoutId(int popLayoutId) {
        mPopLayoutId = popLayoutId;
        return this;
    }

    public CustomPopupWindow create() {
        setContentView(mActivity.getLayoutInflater().inflate(mPopLayoutId, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return this;
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
