/*
 * Gives ad managers a single show check, which ignores the activity and reads only the restriction
 * flag.
 */
package app.ad.popup;

import android.app.Activity;

import app.core.module.limit.control.AdRestrictionManager;

public abstract class AdManagerBase {

    /** No ad shows while ads are restricted. */
    public boolean canShow(Activity activity) {
        return !AdRestrictionManager.getInstance().isRestricted();
    }
}
