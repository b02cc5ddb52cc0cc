/* Stand-in for the outside ad SDK (com.softmgr), which no registry serves: only the members the app calls. */
package com.softmgr.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

public class AdsUtils {
    public static final String ACTION_PAUSE = "com.softmgr.ads.ACTIVITY_PAUSE";
    private static Activity activity;
    private static MotionEvent lastTouch;

    /** The activity that shows ads. */
    public static void setActivity(Activity a) {
        activity = a;
    }

    public static void removeActivity(Activity a) {
        if (activity == a) {
            activity = null;
        }
    }

    public static void setActivityShowOnLock(Activity a) {
        a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /** Keeps the last touch for click reports. */
    public static void onTouch(MotionEvent ev) {
        lastTouch = MotionEvent.obtain(ev);
    }

    public static void sendAdsActivityPauseBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_PAUSE));
    }
}
