/*
 * Stand-in for the ads SDK's full-screen ad (com.google.android.gms.ads), which is a service that
 * is not rebuilt here: it never loads an ad, so there is never one to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Asks for an ad; none ever comes. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
