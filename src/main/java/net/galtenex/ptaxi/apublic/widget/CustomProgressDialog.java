package net.galtenex.ptaxi.apublic.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading dialog the presenters show while a request runs: createDialog shows it,
 * stopProgressDialog dismisses it.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Activity activity) {
        super(activity);
        setMessage("加载中...");
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }

    public CustomProgressDialog createDialog(Activity activity) {
        if (!activity.isFinishing()) {
            show();
        }
        return this;
    }

    public void stopProgressDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
