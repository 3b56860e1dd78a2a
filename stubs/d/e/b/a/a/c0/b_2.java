package d.e.b.a.a.c0;

import d.e.b.a.a.m;

/**
 * Stand-in for the ad SDK's interstitial load callback: a(error) on failure, b(ad) with the loaded
 * {@link a}.
 */
public interface b_2 {
    void a(m error);

    void b(Object ad);
}
