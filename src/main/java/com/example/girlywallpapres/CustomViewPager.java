/*
 * Extends c.b0.a.b_2 with a switch. While swipeDisabled is true, both touch hooks return false
 * without calling the superclass, so the base class never sees finger gestures. setPagingEnabled
 * stores the inverse of its argument in that flag.
 */
package com.example.girlywallpapres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends c.b0.a.b_2 {

    public Boolean swipeDisabled = Boolean.FALSE;

    public CustomViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setPagingEnabled(boolean enabled) {
        this.swipeDisabled = !enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !this.swipeDisabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !this.swipeDisabled ? super.onTouchEvent(ev) : false;
    }
}
