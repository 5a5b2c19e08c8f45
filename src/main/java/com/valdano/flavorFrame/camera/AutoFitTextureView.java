package com.valdano.flavorFrame.camera;

import android.content.Context;
import android.view.TextureView;

/**
 * The view that shows the camera's preview.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * With only this constructor it cannot be inflated from XML and has to be built in code.
     */
    public AutoFitTextureView(Context context) {
        super(context);
    }
}
