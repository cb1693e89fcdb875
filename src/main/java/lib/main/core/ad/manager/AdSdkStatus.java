/*
 * One flag telling whether an ad SDK manager has run its init.
 */
package lib.main.core.ad.manager;

/** Whether the ad SDKs have been initialised. */
public final class AdSdkStatus {
    public volatile static AdSdkStatus instance;

    public static AdSdkStatus getInstance() {
        if (instance == null) {
            synchronized (AdSdkStatus.class) {
                if (instance == null) {
                    instance = new AdSdkStatus();
                }
            }
        }
        return instance;
    }
    /**
     * Set to true by either manager's init and never set back to false here.
     */
    public boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }
}
