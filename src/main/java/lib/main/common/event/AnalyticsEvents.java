/*
 * Turns analytics calls into debug log lines under one tag. The lines appear only while Logger's
 * debug flag is set.
 */
package lib.main.common.event;

import lib.third.sdk.log.Logger;

/** Analytics events, logged. */
public final class AnalyticsEvents {

    public static void report(Object event) {
        Logger.log("AnalyticsEvents", "report:" + event);
    }

    public static void track(String event, int sceneModel, Object extra) {
        Logger.log("AnalyticsEvents", "track:" + event + ",sceneModel:" + sceneModel + ",extra:" + extra);
    }
}
