/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.ads.compat;

import com.softmgr.ads.stat.CpaAdStat;

public class SdkAdCompat {
    public static void reset() {
        CpaAdStat.forget();
    }
}
