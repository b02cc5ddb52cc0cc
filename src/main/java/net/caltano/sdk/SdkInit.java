package net.caltano.sdk;

import android.content.Context;

import com.softmgr.plugin.PluginLoader;

public class SdkInit {
    /** Sets up the ad SDK's plug-in loader for the app. */
    public static void init(Context context) {
        PluginLoader.getInstance(context);
    }
}
