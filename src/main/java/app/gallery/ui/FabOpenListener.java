package app.gallery.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.example.girlywallpapres.Full_ImageActivity;

/**
 * Ends the opening of the FAB menu with the main button turned to 180 degrees.
 */
public class FabOpenListener extends AnimatorListenerAdapter {
    public final Full_ImageActivity activity;

    public FabOpenListener(Full_ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.mainFab.getRotation() != 180f) {
            activity.mainFab.setRotation(180f);
        }
    }
}
