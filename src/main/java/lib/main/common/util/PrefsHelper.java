/*
 * Static access to the one SharedPreferences file chosen by init. Every getter and putString
 * throws NullPointerException if init has not run.
 */
package lib.main.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one prefs file, opened at start. */
public final class PrefsHelper {
    public static SharedPreferences prefs;

    public static void init(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static String getString(String key) {
        return prefs.getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        prefs.edit().putString(key, value).apply();
    }
}
