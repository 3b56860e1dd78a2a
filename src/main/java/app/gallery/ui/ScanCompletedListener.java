package app.gallery.ui;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs a saved image once the media scanner has picked it up.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanCompletedListener(Activity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("SCAN", "Image scanned: " + path);
    }
}
