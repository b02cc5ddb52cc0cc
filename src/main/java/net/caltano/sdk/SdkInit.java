/*
 * Calls PluginLoader.getInstance with the given context and discards the result.
 */
package net.caltano.sdk;

import android.content.Context;

import com.softmgr.plugin.PluginLoader;

public class SdkInit {
    public static void init(Context context) {
        PluginLoader.getInstance(context);
    }
}
