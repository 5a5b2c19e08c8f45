/*
 * Wraps a Uri and its Context for Glide; instances are made through PLImage.getPicture, since the
 * constructor is package-private.
 */
package plutils_image.valdano.module.com.containerImg;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads a picture through Glide, into a view or as a Bitmap.
 */
public class DrawableResource {

    private final Context context;
    private final Uri uri;

    DrawableResource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void draw(ImageView view) {
        Glide.with(context).load(uri).into(view);
    }

    public void getBitmap(BitmapImageViewTarget target) {
        // asBitmap makes Glide decode to a Bitmap and hand it to the given target instead of a
        // view.
        Glide.with(context).load(uri).asBitmap().into(target);
    }
}
