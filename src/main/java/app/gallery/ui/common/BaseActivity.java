/*
 * Gives the older screen a field for its banner view, plus a static network check that
 * AdsBaseActivity.shouldShowAd also calls.
 */
package app.gallery.ui.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Base of the older screen: holds its banner view.
 */
public class BaseActivity extends Activity {
    public d.e.b.a.a.i adView;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network at all, a null here, counts as offline.
        return network != null && network.isConnected();
    }
}
