/*
 * Finishes a Next tap that took the ad path: b passes the index after the current item to pager.v,
 * clears interstitialAd and calls loadInterstitialAd.
 */
package com.example.girlywallpapres;

import d.e.b.a.a.l;

public class NextAdCallback extends l {
    public final NextAdRunnable runnable;

    public NextAdCallback(NextAdRunnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public void b() {
        runnable.listener.pager.v(runnable.listener.pager.getCurrentItem() + 1, true);
        runnable.listener.activity.interstitialAd = null;
        runnable.listener.activity.loadInterstitialAd();
    }
}
