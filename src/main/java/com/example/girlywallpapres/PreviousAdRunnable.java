/*
 * Runs after PreviousClickListener's delay and dismisses loadingDialog. With interstitialAd set,
 * it passes the activity to e and registers a PreviousAdCallback through c; otherwise it gives
 * pager.v the previous index directly.
 */
package com.example.girlywallpapres;

public class PreviousAdRunnable implements Runnable {
    public final PreviousClickListener listener;

    public PreviousAdRunnable(PreviousClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadingDialog.dismiss();
        if (listener.activity.interstitialAd != null) {
            listener.activity.interstitialAd.e(listener.activity);
            listener.activity.interstitialAd.c(new PreviousAdCallback(this));
        } else {
            listener.pager.v(listener.pager.getCurrentItem() - 1, true);
        }
    }
}
