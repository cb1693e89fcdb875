/*
 * Reads ad slots from the sections AppInitializer holds. The splash and reward slots are read
 * again on every call, while the interstitial slot is cached in currentConfig until a forced fetch
 * replaces it. Reward slots come from one JSON object keyed by ad type, and Gson maps each value
 * to a PostConfig.
 */
package app.ad.popup;

import com.android.pottery.platform.data.PostConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import lib.main.core.init.AppInitializer;

/** The ad slots of the settings: splash, interstitial (kept until forced) and reward by ad type. */
public final class ConfigRepository {
    public volatile static ConfigRepository instance;

    public static ConfigRepository getInstance() {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository();
                }
            }
        }
        return instance;
    }
    public PostConfig currentConfig;

    public PostConfig getPostConfig() {
        return AppInitializer.getInstance().section("splash", PostConfig.class);
    }

    public PostConfig getCurrentConfig() {
        return fetchConfig(false);
    }

    public PostConfig fetchConfig(boolean force) {
        // An unforced call reads the section only while nothing is cached, so a null section is
        // read again on the next call.
        if (force || currentConfig == null) {
            currentConfig = AppInitializer.getInstance().section("interstitial", PostConfig.class);
        }
        return currentConfig;
    }

    /** The splash ad has answered: nothing is left loading here. */
    public void finishLoading() {
    }

    public PostConfig getRewardConfig(String type) {
        JsonObject rewards = AppInitializer.getInstance().section("reward", JsonObject.class);
        // A type missing from the object makes rewards.get(type) null, and Gson maps a null
        // element to null, so the caller gets no slot.
        return rewards == null ? null : new Gson().fromJson(rewards.get(type), PostConfig.class);
    }
}
