package plutils_image.valdano.module.com.MUImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MUImage {

    /**
     * Writes the bitmap as a JPEG to <external storage, or the data directory when it is not
     * mounted>/album/fileName and has the media scanner add it.
     *
     * @return the file's absolute path, or null when it could not be written
     */
    public static String saveImage(Context context, Bitmap bitmap, String album, String fileName) {
        File root;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = Environment.getDataDirectory();
        }
        File dir = new File(root, album);
        File file = new File(dir, fileName);
        // mkdirs creates every missing parent, so an album name with slashes also works.
        dir.mkdirs();
        // Opening the stream replaces any file already there under that name.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100, the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // The scan starts only after the stream has closed, so it sees the whole file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
