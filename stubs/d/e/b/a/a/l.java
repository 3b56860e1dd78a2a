package d.e.b.a.a;

/**
 * Stand-in for the ad SDK's full-screen callback: b() is called when the ad closes.
 */
public class l {
    public void b() {
    }
}
