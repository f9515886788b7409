package net.galtenex.ptaxi.apublic.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import net.galtenex.ptaxi.apublic.constant.Constant;
import net.galtenex.ptaxi.apublic.util.AppUtil;
import net.galtenex.ptaxi.apublic.util.FileUtil;
import net.galtenex.ptaxi.apublic.util.LUtil;
import net.galtenex.ptaxi.apublic.util.SPUtils;

public class DownloadReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        long ref = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        long id = (long) SPUtils.get(context, Constant.SP_DOWNLOAD_ID, -1l);
        LUtil.e("ref =" + ref + "   id = " + id);
        if (id == ref) {
            SPUtils.remove(context, Constant.SP_DOWNLOAD_ID);
            String apkName = "kaka";
            AppUtil.installApk(context, new File(FileUtil.getExternalStoragePath()
                    + File.separator + apkName, Constant.APK_NAME));
            context.unregisterReceiver(this);
        }
    }

}
