/*
 * Keeps one AppChannel in a static field for the stat code; it is null until init.
 */
package lib.stat.sdk.channel.helper;

import lib.main.common.event.channel.AppChannel;

/** Keeps the channel that ad statistics are logged under. */
public final class AdStatHelper {
    public static AppChannel channel;

    public static void init(AppChannel channel) {
        AdStatHelper.channel = channel;
    }
}
