/*
 * Keeps no state of its own. isRestricted reads the ad_restricted boolean from PrefsHelper on
 * every call, so a change to the pref takes effect at once. handleRestricted tells the user with a
 * toast of the app's restriction string.
 */
package app.core.module.limit.control;

import com.android.pottery.App;
import com.pottery.straighten.berate.R;

import app.ad.popup.TipsToastManager;
import lib.main.common.util.PrefsHelper;

/** Whether ads are restricted for this user, a flag kept in the prefs. */
public final class AdRestrictionManager {
    public static final String KEY_RESTRICTED = "ad_restricted";
    public volatile static AdRestrictionManager instance;

    public static AdRestrictionManager getInstance() {
        if (instance == null) {
            synchronized (AdRestrictionManager.class) {
                if (instance == null) {
                    instance = new AdRestrictionManager();
                }
            }
        }
        return instance;
    }

    public boolean isRestricted() {
        return PrefsHelper.getBoolean(KEY_RESTRICTED);
    }

    /**
     * Only shows the message and leaves the flag unchanged.
     */
    public void handleRestricted() {
        TipsToastManager.getInstance().showMessage(App.getInstance().getString(R.string.ad_restricted));
    }
}
