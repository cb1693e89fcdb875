/*
 * Keeps app-wide state for an Android application and sets up ad, analytics and third-party
 * libraries at startup. onCreate stores the singleton, initializes preferences and the startup
 * config, tries a reflective hook, then registers itself for activity lifecycle callbacks and
 * initializes the splash sources and SDKs. The lifecycle callbacks count started activities to
 * tell when the whole app leaves the foreground or comes back. On leaving, loadAdOnBackground
 * records a pending ad type and may load an ad; on return, showPendingAd acts on that type and
 * clears it, with StartActivity and MainActivity left out of both paths. An optional observable
 * lets other code subscribe to broadcast updates.
 */
package com.android.pottery;

import lib.main.core.ad.manager.SecondaryAdManager;
import lib.main.core.ad.manager.PrimaryAdManager;
import lib.main.core.ad.manager.AdSdkStatus;
import lib.main.core.ad.manager.PopupAdManager;
import lib.main.core.ad.manager.PostConfigManager;
import lib.main.core.observe.AppObservable;
import lib.main.core.platform.PlatformManager;
import lib.main.core.cleanup.AppCleaner;
import lib.main.core.init.AppInitializer;
import lib.main.core.init.PreloadManager;
import lib.main.core.init.StartupConfig;
import lib.main.common.event.channel.AppChannel;
import app.core.module.ad.config.AdSourceConfig;
import core.app.common.task.download.AppLauncher;
import lib.main.common.session.store.NetworkState;
import lib.main.common.util.PrefsHelper;
import lib.main.common.util.reflect.ReflectHelper;
import lib.stat.sdk.channel.helper.AdStatHelper;
import lib.stat.sdk.config.SdkSwitch;
import lib.third.sdk.platform.helper.ThirdPartyHelper;
import lib.third.sdk.log.Logger;
import lib.main.common.ads.source.SecondarySplashSource;
import lib.main.common.ads.source.PrimarySplashSource;
import lib.main.common.ads.source.TertiarySplashSource;

import app.ad.popup.InterstitialManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.android.berate.adv.activity.ForegStartActivity;
import com.android.berate.adv.data.MobSdk;
import com.android.pottery.platform.data.PostConfig;
import com.android.pottery.start.MainActivity;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.util.Observer;

