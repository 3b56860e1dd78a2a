/*
 * Runs after NextClickListener's delay and dismisses loadingDialog. With interstitialAd set, it
 * passes the activity to e and registers a NextAdCallback through c; otherwise it gives pager.v
 * the next index directly.
 */
package com.example.girlywallpapres;

public class NextAdRunnable implements Runnable {
    public final NextClickListener listener;

    public NextAdRunnable(NextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadingDialog.dismiss();
        if (listener.activity.interstitialAd != null) {
            listener.activity.interstitialAd.e(listener.activity);
            listener.activity.interstitialAd.c(new NextAdCallback(this));
        } else {
            listener.pager.v(listener.pager.getCurrentItem() + 1, true);
        }
    }
}
