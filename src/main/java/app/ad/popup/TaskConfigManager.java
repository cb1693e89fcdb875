/*
 * Hands out the task_config section of AppInitializer mapped to TaskConfig. It is read again on
 * every call, and nothing is cached here.
 */
package app.ad.popup;

import com.android.pottery.platform.data.TaskConfig;

import lib.main.core.init.AppInitializer;

public final class TaskConfigManager {
    public volatile static TaskConfigManager instance;

    /**
     * Lazy single instance, created under the class lock.
     */
    public static TaskConfigManager getInstance() {
        if (instance == null) {
            synchronized (TaskConfigManager.class) {
                if (instance == null) {
                    instance = new TaskConfigManager();
                }
            }
        }
        return instance;
    }

    public TaskConfig getConfig() {
        return AppInitializer.getInstance().section("task_config", TaskConfig.class);
    }
}
