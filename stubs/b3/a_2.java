package b3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import q2.f_2;
import q2.k_2;
import q2.l_2;

/**
 * Stand-in for the ad SDK's interstitial. Serves no ads: a load succeeds for a non-empty ad unit
 * id and fails for an empty one, and a shown ad reports itself closed at once. Answers are posted
 * on the main thread.
 */
public class a_2 {
    private k_2 callback;

    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.a(new l_2());
            } else {
                loadCallback.b(new a_2());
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

    public void c(k_2 callback) {
        this.callback = callback;
    }
}
