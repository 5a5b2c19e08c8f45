package com.valdano.flavorFrame.viewTouch;

import android.content.Context;
import android.widget.TextView;

/**
 * A text sticker that the user drags, scales and turns through its ViewTouch.
 */
public class TextViewTouch extends TextView {

    public ViewTouch viewTouch;

    /**
     * ViewTouch makes itself this view's touch listener, and setting another one replaces it.
     */
    public TextViewTouch(Context context) {
        super(context);
        viewTouch = new ViewTouch(this);
    }
}
