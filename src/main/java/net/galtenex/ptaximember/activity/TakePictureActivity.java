/*
 * Shows a full-screen camera preview, takes one JPEG at the largest supported picture size and
 * writes it to a path built from the dir and fileName extras. After a save it opens a preview
 * screen and passes the path back to its own caller. The surface callback drives the camera's
 * lifetime: creating the surface opens and configures the camera, and destroying it stops and
 * releases it, so the handlers check that camera is non-null first. The taking flag is shared by
 * the shutter button, the camera key, the picture callback and surface teardown, so only one
 * capture runs at a time. A reply from the preview screen with request code 1 and result code 100
 * ends this activity with result code 100 and the file path.
 */
package net.galtenex.ptaximember.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import net.galtenex.ptaxi.apublic.util.LUtil;
import net.galtenex.ptaximember.R;

@SuppressWarnings("ALL")
public class TakePictureActivity extends Activity {

    /**
     * Extra key under which onActivityResult returns the saved file path to the caller.
     */
    private static final String FILE_PATH = "filePath";

    private Camera camera;
    private String mCurrFileName;
    /**
     * Full output path, the dir extra plus File.separator plus the fileName extra; for example
     * "pics" and "a.jpg" give "pics/a.jpg". It is written by savePictureToFile and handed to both
     * the preview screen and the caller.
     */
    private String mImageFilePath;

    /**
     * Holds the settings last read from the camera; each method that changes a setting reloads it
     * with getParameters first, so values are not carried over between calls.
     */
    private Camera.Parameters parameters = null;
    // True from takePicture until its picture arrives; a second takePicture meanwhile throws.
    private boolean taking = false;

    /**
     * The context is cast to Activity, so it must be one; that caller later gets result code 100
     * with the path under the filePath key.
     */
    public static void actionStart(Context context, String dir, String fileName, int requestCode) {
        Intent intent = new Intent(context, TakePictureActivity.class);
        intent.putExtra("dir", dir);
        intent.putExtra("fileName", fileName);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surfaceView.getHolder();
        // Push-buffer surfaces were required for camera previews on older Android versions; newer
        // versions set this type themselves.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        // The camera is opened in this callback's surfaceCreated, not here, because the preview
        // needs a ready surface.
        holder.addCallback(new SurfaceCallback());//为SurfaceView的句柄添加一个回调函数

        mCurrFileName = getIntent().getStringExtra("fileName");
        mImageFilePath = getIntent().getStringExtra("dir") + File.separator + mCurrFileName;
    }

    /**
     * Does nothing until surfaceCreated has opened the camera.
     */
    public void onFocus(View v) {
        if (camera != null) {
            doAutoFocus();
        }
    }

