package com.valdano.flavorFrame.camera.Utils;

import android.app.Activity;
import android.media.MediaScannerConnection;

import java.io.File;

public class CameraUtils {

    /**
     * Has the media scanner add the file, so that the gallery shows it.
     */
    public static void refreshGallery(Activity activity, File file) {
        // The scan runs asynchronously, and without a callback the caller is never told when it
        // finishes. With null MIME types the scanner infers the type from the file's extension.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
    }
}