public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate and null before that, so getInstance and getContext depend on onCreate
     * having run.
     */
    public static App instance;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped. A value of 0 means no activity
     * is visible, and 1 right after a start means the app just came back.
     */
    public int startedCount = 0;
    public boolean vipShow = false;
    /**
     * Wall-clock time when the last visible activity stopped. It stays 0 until the app first goes
     * to the background, and resetBackTime also moves it to now.
     */
    public long lastStopTime;
    /**
     * Background duration measured in onActivityStarted; any activity creation sets it back to 0.
     */
    public long backTimeMillis;
    /**
     * Type captured from StartupConfig when the app leaves the foreground and consumed by
     * showPendingAd on return. Values other than 1, 2 and 3 cause no action.
     */
    public int pendingAdType;
    /**
     * Most recently resumed activity, exposed through getTempActivity; nothing clears it when that
     * activity is destroyed.
     */
    public Activity tempActivity;
    public AppObservable observable;
    public static final boolean DEVELOP = false;

    public static App getInstance() {
        return instance;
    }

    /**
     * Returns at once while PopupAdManager reports blocked, leaving pendingAdType as it was.
     * Otherwise it records the StartupConfig state for showPendingAd. State 3 loads an ad from the
     * main post config through the primary or secondary manager, and state 1 calls showAd on the
     * secondary manager with the alternate config. Any other state only records the type.
     */
    public final void loadAdOnBackground() {
        if (PopupAdManager.getInstance().isBlocked()) return;
        int type = StartupConfig.getInstance().getState();
        pendingAdType = type;
        if (3 == type) {
            PostConfig config = PostConfigManager.getInstance().getConfig();
            if (PostConfigManager.getInstance().isValid(config)) {
                // Sources other than primary and secondary are ignored for this config.
                if (AdSourceConfig.SOURCE_PRIMARY.equals(config.getAd_source())) {
                    PrimaryAdManager.getInstance().loadAd(config.getAd_code(), null, null);
                } else if (AdSourceConfig.SOURCE_SECONDARY.equals(config.getAd_source())) {
                    SecondaryAdManager.getInstance().loadAd(config.getAd_code(), null);
                }
            }
        } else if (1 == type) {
            PostConfig config = PostConfigManager.getInstance().getAltConfig();
            if (PostConfigManager.getInstance().isValid(config)) {
                if (AdSourceConfig.SOURCE_SECONDARY.equals(config.getAd_source())) {
                    SecondaryAdManager.getInstance().showAd(config.getAd_code(), null);
                }
            }
        }
    }

    /**
     * The observable is created on first subscription, so the remove and update methods do nothing
     * before then.
     */
    public void addObservable(Observer observer) {
        if (observable == null) observable = new AppObservable();
        this.observable.addObserver(observer);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }

    /**
     * Runs when the app returns to the foreground. Type 3 launches ForegStartActivity, type 1
     * shows a popup ad from the other source, and type 2 shows an interstitial with zero delay.
     * The type is cleared afterwards, so a later return does nothing until another trip to the
     * background sets it again. When blocked, it returns before clearing, so the type stays
     * pending.
     */
    public final void showPendingAd() {
        if (PopupAdManager.getInstance().isBlocked()) return;
        int type = this.pendingAdType;
        if (3 == type) {
            Intent intent = new Intent(getContext(), ForegStartActivity.class);
            // A new-task flag is required because the activity is started from the application
            // context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (1 == type) {
            PopupAdManager.getInstance().show(AdSourceConfig.SOURCE_OTHER, "0", null);
        } else if (2 == type) {
            InterstitialManager.getInstance().showDelayed(0L);
        }
        this.pendingAdType = 0;
    }

    public long getBackTimeMillis() {
        return backTimeMillis;
    }

    /**
     * Reads the static instance, which is the same object as this once onCreate has run.
     */
    public Context getContext() {
        return instance.getApplicationContext();
    }

    public Activity getTempActivity() {
        return tempActivity;
    }

    /**
     * Copies each non-empty id from sdkCfg into AdSourceConfig, keeping the previous value
     * wherever an id is empty; a null sdkCfg skips the copy. The two ad managers are initialized
     * only while AdSdkStatus reports that initialization has not happened yet.
     */
    public void initSdk(MobSdk sdkCfg) {
        if (sdkCfg != null) {
            if (!TextUtils.isEmpty(sdkCfg.getKs_id())) {
                AdSourceConfig.ksId = sdkCfg.getKs_id();
            }
            if (!TextUtils.isEmpty(sdkCfg.getTt_id())) {
                AdSourceConfig.ttId = sdkCfg.getTt_id();
            }
            if (!TextUtils.isEmpty(sdkCfg.getTx_id())) {
                AdSourceConfig.txId = sdkCfg.getTx_id();
            }
        }
        if (!AdSdkStatus.getInstance().isInitialized()) {
            SecondaryAdManager.getInstance().init(getApplicationContext());
            PrimaryAdManager.getInstance().init(getApplicationContext());
        }
    }

    public boolean isVipShow() {
        return vipShow;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        backTimeMillis = 0;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.log("AdTopOnManager", "onActivityResumed-->:activity:" + activity);
        tempActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        // First activity shown after the app returned from the background
        if (startedCount == 1) {
            // No stop recorded yet means no background time to measure. For example, stopped at
            // 1000 and started at 6000 gives 5000.
            if (lastStopTime > 0) {
                backTimeMillis = (System.currentTimeMillis() - lastStopTime);
            }
            // Only a return onto other screens shows the pending ad. Coming back onto the splash
            // or main screen leaves pendingAdType set for a later return.
            if (!(activity instanceof StartActivity) && !(activity instanceof MainActivity)) {
                showPendingAd();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        // Reaching 0 means no activity of the app is visible any more.
        if (startedCount == 0) {
            lastStopTime = System.currentTimeMillis();
            if (!(activity instanceof StartActivity) && !(activity instanceof MainActivity)) {
                loadAdOnBackground();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // The preferences file is named after the package name with config appended.
        PrefsHelper.init(this, instance.getPackageName() + "config", Context.MODE_MULTI_PROCESS);
        AppInitializer.getInstance().init(getApplicationContext());

        try {
            ReflectHelper.hook(this);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            // A failed hook is only printed, and startup continues in the finally block.
            e.printStackTrace();
        } finally {
            // SDK setup runs whether or not the hook succeeded
            StartupConfig.getInstance().reset();
            registerActivityLifecycleCallbacks(this);
            SdkSwitch.setEnabled(DEVELOP);
            Logger.setDebug(DEVELOP);

            NetworkState.getInstance().cancel();
            PreloadManager.getInstance().preload();
            // Either the tertiary splash source alone is initialized, or both the secondary and
            // the primary ones.
            if (TertiarySplashSource.getInstance().isEnabled()) {
                TertiarySplashSource.getInstance().init(getApplicationContext());
            } else {
                SecondarySplashSource.getInstance().init(getApplicationContext());
                PrimarySplashSource.getInstance().init(getApplicationContext());
            }
            AdStatHelper.init(AppChannel.getInstance());
            ThirdPartyHelper.init(PlatformManager.getInstance().getSdkList());
            UMConfigure.preInit(this.getContext(), "YOUR_UMENG_APP_KEY", AppChannel.getChannel());
            AppLauncher.getInstance().register(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        removeAllObservable();
        unregisterActivityLifecycleCallbacks(this);
        AppCleaner.getInstance().clean();
    }

    public void removeAllObservable() {
        // Drops every subscriber but keeps the observable, so addObservable can reuse it.
        if (observable != null) this.observable.deleteObservers();
    }

    public void removeObservable(Observer observer) {
        if (this.observable != null)
            this.observable.deleteObserver(observer);
    }

    public void resetBackTime() {
        // Moving the stop time to now makes the next background duration count from this call.
        lastStopTime = System.currentTimeMillis();
    }

    public void setVipShow(boolean vipShow) {
        this.vipShow = vipShow;
    }

    public void updateObservable(Object data) {
        // Passes data to the current subscribers; it does nothing if no one ever subscribed.
        if (observable != null) this.observable.notifyUpdate(data);
    }
}
