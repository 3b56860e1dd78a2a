/*
 * Shows wallpapers one per page in a CustomViewPager whose swiping is turned off, so the page
 * changes only through the previous/next buttons. onCreate sets up a banner when the network is
 * up, calls loadInterstitialAd, builds a three-row floating menu and wires the page counter. Each
 * menu action collapses the menu, reads the pager's current index and decodes the matching
 * drawable from ImagePagerAdapter.wallpapers. menuOpen, clickCounter, interstitialAd and
 * loadingDialog are public state shared with the Next/Previous listener, runnable and callback
 * classes, which read and write them directly.
 */
package com.example.girlywallpapres;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordalix.girly.wallpapers.girls.ImagePagerAdapter;
import com.lordalix.girly.wallpapers.girls.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.gallery.ui.FabOpenListener;
import app.gallery.ui.ScanCompletedListener;
import app.gallery.ui.common.AdsInitListener;
import app.gallery.ui.common.BannerAdListener;
import app.gallery.ui.common.BaseActivity;
import app.gallery.ui.common.LoadingDialog;
import d.e.b.a.a.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class Full_ImageActivity extends BaseActivity {
    public static final int NO_OP_INDEX = 0;

    public FloatingActionButton mainFab;
    public LinearLayout wallpaperLayout;
    public LinearLayout saveLayout;
    public LinearLayout shareLayout;
    /**
     * True from a mainFab tap that opens the menu until the next collapseMenu; onBackPressed and
     * the Next/Previous listeners check it so they close the menu before anything else.
     */
    public boolean menuOpen = false;

    /**
     * 1-based page number shown in countView, kept at the pager position plus one by the page
     * listener.
     */
    public int currentPage = 1;
    public TextView countView;
    public ImageView previousButton;
    public ImageView nextButton;
    public LoadingDialog loadingDialog;
    public Typeface typeface;
    public TextView noTextView;
    /**
     * Holds the loaded interstitial, or null when none has loaded or the last one has been used;
     * the Next/Previous runnables fall back to plain navigation when it is null.
     */
    public d.e.b.a.a.c0.a interstitialAd;
    public ImageView backButton;
    /**
     * Shared by both buttons: Next increments it and Previous decrements it, and whenever it lands
     * on a multiple of 6 (0 and negative multiples included) that tap takes the delayed ad path.
     */
    public int clickCounter = 1;



    /**
     * Requests a fresh interstitial through d.e.b.a.a.c0.a.b with the InterstitialDetail id. The
     * callback either stores the result in interstitialAd (b) or clears the field (a), and both
     * branches dismiss loadingDialog. It runs once from onCreate and again from each ad callback
     * after an ad step.
     */
    public void loadInterstitialAd(){
        f_2 adRequest = new f_2(new f_2.a());
        d.e.b.a.a.c0.a.b(this, getResources().getString(R.string.InterstitialDetail), adRequest, new d.e.b.a.a.c0.b_2() {
            @Override
            public void a(d.e.b.a.a.m loadAdError) {
                loadingDialog.dismiss();
                interstitialAd = null;
            }



            @Override
            public void b(Object loadedAd) {
                // The result arrives as an Object and is cast back to the field's type before it
                // is stored.
                d.e.b.a.a.c0.a ad = (d.e.b.a.a.c0.a) loadedAd;
                loadingDialog.dismiss();
                Full_ImageActivity.this.interstitialAd = ad;
            }
        });
    }
    @Override
    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with NavigationHelper, since onBackPressed later defers to
        // NavigationHelper.goBack.
        NavigationHelper.screen = this;
        // requestWindowFeature must run before setContentView adds content, so the window flags
        // are applied first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout);


        // Created before any ad work, because the interstitial callbacks and the navigation
        // listeners show or dismiss it.
        loadingDialog = new LoadingDialog(this);

        final FrameLayout adContainer = findViewById(R.id.ad_view_container);
        final ShimmerFrameLayout shimmerLayout = findViewById(R.id.load_banner);
        String bannerAdId = getResources().getString(R.string.BannerDetailPage);
        RelativeLayout adLayout = findViewById(R.id.layoutone);


        // Without a network the whole layoutone row is hidden and no banner is built, but
        // loadInterstitialAd below still runs either way.
        if (isNetworkAvailable(Full_ImageActivity.this)) {
            MobileAds.a(this, new AdsInitListener(this));

            adView = new d.e.b.a.a.i(this);
            adView.setAdUnitId(bannerAdId);
            adContainer.removeAllViews();
            adContainer.addView(adView);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            // In onCreate the container has usually not been laid out yet, so its width reads 0
            // and the screen width is used instead. Dividing by density gives dp: 1080 px at
            // density 3 gives adWidth 360.
            float adWidthPixels = adContainer.getWidth();
            if (adWidthPixels == 0.0f) {
                adWidthPixels = outMetrics.widthPixels;
            }
            int adWidth = (int) (adWidthPixels / density);

            // Anchored adaptive banner size: height derived from the ad width, capped by 15% of the screen height
            Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
            DisplayMetrics displayMetrics;
            Configuration configuration;
            int screenHeight;
            // Screen height in dp comes from the application's resources; configuration is only
            // null-checked. If any lookup is null, -1 marks the height as unknown.
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                    && (configuration = resources.getConfiguration()) != null) {
                screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            } else {
                screenHeight = -1;
            }
            d.e.b.a.a.g adSize;
            if (screenHeight == -1) {
                // An unknown screen height falls back to the predefined d.e.b.a.a.g.q instead of a
                // computed size.
                adSize = d.e.b.a.a.g.q;
            } else {
                // The cap is the smaller of 90 and 15% of the screen height; at 780 dp tall that
                // is min(90, 117) = 90.
                int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                int height;
                // Width bands pick a base height. Above 655 and 527–632 scale the 728x90 and
                // 468x60 ratios, 633–655 and 433–526 use a fixed 81 and 68, and narrower widths
                // scale 320x50. For adWidth 360 that is round(360/320*50) = 56.
                if (adWidth > 655) {
                    height = Math.round((adWidth / 728.0F) * 90.0F);
                } else if (adWidth > 632) {
                    height = 81;
                } else if (adWidth > 526) {
                    height = Math.round((adWidth / 468.0F) * 60.0F);
                } else if (adWidth > 432) {
                    height = 68;
                } else {
                    height = Math.round((adWidth / 320.0F) * 50.0F);
                }
                // Clamped into [50, maxHeight]: the 56 from the example stays 56, while adWidth
                // 800 gives 99 and is cut to 90.
                int adHeight = Math.max(Math.min(height, maxHeight), 50);
                adSize = new d.e.b.a.a.g(adWidth, adHeight);
            }
            adSize.d_4 = true;
            adView.setAdSize(adSize);
            f_2 adRequest = new f_2(new f_2.a());
            adView.a(adRequest);
            adView.setAdListener(new BannerAdListener(this, shimmerLayout, adContainer));
        } else {
            adLayout.setVisibility(View.GONE);

        }

        loadInterstitialAd();

        // The same typeface object is applied to noTextView and to countView.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/borou1.TTF");

        noTextView = findViewById(R.id.text_no);
        noTextView.setTypeface(typeface);

        // fabLayout1 to fabLayout3 are share, save and wallpaper; with the 55, 100 and 145 sdp
        // offsets used on opening, the wallpaper row sits furthest from mainFab.
        shareLayout = findViewById(R.id.fabLayout1);
        saveLayout = findViewById(R.id.fabLayout2);
        wallpaperLayout = findViewById(R.id.fabLayout3);

        mainFab =  findViewById(R.id.fab);
        FloatingActionButton fab1 =  findViewById(R.id.fab1);
        FloatingActionButton fab2 =  findViewById(R.id.fab2);
        FloatingActionButton fab3 =  findViewById(R.id.fab3);

        mainFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Opening makes the rows visible first so their upward slide can be seen, turns
                // mainFab half a turn and stacks the rows at growing negative Y offsets. A second
                // tap goes through collapseMenu instead.
                if(!menuOpen) {
                    menuOpen = true;
                    shareLayout.setVisibility(View.VISIBLE);
                    saveLayout.setVisibility(View.VISIBLE);
                    wallpaperLayout.setVisibility(View.VISIBLE);

                    mainFab.animate().rotationBy(180).setListener(new FabOpenListener(Full_ImageActivity.this));
                    shareLayout.animate().translationY(-getResources().getDimension(R.dimen._55sdp));
                    saveLayout.animate().translationY(-getResources().getDimension(R.dimen._100sdp));
                    wallpaperLayout.animate().translationY(-getResources().getDimension(R.dimen._145sdp));

                }
                else{
                    collapseMenu();
                }
            }
        });

        // The start index is set by the launching screen. The intent must carry extras, and a
        // missing key reads as 0.
        int position = getIntent().getExtras().getInt("position");
        CustomViewPager pager = findViewById(R.id.view_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(Full_ImageActivity.this);
        // Same effect as setPagingEnabled(false): touches are ignored, so only the previous/next
        // buttons change the page.
        pager.swipeDisabled = Boolean.TRUE;
        pager.invalidate();
        // The adapter is set before setCurrentItem so the start position refers to its items.
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);


        countView = findViewById(R.id.count_id);
        countView.setTypeface(typeface);
        backButton = findViewById(R.id.backbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        previousButton = findViewById(R.id.img_previous);
        nextButton =  findViewById(R.id.img_next);
        // Both listeners get this activity and the pager so they can use the shared counter, menu
        // and ad fields.
        previousButton.setOnClickListener(new PreviousClickListener(this,pager));
        nextButton.setOnClickListener(new NextClickListener(this,pager));


        c.b0.a.b_2.h pageListener = new c.b0.a.b_2.h() {
            // Rewrites the 1-based counter on every call: position 0 shows "1" and position 4
            // shows "5".
            public void a(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position + 1;
                countView.setText(String.valueOf(currentPage));
            }
            public void b(int i) {}
            public void c(int i) {}
        };

        // pager.V is created if still null, then the listener is appended to it.
        if (pager.V == null) {
            pager.V = new ArrayList<>();
        }
        pager.V.add(pageListener);


        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapseMenu();

                // The pager item index is used directly as an index into
                // ImagePagerAdapter.wallpapers, so the adapter order must match that array.
                int currentSelectedImage = pager.getCurrentItem();
                int resourceId = ImagePagerAdapter.wallpapers[currentSelectedImage];

                Bitmap image = BitmapFactory.decodeResource(getResources(), resourceId);
                try {
                    // A fixed name in the external cache dir means each share overwrites the
                    // previous temporary PNG.
                    File file = new File(getExternalCacheDir(), "logicchip.png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    image.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                    fOut.flush();
                    fOut.close();
                    // Made readable by all so the receiving app can open the file through its file
                    // Uri.
                    file.setReadable(true, false);
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.putExtra(Intent.EXTRA_TEXT, "Beautiful and Best Wallpapers for your mobile phone. \n \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, "Share Wallpaper via"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast sits outside the try, so it appears both after the chooser starts and
                // after a caught failure.
                Toast.makeText(getApplicationContext(), "Loading...!", Toast.LENGTH_SHORT).show();

            }
        });


        saveLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                collapseMenu();
                int currentSelectedImage = pager.getCurrentItem();
                Calendar calendar = Calendar.getInstance();
                int resourceId = ImagePagerAdapter.wallpapers[currentSelectedImage];

                Bitmap bm = BitmapFactory.decodeResource(getResources(), resourceId);
                // The image goes to a fixed folder at the root of external storage; mkdirs creates
                // it when missing and just returns false when it already exists.
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath()+"/Girly HD Wallpaper/");
                dir.mkdirs();

                // The millisecond timestamp keeps file names distinct between saves, so earlier
                // saves are not overwritten.
                String fileName = "image" + calendar.getTimeInMillis() + ".png";
                File outFile = new File(dir, fileName);

                try {
                    OutputStream outputStream = new FileOutputStream(outFile);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The written path goes to MediaScannerConnection.scanFile, and completion is
                    // reported to ScanCompletedListener.
                    MediaScannerConnection.scanFile(Full_ImageActivity.this, new String[]{outFile.getPath()}, null, new ScanCompletedListener(Full_ImageActivity.this));
                    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from opening, writing or scanning is shown to the user with
                    // its message.
                    Toast.makeText(getApplicationContext(), "Error saving image: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                collapseMenu();
                int currentSelectedImage = pager.getCurrentItem();
                int resourceId = ImagePagerAdapter.wallpapers[currentSelectedImage];

                Bitmap bm = BitmapFactory.decodeResource(getResources(), resourceId);
                // setBitmap applies the whole decoded bitmap; only IOException is caught here.
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    wallpaperManager.setBitmap(bm);
                    Toast.makeText(getApplicationContext(), "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu; only when the menu is closed does it defer to
        // NavigationHelper.goBack.
        if(menuOpen) collapseMenu();
        else NavigationHelper.goBack();
    }

    @Override
    public void onDestroy() {
        // Cancels a dialog still showing at teardown, for example during the 2 s wait of an ad
        // step, and hides its text view.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.findViewById(R.id.loading_dialog_tv).setVisibility(View.INVISIBLE);
        }
        super.onDestroy();
    }

    /**
     * Clears menuOpen at once and slides the rows back to offset 0. Visibility changes wait until
     * the wallpaper row's animation ends.
     */
    public final void collapseMenu() {
        menuOpen = false;
        mainFab.animate().rotationBy(-180);
        shareLayout.animate().translationY(0);
        saveLayout.animate().translationY(0);
        wallpaperLayout.animate().translationY(0).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // The rows are hidden only if the menu is still closed when the animation ends, so
                // reopening it mid-animation keeps them visible.
                if (!menuOpen) {
                    shareLayout.setVisibility(View.GONE);
                    saveLayout.setVisibility(View.GONE);
                    wallpaperLayout.setVisibility(View.GONE);
                }
                // Pins mainFab's rotation at -180 at the end of the collapse.
                if(mainFab.getRotation() != -180){
                    mainFab.setRotation(-180);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Dismissed on every pause so the dialog is not left showing while the activity is in the
        // background.
        this.loadingDialog.dismiss();
        super.onPause();
    }
}
