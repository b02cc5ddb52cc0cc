/* Stand-in for the outside ad SDK (com.softmgr), which no registry serves: only the members the app calls. */
package com.softmgr.ads.stat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Install tasks: packages whose install the SDK waits to report. */
public class CpaAdStat {
    private static CpaAdStat instance;
    private final Set<String> tasks = new HashSet<>();

    public static synchronized CpaAdStat getInstance(Context context) {
        if (instance == null) {
            instance = new CpaAdStat();
        }
        return instance;
    }

    /** Forgets every kept install task. */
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
        Iterator<String> it = getInstance(context).tasks.iterator();
        while (it.hasNext()) {
            String pkg = it.next();
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                Log.i("CpaAdStat", "installed: " + pkg);
                it.remove();
            } catch (PackageManager.NameNotFoundException e) {
                // not installed yet: the task stays
            }
        }
    }
}
