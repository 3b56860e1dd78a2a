package q2;

/**
 * Stand-in for the ad SDK's full-screen callback: b() is called when the ad closes.
 */
public class k_2 {
    public void b() {
    }
}