    public void onTakePicture(View v) {
        if (camera != null && !taking) {
            taking = true;
            camera.takePicture(null, null, new MyPictureCallback());
        }
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * The button's selected state mirrors the light: selected means the torch is on, so each tap
     * flips both together.
     */
    public void onFlash(View v) {
        if (v.isSelected()) {
            v.setSelected(false);
            turnOffFlash();
        } else {
            v.setSelected(true);
            turnOnFlash();
        }
    }

    /**
     * 开启闪光灯
     */
    public void turnOnFlash() {
        if (camera != null) {
            parameters = camera.getParameters();
            // Torch mode keeps the light on continuously during preview, not only at the moment of
            // capture.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * 关闭闪光灯
     */
    public void turnOffFlash() {
        parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * Runs after the JPEG data arrives. The file write comes first, so any exception from it skips
     * the success toast and the preview screen; the user is told and the preview runs again.
     */
    private final class MyPictureCallback implements Camera.PictureCallback {
        /**
         * Reset first so the next capture is allowed even when saving fails. The camera stops its
         * preview after takePicture, so both branches restart it.
         */
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            taking = false;
            try {
                savePictureToFile(data);
                Toast.makeText(getApplicationContext(), R.string.photograph_success, Toast.LENGTH_SHORT).show();
                camera.startPreview();
                toShowPicture();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.photograph_fail, Toast.LENGTH_SHORT).show();
                camera.startPreview();
            }
        }
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            initCamera();
            try {
                // Attaches the preview to this surface; a failure here is only logged and leaves
                // the screen without a preview.
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(getPreviewDegree(TakePictureActivity.this));
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (camera != null) {
                doAutoFocus();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Release frees the camera for other apps, and null makes initCamera open it again
            // when the surface comes back. Clearing taking keeps a capture cut short by teardown
            // from blocking later shutter presses.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                taking = false;
            }
        }
    }

    /**
     * Request code 1 is the one onActivityResult checks for.
     */
    private void toShowPicture() {
        PrePictureActivity.actionStart(this, mImageFilePath, 1);
    }

    /**
     * Replaces any existing file at the path. The stream is closed in finally even if the write
     * throws, and the IOException reaches the picture callback, which shows the failure toast.
     */
    public void savePictureToFile(byte[] data) throws IOException {
        File jpgFile = new File(mImageFilePath);
        FileOutputStream outputStream = new FileOutputStream(jpgFile);
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();
        }
    }

    //初始化相机
    private void initCamera() {
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera.
            camera = Camera.open();
        }
        parameters = camera.getParameters();
        List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();

        int w, h;
        // Keeps the size that is at least as wide and as tall as the best so far. For example,
        // 640x480, 1280x720 and 1024x768 give 1280x720: the second beats 640x480 in both sides,
        // and 1024x768 is narrower, so it is skipped.
        if (sizeList.size() > 1) {
            w = sizeList.get(0).width;
            h = sizeList.get(0).height;
            for (Iterator<Camera.Size> itor = sizeList.iterator(); itor.hasNext(); ) {
                Camera.Size cur = itor.next();
                if (cur.width >= w && cur.height >= h) {
                    w = cur.width;
                    h = cur.height;
                }
            }
        } else {
            w = sizeList.get(0).width;
            h = sizeList.get(0).height;
        }
        LUtil.e("w = " + w + ",h = " + h);
        // JPEG format at quality 100 gives the largest, least-compressed files for the chosen
        // size.
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);//照片质量
        parameters.setPictureSize(w, h);//设置照片的大小
        camera.setParameters(parameters);//设置camera的参数
        camera.setDisplayOrientation(getPreviewDegree(TakePictureActivity.this));
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    // 实现自动聚焦
    private void doAutoFocus() {
        // Focus starts in AUTO mode. On success it switches to continuous picture focus, except on
        // one device model, which stays in AUTO. A failed focus leaves AUTO in place.
        if (camera != null) {
            parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.setParameters(parameters);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        // Ends the single focus pass before the mode change so the new focus mode
                        // can take over.
                        camera.cancelAutoFocus();
                        if (!Build.MODEL.equals("KORIDY H30")) {
                            parameters = camera.getParameters();
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            camera.setParameters(parameters);
                        } else {
                            parameters = camera.getParameters();
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            camera.setParameters(parameters);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:// 照相键
                // The repeat-count check means a held key takes only one picture; the event still
                // goes on to super afterwards.
                if (camera != null && event.getRepeatCount() == 0 && !taking) {// event.getRepeatCount()
                    // ==0 长按此键会连续响应直到松开；
                    taking = true;
                    camera.takePicture(null, null, new MyPictureCallback());
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 手机旋转角度，调整分辨率预览不变形
     *
     * @return 角度
     */
    public static int getPreviewDegree(Activity activity) {
        // Stays 0 if the rotation is none of the four constants.
        int degree = 0;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        // Maps display rotation to preview rotation: 0 gives 90, 90 gives 0, 180 gives 270 and 270
        // gives 180.
        switch (rotation) {
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
            case Surface.ROTATION_0:
                degree = 90;
                break;
        }
        return degree;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch down on the screen refocuses; doAutoFocus ignores it while there is no camera.
        // Returning true consumes every touch event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doAutoFocus();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the preview screen opened by toShowPicture; only result 100 from it ends this
        // screen, and other results leave the camera open for another shot.
        if (requestCode == 1 && resultCode == 100) {
            Intent intent = new Intent();
            intent.putExtra(FILE_PATH, mImageFilePath);
            setResult(100, intent);
            finish();
        }
    }

}
