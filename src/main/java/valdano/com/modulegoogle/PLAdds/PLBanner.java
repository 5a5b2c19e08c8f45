package valdano.com.modulegoogle.PLAdds;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PLBanner {

    /**
     * A banner for the ad unit, already asked to load its ad.
     */
    public static AdView createBanner(String adUnitId, Context context) {
        // AdSize.BANNER is 320x50 dp. The caller still has to add the view to a layout.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
