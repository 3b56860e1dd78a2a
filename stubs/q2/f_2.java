package q2;

/**
 * Stand-in for the ad SDK's ad request, built by {@link a_2#c()}. The stand-in needs nothing from
 * a request, so it carries nothing.
 */
public class f_2 {
    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
