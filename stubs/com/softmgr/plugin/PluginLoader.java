/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.plugin;

import android.content.Context;

public class PluginLoader {
    private static PluginLoader instance;
    private final ClassLoader loader;

    private PluginLoader(Context context) {
        loader = context.getClassLoader();
    }

    public static synchronized PluginLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PluginLoader(context.getApplicationContext());
        }
        return instance;
    }

    public Object createInstance(String className) {
        try {
            return Class.forName(className, true, loader).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
