package c.b0.a;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The pager under the short name the older screen uses, handing on to androidx's ViewPager:
 * v(item, smooth) moves, and each listener in V (null until the caller sets it) gets the page
 * events: a scrolled, b scroll state changed, c selected.
 */
public class b_2 extends ViewPager {
    public List<h> V;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (V != null) {
                    for (h listener : V) {
                        listener.a(position, positionOffset, positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (V != null) {
                    for (h listener : V) {
                        listener.b(state);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (V != null) {
                    for (h listener : V) {
                        listener.c(position);
                    }
                }
            }
        });
    }

    public void v(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    public interface h {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);

        void c(int position);
    }
}
