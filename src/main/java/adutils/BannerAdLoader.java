package adutils;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.gallery.ui.common.BannerAdListener;
import d.e.b.a.a.f_2;
import d.e.b.a.a.g;
import d.e.b.a.a.i;

/**
 * Loads a banner into the container; the shimmer runs until it is loaded. On a failed load
 * BannerAdListener hides the ad area (the screen's layoutone, here adLayout).
 */
public class BannerAdLoader {
    private static final BannerAdLoader instance = new BannerAdLoader();

    public static BannerAdLoader getInstance() {
        return instance;
    }

    public void loadBanner(Activity activity, String adUnitId, FrameLayout container,
                           ShimmerFrameLayout shimmer, RelativeLayout adLayout) {
        i adView = new i(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(g.q);
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(new BannerAdListener(activity, shimmer, container));
        adView.a(new f_2(new f_2.a()));
    }
}
