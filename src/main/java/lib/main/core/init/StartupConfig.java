/*
 * Holds the background-ad mode taken from the settings' startup_state; it stays 0 until reset is
 * called.
 */
package lib.main.core.init;

/**
 * What the app does with its background ad (see App.loadAdOnBackground): 3 preloads it and shows
 * it on return, 1 shows it on leaving, 2 schedules an interstitial on return.
 */
public final class StartupConfig {
    public volatile static StartupConfig instance;
    public int state;

    public static StartupConfig getInstance() {
        if (instance == null) {
            synchronized (StartupConfig.class) {
                if (instance == null) {
                    instance = new StartupConfig();
                }
            }
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    /** Re-reads the state from the settings. */
    public void reset() {
        Integer value = AppInitializer.getInstance().section("startup_state", Integer.class);
        // A missing section gives 0, which matches none of the modes 1 to 3.
        state = value == null ? 0 : value;
    }
}
