/*
 * A full-screen pager over the bundled wallpaper images that lets the user share, save or set the
 * current image through a floating action menu, while also showing a banner and interstitial ads.
 * onCreate wires everything together: it reads the starting index from the launching Intent,
 * attaches an ImagePagerAdapter, and installs click handlers that all read the pager's current
 * item to pick an entry of ImagePagerAdapter.wallpapers. The previous and next buttons share one
 * step counter, and an interstitial can be offered before the page moves. Saving goes through a
 * storage-permission check whose result may arrive later in onRequestPermissionsResult, so the
 * decoded bitmap and host context are kept in fields between the two calls.
 */
package com.lordalix.girly.wallpapers.girls;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.example.girlywallpapres.CustomViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordalix.girly.wallpapers.girls.AdsTemplate.AdsBaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import q2.f_2;
import q2.k_2;
import q2.l_2;

public class Full_ImageActivity extends AdsBaseActivity
{
    /**
     * Step counter shared by the previous and next buttons. It starts at 1, so five next taps
     * bring it to 6 and reach the first ad step, while a single previous tap brings it to 0, which
     * also satisfies the modulo check.
     */
    int clickCounter = 1;

    /**
     * Request code that links requestPermissions to the matching branch in
     * onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION_CODE = 101;

    /**
     * Context used for the toasts, the scanner and the broadcast in saveImage. saveImageAt sets
     * it, so saveImage must not run before saveImageAt has run once.
     */
    private Context hostContext;
    /**
     * Most recent scanner connection. The callback inside saveImage reads this field, so a newer
     * save replaces it.
     */
    private MediaScannerConnection mediaScanner;
    ProgressDialog loadingDialog;
    String interstitialAdId;
    /**
     * Set by the success callback in loadInterstitialAd and cleared on load error or after the
     * completion callback runs. The navigation handlers fall back to a plain page move while it is
     * null.
     */
    private b3.a_2 interstitialAd;
    Typeface customFont;
    FloatingActionButton mainFab, shareFab, saveFab,wallpaperFab;
    LinearLayout shareLayout, saveLayout,wallpaperLayout;
    /**
     * Tracks whether the three action rows are out. Back presses, navigation taps and the
     * end-of-animation listener in collapseFabMenu all read it.
     */
    boolean fabExpanded = false;
    ImageView backButton, nextButton, previousButton;
    TextView countTextView, emptyTextView;
    /**
     * One-based page number shown in countTextView, updated while the pager scrolls.
     */
    private int pageNumber = 1;
    /**
     * One-based form of the starting index, for example extra 4 gives 5.
     */
    int displayPosition;
    /**
     * Bitmap kept after a save request so it can still be written if permission is granted later.
     */
    Bitmap currentBitmap;


