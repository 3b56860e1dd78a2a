/*
 * Drives the banner's outcome for one screen: BannerAdLoader builds this listener with that
 * screen's shimmer and container, and the two ad callbacks then decide which of those views the
 * user sees.
 */
package app.gallery.ui.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordalix.girly.wallpapers.girls.R;

import d.e.b.a.a.AdListener;
import d.e.b.a.a.m;

/**
 * A loaded banner replaces the shimmer in the ad area; a failed one hides the ad area, layoutone.
 */
public class BannerAdListener implements AdListener {
    public final Activity activity;
    public final ShimmerFrameLayout shimmer;
    public final FrameLayout container;

    public BannerAdListener(Activity activity, ShimmerFrameLayout shimmer, FrameLayout container) {
        this.activity = activity;
        this.shimmer = shimmer;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // Stopping the shimmer before hiding it ends its animation as well as its visibility.
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(m error) {
        // A failure hides the view found by layoutone on the activity, not the container it was
        // given, and leaves the shimmer as it was.
        activity.findViewById(R.id.layoutone).setVisibility(View.GONE);
    }
}
