/*
 * A static on/off flag that stays false until setEnabled(true).
 */
package lib.stat.sdk.config;

/** Whether the stat SDK logs. */
public final class SdkSwitch {
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        SdkSwitch.enabled = enabled;
    }
}
