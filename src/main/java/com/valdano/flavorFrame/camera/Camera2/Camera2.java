/*
 * Drives the back camera with the camera2 API. openCamera sets the texture view's transform and
 * then asks for the device. Once the device opens, startPreview wraps the view's surface, makes a
 * capture session on it and repeats a preview request there. cameraDevice and session are filled
 * in by those callbacks and cleared by closeCamera, which the device callbacks also call on
 * disconnect or error.
 */
package com.valdano.flavorFrame.camera.Camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.valdano.flavorFrame.camera.PLCameraInterface;

import java.util.Collections;

/**
 * The back camera through android.hardware.camera2, previewed in mTextureView.
 */
public class Camera2 extends PLCameraInterface {

    private CameraDevice cameraDevice = null;
    private CameraCaptureSession session = null;

    public Camera2(Activity activity) {
        super(activity);
    }

    @Override
    public void openCamera(int width, int height) {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // The first camera whose LENS_FACING is BACK is opened and the method returns; a
            // camera without that key is passed over.
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    configureTransform(width, height);
                    // With a null handler the callbacks run on the calling thread's looper; the
                    // device can only be used from onOpened, so the preview starts there.
                    manager.openCamera(id, new CameraDevice.StateCallback() {
                        @Override
                        public void onOpened(CameraDevice camera) {
                            cameraDevice = camera;
                            startPreview();
                        }

                        @Override
                        public void onDisconnected(CameraDevice camera) {
                            closeCamera();
                        }

                        @Override
                        public void onError(CameraDevice camera, int error) {
                            closeCamera();
                        }
                    }, null);
                    return;
                }
            }
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
        }
    }

    private void startPreview() {
        try {
            Surface surface = new Surface(mTextureView.getSurfaceTexture());
            // The builder is final so that the session callback can build the request once the
            // session is configured.
            final CaptureRequest.Builder request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            request.addTarget(surface);
            // The session's callbacks are delivered on the main thread through this handler.
            cameraDevice.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session = captureSession;
                    try {
                        captureSession.setRepeatingRequest(request.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeCamera() {
        if (session != null) {
            session.close();
            session = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    @Override
    public void configureTransform(int viewWidth, int viewHeight) {
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;
        Matrix matrix = new Matrix();
        // ROTATION_90 is 1 and ROTATION_270 is 3, so 90 * (rotation - 2) turns by -90 or 90
        // degrees about the centre. The scale first swaps the aspect: for a 1080 by 1920 view it
        // is 1920/1080 ≈ 1.78 across and 1080/1920 = 0.5625 down.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            // a quarter turn swaps the preview's sides
            matrix.postScale((float) viewHeight / viewWidth, (float) viewWidth / viewHeight, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180, centerX, centerY);
        }
        // At ROTATION_0 the matrix stays the identity, which clears any earlier transform.
        mTextureView.setTransform(matrix);
    }
}
