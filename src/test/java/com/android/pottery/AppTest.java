/*
 * Robolectric tests of how the App singleton reacts when the app goes to the background and comes
 * back. Stopping GameActivity records a pending ad type and preloads an interstitial. Returning
 * consumes that type and starts ForegStartActivity, which finishes at once while an ad dialog
 * shows. Other tests change behaviour through AppInitializer's shared settings and the package's
 * "config" preferences, then check initSdk and the observer list. Tests clear the static instances
 * they check before relying on them.
 */
package com.android.pottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.android.berate.adv.activity.ForegStartActivity;
import com.android.berate.adv.data.MobSdk;
import com.android.pottery.start.MainActivity;
import com.android.pottery.web.GameActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import app.ad.popup.PrimaryInterstitialSource;
import app.core.module.ad.config.AdSourceConfig;
import lib.main.core.ad.manager.AdSdkStatus;
import lib.main.core.init.AppInitializer;
import lib.main.core.init.StartupConfig;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Takes one recorded activity start off Robolectric's list and returns its class name, or null
     * when nothing started; each call consumes that entry.
     */
    static String next() {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void leavingPreloadsTheAdAndReturningShowsIt() {
        // Clearing the static source makes isReady below reflect the preload caused by this test's
        // stop.
        PrimaryInterstitialSource.instance = null;
        App app = App.getInstance();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // A pause followed by resume is only an interruption; a pending type is expected only once
        // the activity is stopped.
        game.pause().resume();
        game.pause().stop();
        assertEquals(3, app.pendingAdType);
        // Runs the posted main-looper tasks so the preload can finish before isReady is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(PrimaryInterstitialSource.getInstance().isReady());
        // Shifting the stop time 20 000 ms back makes the absence about 20 000 ms plus the test's
        // few real milliseconds; integer division by 1000 gives 20.
        app.lastStopTime -= 20000;
        game.restart().resume();
        assertEquals(20, app.getBackTimeMillis() / 1000);
        // Returning resets the pending type to 0 and asks for ForegStartActivity, which must
        // finish at once and leave an ad dialog showing.
        assertEquals(0, app.pendingAdType);
        assertEquals(ForegStartActivity.class.getName(), next());
        assertTrue(Robolectric.buildActivity(ForegStartActivity.class).setup().get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void state1ShowsAtLeavingAndState2OnReturn() {
        // startup_state is read only after StartupConfig.reset(), so these two calls must stay in
        // this order.
        AppInitializer.getInstance().settings.addProperty("startup_state", 1);
        StartupConfig.getInstance().reset();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.pause().stop();
        ShadowLooper.idleMainLooper();
        Dialog leaving = ShadowDialog.getLatestDialog();
        assertTrue(leaving.isShowing());
        leaving.dismiss();
        // Setting type 2 by hand gives the return path an ad to show, which must be a new dialog
        // rather than the dismissed one.
        App.getInstance().pendingAdType = 2;
        game.restart().resume();
        ShadowLooper.idleMainLooper();
        assertNotSame(leaving, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noBackgroundAdOverMainOrWhilePopupsBlocked() {
        App app = App.getInstance();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping MainActivity must not queue an ad.
        main.pause().stop();
        assertEquals(0, app.pendingAdType);
        // With ad_restricted set in the "config" preferences, neither the preset type 3 nor
        // startup_state 1 may consume the type or start an activity.
        app.getSharedPreferences(app.getPackageName() + "config", 0).edit().putBoolean("ad_restricted", true).commit();
        app.pendingAdType = 3;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(3, app.pendingAdType);
        AppInitializer.getInstance().settings.addProperty("startup_state", 1);
        StartupConfig.getInstance().reset();
        game.pause().stop();
        assertEquals(3, app.pendingAdType);
        assertNull(next());
    }

    @Test
    public void initSdkTakesOnlyNonEmptyIdsAndInitialisesOnce() {
        // ttId starts as "tt", so the test sees that an empty tt_id does not overwrite it while
        // ks_id "ks" does; txId, absent from the JSON, must read "".
        AdSourceConfig.ttId = "tt";
        AdSdkStatus.instance = null;
        App.getInstance().initSdk(new Gson().fromJson("{\"ks_id\":\"ks\",\"tt_id\":\"\"}", MobSdk.class));
        assertEquals("ks", AdSourceConfig.ksId);
        assertEquals("tt", AdSourceConfig.ttId);
        assertEquals("", AdSourceConfig.txId);
        assertTrue(AdSdkStatus.getInstance().isInitialized());
        // A null config must neither throw nor wipe the ids already taken.
        App.getInstance().initSdk(null);
        assertEquals("ks", AdSourceConfig.ksId);
    }

    @Test
    public void observersAreAddedUpdatedAndRemoved() {
        App app = App.getInstance();
        // Updating with no observers and removing null must both be harmless.
        app.updateObservable("none yet");
        app.removeObservable(null);
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        Observer one = (o, data) -> first.add(data);
        Observer two = (o, data) -> second.add(data);
        app.addObservable(one);
        app.addObservable(two);
        // Both observers get "a", only two gets "b" after one is removed, and nobody gets "c"
        // after removeAll.
        app.updateObservable("a");
        app.removeObservable(one);
        app.updateObservable("b");
        app.removeAllObservable();
        app.updateObservable("c");
        assertEquals(List.of("a"), first);
        assertEquals(List.of("a", "b"), second);
        // The changed flag must be clear after the last update, although no observer was left.
        assertFalse(app.observable.hasChanged());
    }
}
