// Stand-in for an outside error logger that no registry serves: it writes to the Android log.
package support.util;

import android.util.Log;

public final class ErrorLog {
    public static void logError(String message, Throwable error) {
        Log.e("ErrorLog", message, error);
    }
}
