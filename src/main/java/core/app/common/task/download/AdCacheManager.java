/*
 * Finds and deletes APKs that ads downloaded under the ad_download folder of the app cache, where
 * each key is a sub-folder. It also holds the download task's shared fields in one lazily made
 * instance. AppLauncher's package receiver writes pendingPackage. clear wipes the folder tree and
 * resets the package and state, but leaves the requesting and completed flags as they are.
 */
package core.app.common.task.download;

import com.android.pottery.App;

import java.io.File;

/**
 * APKs that ads downloaded, in a cache folder with one sub-folder a key (an ad source), and the
 * download task's state: the package that was installed since, and the request flags.
 */
public final class AdCacheManager {
    public static final String FOLDER = "ad_download";
    public volatile static AdCacheManager instance;
    public String pendingPackage;
    public int state;
    public boolean requesting;
    public boolean completed;

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public File getCacheDir() {
        return new File(App.getInstance().getCacheDir(), FOLDER);
    }

    /** The first APK under the key's folder, or null. */
    public File getCacheFile(String key) {
        // listFiles returns null when the key's folder is missing, so an absent key gives null
        // rather than an error.
        File[] files = new File(getCacheDir(), key).listFiles((dir, name) -> name.endsWith(".apk"));
        // With several APKs the choice follows listFiles order, which is not guaranteed.
        return files == null || files.length == 0 ? null : files[0];
    }

    public File getDownloadFile(String source) {
        return getCacheFile(source);
    }

    public boolean hasCache() {
        // list returns null when the folder doesn't exist yet, for example before any download.
        String[] keys = getCacheDir().list();
        if (keys != null) {
            for (String key : keys) {
                if (getCacheFile(key) != null) return true;
            }
        }
        return false;
    }

    public String getPendingPackage() {
        return pendingPackage;
    }

    public void setPendingPackage(String pendingPackage) {
        this.pendingPackage = pendingPackage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** Deletes the downloads and forgets the task. */
    public void clear() {
        delete(getCacheDir());
        pendingPackage = null;
        state = 0;
    }

    /**
     * Depth-first: children are deleted before their folder because File.delete fails on a
     * non-empty folder. Failed deletes are ignored.
     */
    public void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
