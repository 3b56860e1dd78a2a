/*
 * Finishes a Previous tap that took the ad path: b passes the index before the current item to
 * pager.v, clears interstitialAd and calls loadInterstitialAd.
 */
package com.example.girlywallpapres;

import d.e.b.a.a.l;

public class PreviousAdCallback extends l {
    public final PreviousAdRunnable runnable;

    public PreviousAdCallback(PreviousAdRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void b() {
        runnable.listener.pager.v(runnable.listener.pager.getCurrentItem() - 1, true);
        runnable.listener.activity.interstitialAd = null;
        runnable.listener.activity.loadInterstitialAd();
    }
}
