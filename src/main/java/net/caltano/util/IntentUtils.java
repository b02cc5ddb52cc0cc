/*
 * Starts activities and sends broadcasts; launch returns false instead of throwing when no
 * activity matches the intent.
 */
package net.caltano.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {
    public static void startActivity(Context context, Class<?> cls) {
        // The result of launch is dropped, so a class with no matching activity is passed over
        // without notice.
        launch(context, new Intent(context, cls));
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }

    public static boolean launch(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
