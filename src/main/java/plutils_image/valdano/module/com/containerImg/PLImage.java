package plutils_image.valdano.module.com.containerImg;

import android.content.Context;
import android.net.Uri;

/**
 * A picture at a file://, content:// or file:///android_asset/ Uri.
 */
public class PLImage {

    private final Context context;
    private final Uri uri;

    public PLImage(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * Each call returns a new loader, and nothing loads until draw or getBitmap is called.
     */
    public DrawableResource getPicture() {
        return new DrawableResource(context, uri);
    }
}
