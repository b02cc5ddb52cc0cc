/*
 * Cancels every notification this app has posted, then clears the given set in place, so the
 * caller's own set ends up empty.
 */
package net.caltano.conf.update;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Set;

public class PushTask {
    public static void removeAllMsg(Context context, Set<Integer> data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        data.clear();
    }
}
