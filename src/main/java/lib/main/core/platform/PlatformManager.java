/*
 * Returns the settings' sdk_list as a list of names, parsed on every call, or null when the
 * section is missing.
 */
package lib.main.core.platform;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import lib.main.core.init.AppInitializer;

/** The third-party SDKs that the settings name. */
public final class PlatformManager {
    public volatile static PlatformManager instance;

    public static PlatformManager getInstance() {
        if (instance == null) {
            synchronized (PlatformManager.class) {
                if (instance == null) {
                    instance = new PlatformManager();
                }
            }
        }
        return instance;
    }

    public List<String> getSdkList() {
        // The anonymous TypeToken subclass keeps the List<String> element type, which a plain
        // List.class would lose.
        return AppInitializer.getInstance().section("sdk_list", new TypeToken<List<String>>() {
        }.getType());
    }
}
