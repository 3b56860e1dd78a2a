package d.e.b.a.a;

/**
 * Stand-in for the ad SDK's ad request, built from its builder {@link a}. The stand-in needs
 * nothing from a request, so it carries nothing.
 */
public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
    }
}
