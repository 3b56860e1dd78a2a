package com.lordalix.girly.wallpapers.girls;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import java.time.Duration;

/** What the screen tests do as a user would: tap, wait for frames, look at colours. */
public class ScreenHelper {

    /** A finger down and up on the middle of the view, sent to its window as a touch. */
    public static void tap(View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Lets a second of frames pass, so that animations and the pager's smooth scroll end. */
    public static void settle(ViewPager pager) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** The colour in the middle of what the view shows. */
    public static int shownColour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The colour of a wallpaper, by its index in ImagePagerAdapter.wallpapers. */
    public static int wallpaperColour(int index) {
        Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                ImagePagerAdapter.wallpapers[index]);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colour in the middle of a saved image. */
    public static int fileColour(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
