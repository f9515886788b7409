/*
 * Handles a download-completed broadcast. When the broadcast's download id matches the one saved
 * in preferences, it clears that id, installs the APK from external storage if the download
 * succeeded, and unregisters itself.
 */
package net.galtenex.ptaxi.apublic.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.io.File;

import net.galtenex.ptaxi.apublic.constant.Constant;
import net.galtenex.ptaxi.apublic.util.AppUtil;
import net.galtenex.ptaxi.apublic.util.FileUtil;
import net.galtenex.ptaxi.apublic.util.LUtil;
import net.galtenex.ptaxi.apublic.util.SPUtils;

public class DownloadReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0 and a missing preference gives -1, so the two defaults never
        // match each other.
        long ref = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        long id = (long) SPUtils.get(context, Constant.SP_DOWNLOAD_ID, -1l);
        LUtil.e("ref =" + ref + "   id = " + id);
        if (id == ref) {
            // The id is cleared before installing, so a repeated broadcast for this id finds
            // nothing saved and is ignored.
            SPUtils.remove(context, Constant.SP_DOWNLOAD_ID);
            String apkDir = "kaka";
            // A failed download completes too: only a successful one is installed.
            Cursor c = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                    .query(new DownloadManager.Query().setFilterById(id));
            if (c != null && c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                // The file is expected at the external storage path, then the kaka folder, then
                // ptaxi-member.apk.
                AppUtil.installApk(context, new File(FileUtil.getExternalStoragePath()
                        + File.separator + apkDir, Constant.APK_NAME));
            }
            if (c != null) {
                c.close();
            }
            context.unregisterReceiver(this);
        }
    }

}
