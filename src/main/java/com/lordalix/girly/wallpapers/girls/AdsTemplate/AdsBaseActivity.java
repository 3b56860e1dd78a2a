package com.lordalix.girly.wallpapers.girls.AdsTemplate;

import android.app.Activity;
import android.content.Context;

import app.gallery.ui.common.BaseActivity;

/**
 * Base of the main screen.
 */
public class AdsBaseActivity extends Activity {

    /**
     * Ads are offered only with a network.
     */
    public static boolean shouldShowAd(Context context) {
        return BaseActivity.isNetworkAvailable(context);
    }
}
