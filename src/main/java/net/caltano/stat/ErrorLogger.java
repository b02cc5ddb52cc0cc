/*
 * Writes errors, with their stack traces, and info-level events to the platform log under the
 * ErrorLogger tag.
 */
package net.caltano.stat;

import android.util.Log;

public class ErrorLogger {
    public static void logError(Throwable e) {
        Log.e("ErrorLogger", String.valueOf(e), e);
    }

    public static void logEvent(String event, String value) {
        Log.i("ErrorLogger", event + " " + value);
    }
}
