package d.e.b.a.a.c0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import d.e.b.a.a.f_2;
import d.e.b.a.a.l;
import d.e.b.a.a.m;

/**
 * Stand-in for the ad SDK's interstitial. Serves no ads: a load succeeds for a non-empty ad unit
 * id and fails for an empty one, and a shown ad reports itself closed at once. Answers are posted
 * on the main thread.
 */
public class a {
    private l callback;

    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.a(new m());
            } else {
                loadCallback.b(new a());
            }
        });
    }

    public void e(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.b();
            }
        });
    }

    public void c(l callback) {
        this.callback = callback;
    }
}
