package d.e.b.a.a;

/**
 * Stand-in for the ad SDK's banner listener: told whether a banner load of {@link i} succeeded.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(m error);
}
