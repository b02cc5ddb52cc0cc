/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

public class AdsUtils {
    private static Activity activity;
    private static MotionEvent lastTouch;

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

    public static void onTouch(MotionEvent ev) {
        lastTouch = MotionEvent.obtain(ev);
    }

    public static void sendAdsActivityPauseBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.softmgr.ads.ACTIVITY_PAUSE"));
    }
}
