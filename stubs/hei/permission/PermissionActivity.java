// Stand-in for hei.permission's PermissionActivity: a small working replacement of the members this app
// calls. checkPermission runs the listener at once when every permission is granted, otherwise asks for
// them and runs it from onRequestPermissionsResult once all are granted; a refusal shows the given
// string as a toast.
package hei.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionActivity extends Activity {

    private static final int RC_PERMISSION = 0x10;

    private CheckPermListener mListener;
    private int mResString;

    public interface CheckPermListener {
        void superPermission();
    }

    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        mListener = listener;
        mResString = resString;
        if (allGranted(mPerms)) {
            mListener.superPermission();
        } else {
            ActivityCompat.requestPermissions(this, mPerms, RC_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && allGranted(permissions)) {
            mListener.superPermission();
        } else {
            Toast.makeText(this, getString(mResString), Toast.LENGTH_LONG).show();
        }
    }

    private boolean allGranted(String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
