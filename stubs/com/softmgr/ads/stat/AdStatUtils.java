/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.ads.stat;

import android.content.Context;
import android.util.Log;

public class AdStatUtils {
    public static void onSplashClick(Context context, String brand) {
        Log.i("AdStatUtils", "splash click: " + brand);
    }
}
