package valdano.com.modulegoogle.PLAdds;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A full-screen ad that starts loading when it is made and shows once it has loaded.
 */
public class PLAdInterstitial {

    private final InterstitialAd interstitial;

    public PLAdInterstitial(Context context, String adUnitId) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        // Loading starts here, once for each instance.
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public void displayInterstitial() {
        // If the ad has not finished loading, nothing happens, and the call is not remembered for
        // later.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
