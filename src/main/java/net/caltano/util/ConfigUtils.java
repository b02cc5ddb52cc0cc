/*
 * Holds the app settings as one JSON object that init loads from assets/config.json; get returns
 * that same object, so a put by any caller is seen by every later reader until init runs again.
 */
package net.caltano.util;

import android.content.Context;

import net.caltano.stat.ErrorLogger;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's settings: assets/config.json stands where the server's settings would.
 */
public class ConfigUtils {
    private static JSONObject config = new JSONObject();

    public static void init(Context context) {
        try (InputStream in = context.getAssets().open("config.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            // A missing or malformed file is logged and the previous object, empty at first, stays
            // in use.
            ErrorLogger.logError(e);
        }
    }

    public static JSONObject get() {
        return config;
    }
}
