/*
 * File-system helpers for the cache directory, for copying a stream into a file and for the
 * external storage root, which DownloadApkUtils uses to place the apk.
 */
package net.galtenex.ptaxi.apublic.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * 应用的缓存目录：外部存储的缓存目录，没有时用内部缓存目录
     */
    public static String getDefaultCacheDir(Context context) {
        // The external cache is null when external storage is not available, hence the fallback.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把输入流写到 dir/fileName
     *
     * @return 保存的文件路径
     * @throws FileNotFoundException 文件无法创建，或读写出错
     */
    public static String saveFile(String dir, String fileName, InputStream in) throws FileNotFoundException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        // A file that cannot be opened throws FileNotFoundException from here, before the copy
        // starts.
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream; only the len bytes read are written, since the
            // last chunk is usually shorter than the buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            // The IOException is rewrapped with its cause, so callers only handle
            // FileNotFoundException.
            FileNotFoundException ex = new FileNotFoundException(e.getMessage());
            ex.initCause(e);
            throw ex;
        } finally {
            // Both streams are closed here, the caller's input stream too, so the caller must not
            // use it afterwards; close errors are printed, not thrown.
            try {
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
