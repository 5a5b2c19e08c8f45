/*
 * Base for camera backends: it holds the Activity, the preview's AutoFitTextureView and a picture
 * callback, and lets subclasses supply opening, closing and view transforms. Capture hands a
 * bitmap to whatever listener is set. The path, URI and File overloads first install a listener
 * that saves the bitmap as a PNG and asks CameraUtils to refresh the gallery for that file.
 */
package com.valdano.flavorFrame.camera;

import android.app.Activity;
import android.graphics.Bitmap;

import com.valdano.flavorFrame.camera.Utils.CameraUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;

abstract public class PLCameraInterface {

    public AutoFitTextureView mTextureView;

    protected InterfaceGetPicture takePictureCallback = null;

    protected Activity activity;

    protected PLCameraInterface(Activity _activity) {
        activity = _activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected InterfaceGetPicture getTakePictureListener() {
        return takePictureCallback;
    }

    abstract public void openCamera(int width, int height);
    abstract public void closeCamera();

    /**
     * The picture is the preview's current frame.
     */
    public void takePicture() {
        // Without a listener the call does nothing; with one, mTextureView must already be set.
        if (getTakePictureListener() != null) {
            getTakePictureListener().getPicture(mTextureView.getBitmap());
        }
    }

    abstract public void configureTransform(int viewWidth, int viewHeight);

    public void takePicture(String path) {
        takePicture(new File(path));
    }

    public void takePicture(String path, String filename) {
        takePicture(new File(path, filename));
    }

    public void takePicture(URI u) {
        takePicture(new File(u.getPath()));
    }

    /**
     * Replaces any earlier listener, so later plain takePicture calls keep writing to this same
     * file until another listener is set.
     */
    public void takePicture(final File f)
    {
        setTakePictureListener(new InterfaceGetPicture() {
            @Override
            public void getPicture(Bitmap bitmap) {
                try {
                    FileOutputStream fos = new FileOutputStream(f);
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();

                    CameraUtils.refreshGallery(getActivity(), f);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        takePicture();
    }

    public interface InterfaceGetPicture {
        public void getPicture(Bitmap bitmap);
    }

    public void setTakePictureListener( InterfaceGetPicture _callback) {
        takePictureCallback = _callback;
    }
}
