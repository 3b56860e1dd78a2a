/*
 * Feeds a ViewPager a fixed list of drawables. getCount is the array's length, and instantiateItem
 * builds one ImageView for each page, adds it and returns that same view as the page's key.
 * isViewFromObject and destroyItem both rely on that key being the view.
 */
package com.lordalix.girly.wallpapers.girls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One full-screen ImageView a page, one page a wallpaper; the page index is the index into
 * wallpapers.
 */
public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Public and static so the tests can look up a page's expected colour; the order here is the
     * page order.
     */
    public static int[] wallpapers = {
            R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3, R.drawable.wallpaper4,
            R.drawable.wallpaper5, R.drawable.wallpaper6, R.drawable.wallpaper7
    };

    private final Context context;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return wallpapers.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The pager asks only for positions below getCount, so position stays inside the array, 0
        // to 6.
        imageView.setImageResource(wallpapers[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
