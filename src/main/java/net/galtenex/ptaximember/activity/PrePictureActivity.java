/*
 * Previews a captured photo before the caller accepts it. The file path passed in is decoded down
 * to about 720x1280, rotated by TakePictureActivity's preview angle, written back over the same
 * file as JPEG at quality 100, and shown. onConfirm returns result code 100 to the caller. onReset
 * closes without setting a result, but by then the file has already been rewritten.
 */
package net.galtenex.ptaximember.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.galtenex.ptaxi.apublic.util.PictureUtil;
import net.galtenex.ptaximember.R;

public class PrePictureActivity extends Activity {

    private ImageView mIvPic;
    private Bitmap mCameraBitmap;

    /**
     * context is cast to Activity so the screen can start for a result; the caller gets
     * requestCode back in onActivityResult.
     */
    public static void actionStart(Context context, String filePath, int requestCode) {
        Intent intent = new Intent(context, PrePictureActivity.class);
        intent.putExtra("filePath", filePath);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_picture);
        mIvPic = (ImageView) findViewById(R.id.iv_pic);
        setImageBitmap();
    }

    public void setImageBitmap() {
        String path = getIntent().getStringExtra("filePath");
        mCameraBitmap = PictureUtil.getSmallBitmap(path, 720, 1280);
        Matrix matrix = new Matrix();
        matrix.setRotate(TakePictureActivity.getPreviewDegree(this));
        // Rotating with a matrix swaps width and height for 90 or 270 degrees; the decoded bitmap
        // is replaced by the rotated copy.
        mCameraBitmap = Bitmap.createBitmap(mCameraBitmap, 0, 0, mCameraBitmap.getWidth(),
                mCameraBitmap.getHeight(), matrix, true);
        // Overwrites the original file, so whatever the caller reads from path after this screen
        // is the scaled, rotated image.
        PictureUtil.saveBitmap(mCameraBitmap, 100, path, Bitmap.CompressFormat.JPEG);
        mIvPic.setImageBitmap(mCameraBitmap);
    }

    public void onReset(View v) {
        finish();
    }

    public void onConfirm(View v) {
        // The caller tells confirm apart from reset by this code 100.
        setResult(100);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixel memory once the screen is gone; the field is then cleared so
        // nothing keeps using it.
        mCameraBitmap.recycle();
        mCameraBitmap = null;

    }
}
