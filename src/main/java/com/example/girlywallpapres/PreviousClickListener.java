/*
 * Handles the previous button. It closes an open menu, decrements the shared clickCounter, then
 * either passes the previous index to pager.v or shows loadingDialog and schedules a
 * PreviousAdRunnable.
 */
package com.example.girlywallpapres;

import android.os.Handler;
import android.view.View;

public class PreviousClickListener implements View.OnClickListener {
    public final Full_ImageActivity activity;
    public final CustomViewPager pager;

    public PreviousClickListener(Full_ImageActivity activity, CustomViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        if (activity.menuOpen) {
            activity.collapseMenu();
        }

        activity.clickCounter--;

        // Every sixth navigation goes through an interstitial ad
        if (activity.clickCounter % 6 == 0) {
            activity.loadingDialog.show();

            // The same 2 s delay as Next, on the Handler of the click's thread.
            new Handler().postDelayed(new PreviousAdRunnable(this), 2000);
        } else {
            pager.v(pager.getCurrentItem() - 1, true);
        }
    }
}
