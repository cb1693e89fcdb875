/*
 * Debug logging that stays silent until setDebug(true), because log checks the flag on every call.
 */
package lib.third.sdk.log;

import android.util.Log;

public final class Logger {
    public static boolean debug;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }
}
