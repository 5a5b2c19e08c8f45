package com.valdano.flavorFrame.viewTouch;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image sticker that the user drags, scales and turns through its ViewTouch.
 */
public class ImageViewTouch extends ImageView {

    public ViewTouch viewTouch;

    /**
     * ViewTouch makes itself this view's touch listener, and setting another one replaces it.
     */
    public ImageViewTouch(Context context) {
        super(context);
        viewTouch = new ViewTouch(this);
    }
}
