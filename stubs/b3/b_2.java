package b3;

import q2.l_2;

/**
 * Stand-in for the ad SDK's interstitial load callback: a(error) on failure, b(ad) with the loaded
 * {@link a_2}.
 */
public interface b_2 {
    void a(l_2 error);

    void b(a_2 ad);
}
