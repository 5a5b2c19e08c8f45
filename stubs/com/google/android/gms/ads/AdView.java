/*
 * Stand-in for the ads SDK's banner view (com.google.android.gms.ads), which is a service that is
 * not rebuilt here: an empty view that never fills an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, unlike the SDK, which sizes the banner by it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Asks for an ad; none ever comes. */
    public void loadAd(AdRequest request) {
    }

    /** With no ad in it, the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