    /**
     * Returns true only if every listed permission is already held. Otherwise it starts a request
     * and returns false, and the outcome arrives later in onRequestPermissionsResult.
     */
    private boolean checkStoragePermission() {
        String[] permissions;
        // From API 33 the media-images read permission is checked, and on older versions the
        // legacy write-storage permission is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested as soon as one permission is missing, so with one
                // entry the result has exactly one grant value.
                ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSION_CODE);
                return false;  // Permission not granted
            }
        }
        return true;  // Permission granted
    }


    private void collapseFabMenu() {
        fabExpanded = false;
        // Undoes the +180 rotation that expandFabMenu applied.
        mainFab.animate().rotationBy(-180);
        shareLayout.animate().translationY(0);
        saveLayout.animate().translationY(0);
        // The listener sits on the last of the three animations. When it ends, all rows are back
        // at offset 0 and can be hidden.
        wallpaperLayout.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The menu may have been reopened before the slide-back finished, so the rows are
                // hidden only if it is still closed.
                if (!fabExpanded) {
                    shareLayout.setVisibility(View.GONE);
                    saveLayout.setVisibility(View.GONE);
                    wallpaperLayout.setVisibility(View.GONE);
                }
                // Snaps the rotation to exactly -180 in case the relative rotation left it
                // slightly off or at another multiple.
                if (mainFab.getRotation() != -180f) {
                    mainFab.setRotation(-180f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Writes the bitmap as a full-quality PNG into a folder under the public DCIM directory, then
     * makes it visible to the media store both through a scanner connection and through a scan
     * broadcast. Errors are reported with toasts on hostContext.
     */
    private void saveImage(Bitmap image) {
        // Directory to save images
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + File.separator + "Girly Wallpaper");

        boolean success = true;
        // mkdirs returns false both on failure and when the folder already exists, so isDirectory
        // separates an existing folder, which still counts as success, from a real failure.
        if (!storageDir.mkdirs()) {
            if (!storageDir.isDirectory()) {
                storageDir.mkdirs();
                success = false;
            }
        }

        if (success) {
            // The millisecond timestamp keeps names distinct across saves, for example
            // image_<millis>.png.
            String name = "image_" + Calendar.getInstance().getTimeInMillis() + ".png";
            File imageFile = new File(storageDir, name);
            try {
                OutputStream fOut = new FileOutputStream(imageFile);
                image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();

                Toast.makeText(hostContext, "Image Saved", Toast.LENGTH_LONG).show();
                Log.d("CVHECKiMAGpATH", "saveImageToAppStorage: " + imageFile.getPath());


                // The scan can only be requested once the connection reports it is connected, so
                // scanFile is called from that callback and not right after connect.
                mediaScanner = new MediaScannerConnection(hostContext, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        mediaScanner.scanFile(imageFile.getPath(), null);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // Log for debugging
                        Log.d("SCAN", "Image scanned: " + path);
                    }
                });

                mediaScanner.connect();

// Disconnect after a fixed delay
                final MediaScannerConnection scanner = mediaScanner;
                // Closes the connection 2000 ms later on this thread's looper. The local copy
                // ensures the connection opened here is the one closed, even if a later save has
                // replaced the field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanner.disconnect();
                    }
                }, 2000);


                // Ask the media scanner to pick up the new file
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // A plain file Uri is broadcast so the media scanner also picks the file up
                // through the broadcast path.
                Uri contentUri = Uri.fromFile(imageFile);
                mediaScanIntent.setData(contentUri);
                hostContext.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(hostContext, "Error saving image: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(hostContext, "Failed to create directory for image saving", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Decodes the given drawable resource, writes it to the external cache, and offers it to other
     * apps through a share chooser. Failures are only printed.
     */
    private void shareImage(int imageResId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId);

        try {
            // A fixed file name is used, so each share overwrites the previous cached copy.
            File cachePath = new File(getExternalCacheDir(), "logicchip.png");
            FileOutputStream stream = new FileOutputStream(cachePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();

            // Set file to be readable by other apps
            cachePath.setReadable(true, false);

            // The authority is the package name plus ".provider", and it must match a FileProvider
            // declared under that authority or getUriForFile throws, which ends up in the catch
            // below.
            Uri imagePath = FileProvider.getUriForFile(this, getPackageName() + ".provider", cachePath);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // NEW_TASK is set first with setFlags, which replaces any existing flags, and the read
            // grant is added afterwards with addFlags so it is kept.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            shareIntent.putExtra(Intent.EXTRA_STREAM, imagePath);

            shareIntent.putExtra(Intent.EXTRA_TEXT, "Beautiful and Best Wallpapers for your mobile phone. \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("image/png");

            // Lets the receiving app open the content Uri without holding storage permission
            // itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, "Share Wallpaper via"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An open action menu takes the first back press, and only a second press leaves the
        // activity.
        if (fabExpanded) {
            collapseFabMenu();
        } else {
            super.onBackPressed();
        }
    }

    private void expandFabMenu() {
        fabExpanded = true;
        // The rows become visible before they start moving so the slide-out is seen.
        shareLayout.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.VISIBLE);
        wallpaperLayout.setVisibility(View.VISIBLE);
        // The end listener snaps the rotation to exactly 180 after the relative +180 turn.
        mainFab.animate().rotationBy(180).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                if (mainFab.getRotation() != 180f) {
                    mainFab.setRotation(180f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The rows stack upward at growing offsets of 55, 100 and 145 sdp, which puts 45 sdp
        // between neighbours.
        shareLayout.animate().translationY(-getResources().getDimension(R.dimen._55sdp));
        saveLayout.animate().translationY(-getResources().getDimension(R.dimen._100sdp));
        wallpaperLayout.animate().translationY(-getResources().getDimension(R.dimen._145sdp));

    }

    /**
     * The bitmap is decoded before the permission check so onRequestPermissionsResult can save it
     * once access is granted.
     */
    public void saveImageAt(int pageIndex, Activity activity) {
        // Stored for saveImage, which may run later from onRequestPermissionsResult after this
        // call has returned.
        hostContext = activity;

        // pageIndex must be a valid index into ImagePagerAdapter.wallpapers.
        currentBitmap = BitmapFactory.decodeResource(getResources(), ImagePagerAdapter.wallpapers[pageIndex]);
        if (!checkStoragePermission()) {
            return;
        }

        saveImage(currentBitmap);
    }


    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout);

        // Asks for storage access at startup. Its result reaches onRequestPermissionsResult while
        // currentBitmap is still null, so nothing is saved then.
        checkStoragePermission();

        // Cancelable dialog shown while an interstitial step is in progress. The completion
        // callback, a load error or onPause dismisses it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Loading Ads");
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setCancelable(true);

        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        loadingDialog.getWindow().setAttributes(lp);

        interstitialAdId = adutils.AdConfig.getInstance().getValue("InterstitialDetail");
        String bannerAdId = adutils.AdConfig.getInstance().getValue("BannerDetail");

        FrameLayout adViewContainer = findViewById(R.id.ad_view_container);
        ShimmerFrameLayout shimmerLayout = findViewById(R.id.load_banner);
        RelativeLayout adLayout = findViewById(R.id.layoutone);
        // With no banner id configured, the banner area is hidden and no load is attempted.
        if (TextUtils.isEmpty(bannerAdId)) {
            adLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);
            adutils.BannerAdLoader.getInstance().loadBanner(this, bannerAdId, adViewContainer, shimmerLayout, adLayout);
        }

        loadInterstitialAd();

        customFont = Typeface.createFromAsset(getAssets(), "fonts/borou1.TTF");

        emptyTextView = findViewById(R.id.text_no);
        emptyTextView.setTypeface(customFont);


        shareLayout = findViewById(R.id.fabLayout1);
        saveLayout = findViewById(R.id.fabLayout2);
        wallpaperLayout = findViewById(R.id.fabLayout3);
        mainFab = findViewById(R.id.fab);
        shareFab = findViewById(R.id.fab1);
        saveFab = findViewById(R.id.fab2);
        wallpaperFab = findViewById(R.id.fab3);

        mainFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fabExpanded) {
                    expandFabMenu();
                } else {
                    collapseFabMenu();
                }
            }
        });

        // Index of the page to open first, defaulting to 0 when the launcher sent no extra.
        final int position = getIntent().getIntExtra("position", 0);
        displayPosition = position + 1;


        final CustomViewPager viewPager = findViewById(R.id.view_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this);

        // Swiping is enabled alongside the button navigation.
        viewPager.setPagingEnabled(true);
        viewPager.invalidate();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);


        countTextView = findViewById(R.id.count_id);
        countTextView.setTypeface(customFont);


        backButton = findViewById(R.id.backbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        previousButton = findViewById(R.id.img_previous);
        nextButton = findViewById(R.id.img_next);


        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fabExpanded){
                    collapseFabMenu();
                }
                // Moving back decrements the shared counter, so it can reach zero or go negative.
                // In Java, -6 % 6 is 0, so those values still hit an ad step.
                clickCounter -= 1;

                // An interstitial is offered on every sixth page step
                if (AdsBaseActivity.shouldShowAd(Full_ImageActivity.this)) {
                    if (clickCounter % 6 == 0) {
                        // The loading dialog is shown only when an ad id is configured and an
                        // object is ready. Otherwise the branch only logs.
                        if (TextUtils.isEmpty(interstitialAdId) || interstitialAd == null) {
                            Log.d("check", "onClick: ");
                        } else {
                            loadingDialog.show();
                        }


                        // When an object is ready, the page move is postponed into the k_2
                        // callback b, which dismisses the dialog, clears the field and starts the
                        // next load. Without one, the page moves at once.
                        if (interstitialAd != null) {
                            interstitialAd.e(Full_ImageActivity.this);
                            interstitialAd.c(new k_2() {
                                @Override
                                public void b() {
                                    super.b();
                                    loadingDialog.dismiss();
                                    // setCurrentItem clamps out-of-range indexes, so stepping back
                                    // from page 0 stays on page 0.
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }
                            });
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                        }
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    }
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabExpanded){
                    collapseFabMenu();
                }

                // Forward taps raise the counter: from 1, taps reach 2, 3, 4, 5, and the fifth tap
                // gives 6, which is the first ad step.
                clickCounter += 1;
                if (AdsBaseActivity.shouldShowAd(Full_ImageActivity.this)) {
                    if (clickCounter % 6 == 0) {
                        if (TextUtils.isEmpty(interstitialAdId) || interstitialAd == null) {
                            Log.d("check", "onClick: ");
                        } else {
                            loadingDialog.show();
                        }

                        // Same deferred-move pattern as the previous button, moving forward by one
                        // inside callback b.
                        if (interstitialAd != null) {
                            interstitialAd.e(Full_ImageActivity.this);
                            interstitialAd.c(new k_2() {
                                @Override
                                public void b() {
                                    super.b();
                                    loadingDialog.dismiss();
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }
                            });
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }

                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Fires repeatedly during a scroll with the index of the leftmost visible page, so
                // the counter follows the drag. It stays empty until the first scroll event.
                pageNumber = position + 1;
                countTextView.setText(String.valueOf(pageNumber));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseFabMenu();
                int currentItem = viewPager.getCurrentItem();
                // The pager index is used directly as an index into the adapter's static
                // wallpapers array.
                int imageResId = ImagePagerAdapter.wallpapers[currentItem];
                shareImage(imageResId);
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseFabMenu();
                int currentItem = viewPager.getCurrentItem();
                // Passing this activity sets hostContext before saveImage runs.
                saveImageAt(currentItem, Full_ImageActivity.this);
            }
        });

        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseFabMenu();
                int currentItem = viewPager.getCurrentItem();
                // Decodes the full resource and hands it to WallpaperManager. Only an IOException
                // is caught here.
                Bitmap selectedBitmap = BitmapFactory.decodeResource(getResources(), ImagePagerAdapter.wallpapers[currentItem]);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    wallpaperManager.setBitmap(selectedBitmap);
                    Toast.makeText(getApplicationContext(), "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the loading dialog so it is not left showing when the activity is paused.
        loadingDialog.dismiss();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only the first result is read, matching the single permission that
            // checkStoragePermission requests.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted; save only if a save was requested
                if (currentBitmap != null) {
                    saveImage(currentBitmap);
                }
            } else {
                // Permission denied
                Toast.makeText(this, "Storage permission is required to save images.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starts an asynchronous load with the configured interstitial id. Success stores the
     * delivered object in interstitialAd, and failure clears the field and dismisses the loading
     * dialog.
     */
    public void loadInterstitialAd() {
        f_2 adRequest = new f_2.a_2().c();

        b3.a_2.b(this, interstitialAdId, adRequest, new b3.b_2() {
            @Override
            public void a(l_2 loadAdError) {
                loadingDialog.dismiss();
                interstitialAd = null;
            }

            @Override
            public void b(b3.a_2 ad) {
                interstitialAd = ad;
            }
        });
    }


}
