/*
 * Works with AdCacheManager. register listens for package-added broadcasts and records each newly
 * installed package name as pending. installApk hands a cached APK to the system installer through
 * a FileProvider uri, and launchApp opens an installed app by its launch intent. Both start
 * activities with FLAG_ACTIVITY_NEW_TASK, so an application context can be used.
 */
package core.app.common.task.download;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Installs and opens the apps that ads downloaded, and notes each package installed. */
public final class AppLauncher {
    public static final String APK_TYPE = "application/vnd.android.package-archive";
    public volatile static AppLauncher instance;

    public static AppLauncher getInstance() {
        if (instance == null) {
            synchronized (AppLauncher.class) {
                if (instance == null) {
                    instance = new AppLauncher();
                }
            }
        }
        return instance;
    }

    public void register(Application application) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: uri, so without this scheme the filter matches
        // nothing.
        filter.addDataScheme("package");
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each install overwrites the pending name, so only the last one is kept.
                AdCacheManager.getInstance().setPendingPackage(intent.getData().getSchemeSpecificPart());
            }
        }, filter);
    }

    public boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) return false;
        try {
            // The lookup throws for a package that isn't installed, and that exception becomes the
            // false answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // An app with no launcher entry gives null and is skipped without notice.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void installApk(Context context, File apk) {
        // The authority must match a provider declared as the package name plus .fileprovider, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
