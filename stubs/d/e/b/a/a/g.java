package d.e.b.a.a;

/**
 * Stand-in for the ad SDK's banner size, in dp. {@link #q} is the fixed size used when the screen
 * height is unknown; d_4 marks a size the caller computed for its screen.
 */
public class g {
    public static final g q = new g(320, 50);

    public final int width;
    public final int height;
    public boolean d_4;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
