/* Stand-in for the outside ad SDK (com.softmgr), which no registry serves: only the members the app calls. */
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

    /** Makes the named plug-in class, or gives null where it is absent. */
    public Object createInstance(String className) {
        try {
            return Class.forName(className, true, loader).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
