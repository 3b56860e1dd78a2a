/*
 * Drives the older Full_ImageActivity through Robolectric as a user would, then checks what
 * reaches the screen, the files and the system services. Each test opens the screen with launch,
 * which lets the pager settle. It then taps through ScreenHelper and settles again before
 * asserting, because smooth scrolls and menu animations finish only after frames pass. The tests
 * cover opening at a given page with swiping off, the interstitial on a sixth step, the FAB menu
 * and back, share, save, set-wallpaper, the banner and the loading dialog across pause and
 * destroy.
 */
package com.example.girlywallpapres;

import static android.os.Looper.getMainLooper;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.fileColour;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.settle;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.shownColour;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.tap;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.wallpaperColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordalix.girly.wallpapers.girls.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics mode makes drawing real, so shownColour and fileColour compare actual pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderScreenTest {

    /** Opens the older screen by an explicit intent with the "position" extra. */
    private static ActivityController<Full_ImageActivity> launch(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Full_ImageActivity.class)
                .putExtra("position", position);
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views have sizes before anything is tapped or drawn.
        ActivityController<Full_ImageActivity> controller = Robolectric.buildActivity(Full_ImageActivity.class, intent).setup();
        // Settling here lets the pager reach its start page before a test asserts.
        settle(pager(controller.get()));
        return controller;
    }

    private static CustomViewPager pager(Full_ImageActivity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    /**
     * The settle lets the FAB opening animation run to its end, where FabOpenListener turns the
     * main button to 180 degrees.
     */
    private static void openMenu(Full_ImageActivity activity) {
        tap(activity.mainFab);
        settle(pager(activity));
    }

    @Test
    public void opensAtPositionWithSwipingOff() {
        Full_ImageActivity activity = launch(2).get();
        CustomViewPager pager = pager(activity);
        assertEquals(2, pager.getCurrentItem());
        // The count is one-based: position 2 reads "3".
        assertEquals("3", activity.countView.getText().toString());
        assertEquals(wallpaperColour(2), shownColour(pager));

        long now = SystemClock.uptimeMillis();
        // A leftward drag of 290 pixels, from x 300 to x 10 over 40 ms, is sent straight to the
        // pager; staying on page 2 after it shows that swipes do not page.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, 200, 0));
        settle(pager);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void browseMovesOneWallpaperAndShowsAnAdOnTheSixthStep() {
        Full_ImageActivity activity = launch(0).get();
        CustomViewPager pager = pager(activity);
        // Each of the four taps moves exactly one page, from 0 to 4, and is settled before the
        // next one so the scroll has ended.
        for (int tap = 1; tap <= 4; tap++) {
            tap(activity.nextButton);
            settle(pager);
            assertEquals(tap, pager.getCurrentItem());
        }
        assertEquals("5", activity.countView.getText().toString());

        // The fifth next tap makes clickCounter 6: the loading dialog, then the interstitial.
        Object shownAd = activity.interstitialAd;
        // performClick rather than tap, because tap idles the looper and would run the delayed
        // step before the dialog could be seen.
        activity.nextButton.performClick();
        assertTrue(activity.loadingDialog.isShowing());
        // At 1999 ms the dialog is still up and the page still on 4, so the move waits at least
        // that long; the 960 ms that settle adds then lets the wait end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(activity.loadingDialog.isShowing());
        assertEquals(4, pager.getCurrentItem());
        settle(pager);
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(5, pager.getCurrentItem());
        assertEquals("6", activity.countView.getText().toString());
        // After the ad step the screen again holds an ad, and not the one just used.
        assertNotNull(activity.interstitialAd);
        assertNotSame(shownAd, activity.interstitialAd);

        // Back from 5 lands on 4 and shows wallpaper 4, so previous also moves one page.
        tap(activity.previousButton);
        settle(pager);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(wallpaperColour(4), shownColour(pager));
    }

    @Test
    public void sixthStepWithoutAnAdStillMoves() {
        Full_ImageActivity activity = launch(3).get();
        // The ad field is cleared so that the sixth step finds no ad.
        activity.interstitialAd = null;
        // From 1, a previous tap makes clickCounter 0, a sixth step.
        activity.previousButton.performClick();
        assertTrue(activity.loadingDialog.isShowing());
        // Here 2000 ms is enough for the dialog to close and for the page to move from 3 to 2
        // without any ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(2, pager(activity).getCurrentItem());
    }

    @Test
    public void menuOpensAndBackClosesItThenLeaves() {
        Full_ImageActivity activity = launch(0).get();
        openMenu(activity);
        assertTrue(activity.menuOpen);
        // The 180 degrees is the rotation that FabOpenListener sets when the opening animation
        // ends.
        assertEquals(180f, activity.mainFab.getRotation(), 0f);
        assertEquals(View.VISIBLE, activity.shareLayout.getVisibility());

        // Back with the menu open only closes it: the menu flag drops, the share row goes and the
        // activity keeps running.
        activity.onBackPressed();
        settle(pager(activity));
        assertFalse(activity.menuOpen);
        assertEquals(View.GONE, activity.shareLayout.getVisibility());
        assertFalse(activity.isFinishing());

        // Only the on-screen back button, pressed with the menu shut, finishes the activity.
        tap(activity.backButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheShownWallpaperAsAFile() {
        Full_ImageActivity activity = launch(1).get();
        openMenu(activity);
        tap(activity.findViewById(R.id.fab1));

        // The screen writes the shown page to logicchip.png in the external cache; matching its
        // centre colour to the screen's centre colour shows that the current page is shared.
        File shared = new File(activity.getExternalCacheDir(), "logicchip.png");
        assertEquals(shownColour(pager(activity)), fileColour(shared));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The older screen shares a plain file Uri, unlike the main screen's content Uri.
        assertEquals(Uri.fromFile(shared), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Loading...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheShownWallpaperAndAsksForAScan() throws Exception {
        Full_ImageActivity activity = launch(4).get();
        // The older screen saves into a folder at the root of external storage, not under DCIM as
        // the main screen does.
        File folder = new File(Environment.getExternalStorageDirectory(), "Girly HD Wallpaper");
        // A file stands where the folder goes, so nothing can be written: the screen says so.
        assertTrue(folder.createNewFile());
        openMenu(activity);
        tap(activity.findViewById(R.id.fab2));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error saving image"));
        assertTrue(folder.delete());

        // Settling before reopening the menu lets the failed save's screen state finish its
        // animations first.
        settle(pager(activity));
        openMenu(activity);
        tap(activity.findViewById(R.id.fab2));
        File[] saved = folder.listFiles();
        // Exactly one file after the retry shows that the failed attempt left nothing behind in
        // the new folder.
        assertEquals(1, saved.length);
        // The name is image followed by digits with no separator, unlike the main screen's image_
        // form.
        assertTrue(saved[0].getName().matches("image\\d+\\.png"));
        assertEquals(shownColour(pager(activity)), fileColour(saved[0]));
        // The saved path has to have been handed to MediaScannerConnection.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperHandsTheShownWallpaperToWallpaperManager() {
        Full_ImageActivity activity = launch(5).get();
        openMenu(activity);
        tap(activity.findViewById(R.id.fab3));

        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The bitmap read back for FLAG_SYSTEM is the home-screen wallpaper that the screen set.
        assertEquals(shownColour(pager(activity)),
                shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp")
    public void bannerGetsTheAdaptiveSizeAndShowsWhenLoaded() {
        Full_ImageActivity activity = launch(0).get();
        // The banner's unit id comes from the BannerDetailPage string resource, not from AdConfig.
        assertEquals(activity.getString(R.string.BannerDetailPage), activity.adView.adUnitId);
        // 700 dp wide gives round(700 / 728 * 90) = 87, capped by 15% of 400 dp = 60.
        assertEquals(700, activity.adView.adSize.width);
        assertEquals(60, activity.adView.adSize.height);
        assertTrue(activity.adView.adSize.d_4);
        ShimmerFrameLayout shimmer = activity.findViewById(R.id.load_banner);
        // A stopped, hidden shimmer and a banner laid out 60 pixels high show that the load
        // callback ran.
        assertFalse(shimmer.isShimmerStarted());
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(60, activity.adView.getHeight());
    }

    @Test
    public void bannerAreaHiddenWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes BaseActivity.isNetworkAvailable false, so the screen builds
        // no banner and hides layoutone.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Full_ImageActivity activity = launch(0).get();
        assertNull(activity.adView);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutone).getVisibility());
    }

    @Test
    public void pauseDismissesAndDestroyCancelsTheLoadingDialog() {
        ActivityController<Full_ImageActivity> controller = launch(0);
        Full_ImageActivity activity = controller.get();
        activity.loadingDialog.show();
        // Pausing alone takes the shown dialog down.
        controller.pause();
        assertFalse(activity.loadingDialog.isShowing());

        activity.loadingDialog.show();
        // Going on to stop and destroy closes a dialog shown again after the pause.
        controller.stop().destroy();
        assertFalse(activity.loadingDialog.isShowing());
        TextView text = activity.loadingDialog.findViewById(R.id.loading_dialog_tv);
        // After destroy the loading text is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, text.getVisibility());
    }
}
