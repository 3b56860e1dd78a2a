package d.e.b.a.a;

/**
 * Stand-in for the ad SDK's load error.
 */
public class m {
}
