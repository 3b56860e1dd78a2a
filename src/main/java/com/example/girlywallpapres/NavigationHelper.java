package com.example.girlywallpapres;

/**
 * Leaves the older screen that was opened last.
 */
public class NavigationHelper {
    static Full_ImageActivity screen;

    public static void goBack() {
        screen.finish();
    }
}
