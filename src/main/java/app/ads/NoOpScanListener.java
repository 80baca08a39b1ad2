package app.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * A no-op implementation of {@link MediaScannerConnection.OnScanCompletedListener},
 * which does nothing upon media scan completed.
 *
 */
public final class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Empty body: path and uri are ignored and no work follows the scan.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
