package net.galtenex.ptaxi.apublic.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import net.galtenex.ptaxi.apublic.constant.Constant;
import net.galtenex.ptaxi.apublic.receiver.DownloadReceiver;

/**
 * Downloads the new apk with the system DownloadManager to
 * &lt;external storage&gt;/kaka/ptaxi-member.apk; DownloadReceiver installs it when the download with the
 * saved id completes.
 */
public class DownloadApkUtils {

    private static DownloadApkUtils instance;

    private DownloadApkUtils() {
    }

    public static synchronized DownloadApkUtils getInstance() {
        if (instance == null) {
            instance = new DownloadApkUtils();
        }
        return instance;
    }

    public void downloadApk(Context context, String url) {
        File dir = new File(FileUtil.getExternalStoragePath() + File.separator + "kaka");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, Constant.APK_NAME);
        // An older apk left there would make the new download land under another name.
        if (file.exists()) {
            file.delete();
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloadManager.enqueue(request);
        SPUtils.put(context, Constant.SP_DOWNLOAD_ID, id);

        // DownloadReceiver unregisters itself once the download is done.
        DownloadReceiver receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
