package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's start-up. There is nothing to start, so it reports itself ready,
 * posted on the main thread.
 */
public class MobileAds {
    public interface InitListener {
        void onInitialized();
    }

    public static void a(Context context, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }
}
