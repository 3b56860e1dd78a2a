/*
 * Exercises the main screen as a user first meets it: start resolves the manifest's launcher
 * intent, builds Full_ImageActivity from it and settles the pager. Tests tap through ScreenHelper
 * and settle between steps; some reach the interstitialAd field by reflection. Others blank an
 * AdConfig key and restore it in finally, since AdConfig keeps one instance that every later start
 * reads. The checks cover paging with the sixth-step interstitial, the FAB menu and back, sharing
 * through a FileProvider, saving with and without the media permission, setting the wallpaper and
 * the banner.
 */
package com.lordalix.girly.wallpapers.girls;

import static android.os.Looper.getMainLooper;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.fileColour;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.settle;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.shownColour;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.tap;
import static com.lordalix.girly.wallpapers.girls.ScreenHelper.wallpaperColour;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import adutils.AdConfig;

/**
 * NATIVE graphics mode gives real pixels for the colour comparisons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /** Starts the app as a home screen does: the manifest's launcher entry, no extras. */
    private static Full_ImageActivity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent first means a manifest that pointed the launcher elsewhere
        // fails here, before any screen is built.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(Full_ImageActivity.class.getName(), launcher.activityInfo.name);
        // The resolved intent itself starts the activity, so the screen sees no extras, as it
        // would from a home screen.
        Full_ImageActivity activity = Robolectric.buildActivity(Full_ImageActivity.class, intent).setup().get();
        settle(pager(activity));
        return activity;
    }

    private static ViewPager pager(Full_ImageActivity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    private static Field interstitialField() throws Exception {
        // getDeclaredField finds only fields that Full_ImageActivity declares itself;
        // setAccessible lets the test read and write the field whatever its access.
        Field field = Full_ImageActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return field;
    }

    private static Object interstitial(Full_ImageActivity activity) throws Exception {
        return interstitialField().get(activity);
    }

    private static void openMenu(Full_ImageActivity activity) {
        tap(activity.mainFab);
        settle(pager(activity));
    }

    @Test
    public void startShowsFirstWallpaper() throws Exception {
        Full_ImageActivity activity = start();

        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(wallpaperColour(0), shownColour(pager(activity)));
        assertEquals("1", activity.countTextView.getText().toString());
        // assertSame requires the very Typeface object that the screen holds in customFont, not
        // just an equal one.
        assertSame(activity.customFont, activity.countTextView.getTypeface());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // At start the screen asks for READ_MEDIA_IMAGES with request code 101, the code that
        // later calls to onRequestPermissionsResult reuse.
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        // An interstitial is already loaded once start returns.
        assertNotNull(interstitial(activity));
    }

    @Test
    public void browseMovesOneWallpaperAndShowsAnAdOnTheSixthStep() throws Exception {
        Full_ImageActivity activity = start();
        ViewPager pager = pager(activity);
        for (int tap = 1; tap <= 4; tap++) {
            tap(activity.nextButton);
            settle(pager);
            assertEquals(tap, pager.getCurrentItem());
        }
        assertEquals("5", activity.countTextView.getText().toString());
        assertEquals(wallpaperColour(4), shownColour(pager));

        // The fifth next tap makes clickCounter 6: the page waits for the interstitial to close.
        Object shownAd = interstitial(activity);
        // performClick keeps the looper from idling, so the dialog is caught before the page
        // moves.
        activity.nextButton.performClick();
        assertTrue(activity.loadingDialog.isShowing());
        // Until the interstitial is done the page stays on 4; the settle that follows lets it
        // finish and the page moves to 5.
        assertEquals(4, pager.getCurrentItem());
        settle(pager);
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(5, pager.getCurrentItem());
        assertEquals("6", activity.countTextView.getText().toString());
        assertNotNull(interstitial(activity));
        assertNotSame(shownAd, interstitial(activity));

        tap(activity.previousButton);
        settle(pager);
        assertEquals(4, pager.getCurrentItem());
        // Going back from 5 puts the count back to "5".
        assertEquals("5", activity.countTextView.getText().toString());
    }

    @Test
    public void browseWithoutInterstitialMovesAtOnce() throws Exception {
        // An ad unit id is set, but no ad has loaded (yet, or at all): no dialog is left up.
        Full_ImageActivity notLoaded = start();
        // Nulling the loaded ad leaves the screen with an ad unit id but nothing to show.
        interstitialField().set(notLoaded, null);
        // With false the page changes at once, without a smooth scroll, so no settle is needed
        // before the tap.
        pager(notLoaded).setCurrentItem(3, false);
        notLoaded.previousButton.performClick();
        // Unlike the older screen, no dialog comes up when there is no ad, and the page moves from
        // 3 to 2 at once.
        assertFalse(notLoaded.loadingDialog.isShowing());
        assertEquals(2, pager(notLoaded).getCurrentItem());

        // The real id is saved so that finally can restore it for the tests that run later.
        String interstitialId = AdConfig.getInstance().getValue("InterstitialDetail");
        AdConfig.getInstance().setProperty("InterstitialDetail", "");
        try {
            Full_ImageActivity activity = start();
            // With an empty id the screen holds no interstitial at all.
            assertNull(interstitial(activity));
            // The first previous tap makes clickCounter 0, a sixth step; with no ad the page moves.
            pager(activity).setCurrentItem(3, false);
            activity.previousButton.performClick();
            assertFalse(activity.loadingDialog.isShowing());
            assertEquals(2, pager(activity).getCurrentItem());
        } finally {
            AdConfig.getInstance().setProperty("InterstitialDetail", interstitialId);
        }
    }

    @Test
    public void menuOpensAndClosesAndBackLeaves() throws Exception {
        Full_ImageActivity activity = start();
        // The share row is kept as a reference so the same view can be checked after the menu
        // closes.
        View shareRow = activity.shareLayout;
        openMenu(activity);
        assertEquals(View.VISIBLE, shareRow.getVisibility());
        assertEquals(View.VISIBLE, activity.wallpaperLayout.getVisibility());

        // A second tap on the main button closes the menu and hides the share row again.
        tap(activity.mainFab);
        settle(pager(activity));
        assertEquals(View.GONE, shareRow.getVisibility());

        openMenu(activity);
        // Back with the menu open closes it and does not finish the activity.
        activity.onBackPressed();
        settle(pager(activity));
        assertEquals(View.GONE, shareRow.getVisibility());
        assertFalse(activity.isFinishing());

        // The on-screen back button, with the menu shut, finishes the activity.
        tap(activity.backButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheShownWallpaperThroughTheFileProvider() throws Exception {
        Full_ImageActivity activity = start();
        // Moving to page 1 first means the shared file must follow the current page, not the first
        // one.
        tap(activity.nextButton);
        settle(pager(activity));
        openMenu(activity);
        tap(activity.shareFab);

        File shared = new File(activity.getExternalCacheDir(), "logicchip.png");
        assertEquals(shownColour(pager(activity)), fileColour(shared));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri from the app's FileProvider authority, not a file Uri.
        assertEquals("content", stream.getScheme());
        assertEquals("com.lordalix.girly.wallpapers.girls.provider", stream.getAuthority());
        // The share text ends with the store details path for the app's package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lordalix.girly.wallpapers.girls"));
    }

    private static File[] savedImages() {
        // The main screen saves under DCIM in Girly Wallpaper.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Girly Wallpaper");
        File[] images = folder.listFiles();
        // listFiles returns null while the folder does not exist, so that case becomes an empty
        // array and counts read 0 before the first save.
        return images == null ? new File[0] : images;
    }

    @Test
    public void saveWritesTheShownWallpaperWithPermission() throws Exception {
        // The permission is granted before start so that the save writes at once instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Full_ImageActivity activity = start();
        openMenu(activity);
        tap(activity.saveFab);

        File[] saved = savedImages();
        assertEquals(1, saved.length);
        // Names here are image_ followed by digits.
        assertTrue(saved[0].getName().matches("image_\\d+\\.png"));
        assertEquals(shownColour(pager(activity)), fileColour(saved[0]));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // Two more seconds of looper time let work the save posted for later run before the test
        // ends.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void saveAsksPermissionAndSavesThePendingImageOnGrant() throws Exception {
        Full_ImageActivity activity = start();
        tap(activity.nextButton);
        settle(pager(activity));
        openMenu(activity);
        // The request made at start is kept so that a new request on save can be told apart from
        // it.
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        tap(activity.saveFab);
        // Without the permission, save only asks: nothing is written yet.
        assertEquals(0, savedImages().length);
        assertNotSame(atStart, shadowOf(activity).getLastRequestedPermission());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;

        // A denial shows the toast and still writes nothing.
        activity.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is required to save images.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedImages().length);

        // A grant saves the image that was asked for earlier, page 1, whose colour must match what
        // is shown.
        activity.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, savedImages().length);
        assertEquals(shownColour(pager(activity)), fileColour(savedImages()[0]));
    }

    @Test
    public void setWallpaperHandsTheShownWallpaperToWallpaperManager() throws Exception {
        Full_ImageActivity activity = start();
        openMenu(activity);
        tap(activity.wallpaperFab);

        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The bitmap read back for FLAG_SYSTEM is the home-screen wallpaper that the screen set.
        assertEquals(shownColour(pager(activity)),
                shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerLoadsIntoTheAdArea() throws Exception {
        Full_ImageActivity activity = start();
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        ShimmerFrameLayout shimmer = activity.findViewById(R.id.load_banner);
        // With a network and a BannerDetail id, the ad area stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutone).getVisibility());
        // Exactly one child with a real height means one banner was added and laid out.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).getHeight() > 0);
        assertFalse(shimmer.isShimmerStarted());
        // The shimmer is stopped and hidden, as BannerAdListener.onAdLoaded does.
        assertEquals(View.GONE, shimmer.getVisibility());
    }

    @Test
    public void bannerAreaHiddenWithoutAnId() throws Exception {
        String bannerId = AdConfig.getInstance().getValue("BannerDetail");
        // An empty id turns the banner off, the same as a key missing from the file, since
        // getValue returns an empty string for both.
        AdConfig.getInstance().setProperty("BannerDetail", "");
        try {
            Full_ImageActivity activity = start();
            assertEquals(View.GONE, activity.findViewById(R.id.layoutone).getVisibility());
            // With no id the ad area is hidden and the container gets no child, so no ad view is
            // built at all.
            assertEquals(0, ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildCount());
        } finally {
            // Restoring the id keeps later tests' starts from seeing the blank value.
            AdConfig.getInstance().setProperty("BannerDetail", bannerId);
        }
    }
}
