/*
 * Holds the bundled assets/config.json as one JSON object. init parses it once, and section
 * converts one named member to the requested type on every call. Because nothing is cached, edits
 * to the live settings object, as the tests make, show up in the next read.
 */
package lib.main.core.init;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/** Loads the settings (assets/config.json) at start; each holder reads its own section. */
public final class AppInitializer {
    public static final String SETTINGS = "config.json";
    public volatile static AppInitializer instance;
    /**
     * An empty object until init succeeds, so section returns null instead of failing.
     */
    public JsonObject settings = new JsonObject();

    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(SETTINGS), StandardCharsets.UTF_8)) {
            settings = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The named section as the given type, null when the settings lack it. */
    public <T> T section(String name, Type type) {
        JsonElement element = settings.get(name);
        // Example: a startup_state member holding 3, read as Integer.class, gives 3.
        return element == null ? null : new Gson().fromJson(element, type);
    }
}
