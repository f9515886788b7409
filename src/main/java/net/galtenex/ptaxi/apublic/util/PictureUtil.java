/*
 * Decodes a photo in two passes: one to read its size, one to read pixels at a sample size picked
 * for the target size. It also writes bitmaps to a path in a given format.
 */
package net.galtenex.ptaxi.apublic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scaled-down decoding and saving of photos (avatar and camera pictures).
 */
public class PictureUtil {

    /**
     * 按 480x800 压缩读取图片
     */
    public static Bitmap getSmallBitmap(String path) {
        return getSmallBitmap(path, 480, 800);
    }

    /**
     * 按给定宽高计算采样率读取图片
     */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Reset so the second decode returns a bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image within both limits keeps a sample size of 1, the full size.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio keeps the result at least about the requested size: 1920x2560 with
            // 480x800 gives round(3.2)=3 and round(4.0)=4, so 3, about 640x853. The decoder may
            // round this down to a power of two.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 把图片按给定格式和质量写到 path
     */
    public static void saveBitmap(Bitmap bitmap, int quality, String path, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality runs 0-100 and is ignored by lossless formats such as PNG.
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            // Errors are only printed, so the caller cannot tell whether the file was written.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
