/*
 * A title-less dialog whose content is the loading_dialog layout, set up in the constructor so
 * callers only show or dismiss it.
 */
package app.gallery.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.lordalix.girly.wallpapers.girls.R;

/**
 * Shown while an interstitial is on its way.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
    }
}
