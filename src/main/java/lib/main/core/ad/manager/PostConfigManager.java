/*
 * Reads the two background-ad sections of the settings, parsed afresh on every call, and decides
 * whether one can be used. Either getter returns null when its section is missing.
 */
package lib.main.core.ad.manager;

import android.text.TextUtils;

import com.android.pottery.platform.data.PostConfig;

import lib.main.core.init.AppInitializer;

/** The background ads of the settings: getConfig for state 3, getAltConfig for state 1. */
public final class PostConfigManager {
    public volatile static PostConfigManager instance;

    public static PostConfigManager getInstance() {
        if (instance == null) {
            synchronized (PostConfigManager.class) {
                if (instance == null) {
                    instance = new PostConfigManager();
                }
            }
        }
        return instance;
    }

    public PostConfig getConfig() {
        return AppInitializer.getInstance().section("background", PostConfig.class);
    }

    public PostConfig getAltConfig() {
        return AppInitializer.getInstance().section("background_alt", PostConfig.class);
    }

    public boolean isValid(PostConfig config) {
        // TextUtils.isEmpty counts null as empty. So a config missing either field, for example
        // ad_source "2" with no ad_code, is invalid.
        return config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code());
    }
}
