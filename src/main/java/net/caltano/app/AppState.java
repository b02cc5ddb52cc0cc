/*
 * Reads two boolean switches from the loaded settings; a missing key reads as false.
 */
package net.caltano.app;

import net.caltano.util.ConfigUtils;

public class AppState {
    public static boolean isLimitedMode() {
        return ConfigUtils.get().optBoolean("limited_mode");
    }

    public static boolean isExitToBackground() {
        return ConfigUtils.get().optBoolean("exit_to_background");
    }
}
