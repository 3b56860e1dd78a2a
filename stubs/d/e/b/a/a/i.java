package d.e.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view. Serves no ads: a load succeeds for a non-empty ad unit id
 * and fails for an empty one, and the answer is posted on the main thread. A loaded banner shows
 * as a plain amber bar of its size.
 */
public class i extends View {
    public String adUnitId;
    public g adSize;
    private AdListener listener;

    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdFailedToLoad(new m());
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth(Math.round(adSize.width * density));
            setMinimumHeight(Math.round(adSize.height * density));
            setBackgroundColor(Color.rgb(255, 213, 79));
            listener.onAdLoaded();
        });
    }
}
