/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.ads.stat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class CpaAdStat {
    private static CpaAdStat instance;
    private final Set<String> tasks = new HashSet<>();

    public static synchronized CpaAdStat getInstance(Context context) {
        if (instance == null) {
            instance = new CpaAdStat();
        }
        return instance;
    }

    public static synchronized void forget() {
        instance = null;
    }

    public void install(Context context, String pkg) {
        tasks.add(pkg);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            Log.w("CpaAdStat", "no market for " + pkg);
        }
    }

    public static void checkInstallTask(Context context) {
        Set<String> tasks = getInstance(context).tasks;
        for (String pkg : tasks.toArray(new String[0])) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                Log.i("CpaAdStat", "installed: " + pkg);
                tasks.remove(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed yet
            }
        }
    }
}
