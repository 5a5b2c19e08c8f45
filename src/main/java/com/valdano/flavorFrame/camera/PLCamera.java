/*
 * Chooses one camera implementation at construction and forwards every operation to it, so callers
 * work against a single PLCameraInterface whichever backend runs. Because takePicture and
 * setTakePictureListener are forwarded, the inherited takePicture(File) installs its file-writing
 * listener on the backend and triggers the backend's capture.
 */
package com.valdano.flavorFrame.camera;

import android.app.Activity;
import android.os.Build;

import com.valdano.flavorFrame.camera.Camera.Camera1;
import com.valdano.flavorFrame.camera.Camera2.Camera2;

public class PLCamera extends PLCameraInterface {

    public static final int MODE_CAMERA_1 = 1;
    public static final int MODE_CAMERA_2 = 2;

    Activity activity;

    PLCameraInterface camera = null;

    public static PLCamera instanceCamera1(Activity _activity) {
        return new PLCamera(_activity, MODE_CAMERA_1);
    }

    public static PLCamera instanceCamera2(Activity _activity)
    {
        return new PLCamera(_activity, MODE_CAMERA_2);
    }

    public PLCamera(Activity _activity)
    {
        this(_activity, 0);
    }

    /**
     * Mode 1 or 2 forces a backend. Any other value, such as the 0 from the one-argument
     * constructor, picks Camera1 below Lollipop and Camera2 from Lollipop on.
     */
    public PLCamera(Activity _activity, int mode)
    {
        super(_activity);

        activity = _activity;

        if (mode  == MODE_CAMERA_1) {
            camera = new Camera1(activity);
        } else if (mode  == MODE_CAMERA_2) {
            camera = new Camera2(activity);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            camera = new Camera1(activity);

        } else {
            camera = new Camera2(activity);
        }
    }

    @Override
    public void openCamera(int width, int height) {
        camera.openCamera(width, height);
    }

    @Override
    public void closeCamera() {
        camera.closeCamera();
    }

    @Override
    public void takePicture() {
        camera.takePicture();
    }

    @Override
    public void setTakePictureListener(InterfaceGetPicture _callback) {
        camera.setTakePictureListener(_callback);
    }

    @Override
    public void configureTransform(int viewWidth, int viewHeight) {
        camera.configureTransform(viewWidth, viewHeight);
    }

    /**
     * Sets the backend's mTextureView, since the backend does the work; this object's own
     * inherited field stays unset.
     */
    public void setTextureView(AutoFitTextureView _textureView) {
        camera.mTextureView = _textureView;
    }
}
