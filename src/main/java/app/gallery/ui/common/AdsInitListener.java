package app.gallery.ui.common;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

/**
 * Told when the ad SDK has started; the screen's ads need nothing more from it.
 */
public class AdsInitListener implements MobileAds.InitListener {
    public AdsInitListener(Activity activity) {
    }

    @Override
    public void onInitialized() {
        Log.d("AdsInitListener", "ads ready");
    }
}
