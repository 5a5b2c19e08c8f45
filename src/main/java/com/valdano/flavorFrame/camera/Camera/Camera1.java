/*
 * Drives the back camera with the older android.hardware.Camera API: openCamera finds and opens
 * it, turns its preview to match the display and starts it on the texture view's surface, and
 * closeCamera stops and releases it.
 */
package com.valdano.flavorFrame.camera.Camera;

import android.app.Activity;
import android.hardware.Camera;

import com.valdano.flavorFrame.camera.PLCameraInterface;

import java.io.IOException;

/**
 * The back camera through android.hardware.Camera, previewed in mTextureView.
 */
public class Camera1 extends PLCameraInterface {

    private Camera camera = null;
    private int camera_orientation = 0;

    public Camera1(Activity activity) {
        super(activity);
    }

    @Override
    public void openCamera(int width, int height) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Only the first back-facing camera is tried; if opening it fails, the error is printed
        // and the search still ends.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    camera = Camera.open(id);
                    camera_orientation = info.orientation;
                    configureTransform(width, height);
                    camera.setPreviewTexture(mTextureView.getSurfaceTexture());
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void configureTransform(int viewWidth, int viewHeight) {
        if (camera != null) {
            int degrees = 90 * getActivity().getWindowManager().getDefaultDisplay().getRotation();
            // Example: a sensor mounted at 90 with the display at ROTATION_90 gives degrees 90 and
            // (90 - 90 + 360) % 360 = 0; adding 360 keeps the result from going negative.
            camera.setDisplayOrientation((camera_orientation - degrees + 360) % 360);
        }
    }
}
