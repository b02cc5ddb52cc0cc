/* Stand-in for the outside ad SDK (com.softmgr), which no registry serves: only the members the app calls. */
package com.softmgr.ads.compat;

import com.softmgr.ads.stat.CpaAdStat;

public class SdkAdCompat {
    /** Forgets what the SDK has kept. */
    public static void reset() {
        CpaAdStat.forget();
    }
}
