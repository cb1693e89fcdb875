/*
 * Gathers state for tips and unlocking: the app_config section of the bundled settings, parsed
 * afresh on each getConfig, and three boolean prefs flags.
 */
package lib.main.common.session.store;

import com.android.pottery.comment.bean.AppConfigBean;

import lib.main.common.util.PrefsHelper;
import lib.main.core.init.AppInitializer;

/** The app section of the settings, and the user's tip and unlock flags from the prefs. */
public final class AdTipsHolder {
    public volatile static AdTipsHolder instance;

    public static AdTipsHolder getInstance() {
        if (instance == null) {
            synchronized (AdTipsHolder.class) {
                if (instance == null) {
                    instance = new AdTipsHolder();
                }
            }
        }
        return instance;
    }

    public AppConfigBean getConfig() {
        // Null when the settings have no app_config section.
        return AppInitializer.getInstance().section("app_config", AppConfigBean.class);
    }

    public boolean isTipsShown() {
        // Each flag reads false until something stores true, and PrefsHelper.init must already
        // have run.
        return PrefsHelper.getBoolean("tips_shown");
    }

    public boolean isLimited() {
        return PrefsHelper.getBoolean("limited");
    }

    public boolean isUnlocked() {
        return PrefsHelper.getBoolean("unlocked");
    }
}
