/*
 * Robolectric tests of the reward and interstitial ad flow. Each test starts from fresh
 * interstitial sources and configuration. The tests drive ads by subscribing to the reward
 * observables, idling the main looper and dismissing the ad's dialog. Several tests edit the live
 * settings objects to switch sources or empty an ad code.
 */
package app.ad.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.android.pottery.App;
import com.android.pottery.platform.data.PostConfig;
import com.android.pottery.platform.view.RewardActivity;
import com.android.pottery.start.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.module.ad.config.AdSourceConfig;
import lib.main.core.init.AppInitializer;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    final RewardLoader loader = RewardLoader.getInstance();
    final InterstitialManager manager = InterstitialManager.getInstance();

    @Before
    public void fresh() {
        // Nulling the singletons makes getInstance build new ones, so no loaded ad or listener
        // carries over between tests.
        PrimaryInterstitialSource.instance = null;
        SecondaryInterstitialSource.instance = null;
        TertiaryInterstitialSource.instance = null;
        ConfigRepository.instance = null;
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    static Intent next() {
        // Takes and removes the next recorded activity start, or returns null when there is none.
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    static void restrict() {
        // commit writes at once, so the restriction holds for the very next call.
        App.getInstance().getSharedPreferences(App.getInstance().getPackageName() + "config", 0).edit().putBoolean("ad_restricted", true).commit();
    }

    static JsonObject settings(String section) {
        // Returns the live section object, so edits made here reach the next
        // AppInitializer.section read, which parses afresh.
        return AppInitializer.getInstance().settings.getAsJsonObject(section);
    }

    @Test
    public void everyRewardOverloadStartsRewardActivityWithItsExtras() {
        String type = AdSourceConfig.TYPE_REWARD;
        // Ten overloads, all using scene "s".
        List<Observable<PostConfig>> all = List.of(loader.loadReward("s", 3, null), loader.loadReward("s", null),
                loader.loadReward(type, "s", 1, 2, true, 3, null), loader.loadReward(type, "s", 3, null),
                loader.loadReward(type, "s", 1, true, 3, null), loader.loadReward(type, "s", 1, true, null),
                loader.loadReward(type, "s", null), loader.loadReward(type, "s", true, 3, null),
                loader.loadReward("s", true, 3, null), loader.loadReward("s", true, null));
        for (Observable<PostConfig> signal : all) {
            // Nothing starts before subscription, so each observable does its work only when
            // subscribed.
            assertNull(next());
            signal.subscribe();
            Intent intent = next();
            assertEquals(RewardActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("s", intent.getStringExtra("scene"));
            assertFalse(intent.getStringExtra("type").isEmpty());
            assertTrue(intent.hasExtra("window") && intent.hasExtra("setScene") && intent.hasExtra("sceneModel"));
        }
        loader.loadReward("s", true, 3, null).subscribe();
        // The sceneModel argument, 3, arrives unchanged as an extra.
        assertEquals(3, next().getIntExtra("sceneModel", 0));
        // Pins four input-to-output pairs of mapRewardType.
        assertEquals(List.of(1, 5, 3, 7), List.of(loader.mapRewardType(15), loader.mapRewardType(28), loader.mapRewardType(8), loader.mapRewardType(7)));
    }

    @Test
    public void closedRewardAdEmitsItsConfigAndFailedOneCallsBackFalse() {
        List<Object> results = new ArrayList<>();
        // The callback adds its result, and the subscriber adds the emitted config's ad_source.
        loader.loadReward("s", results::add).subscribe(config -> results.add(config.getAd_source()));
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, next()).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // The config, with source "2", is emitted before the callback reports true.
        assertEquals(List.of("2", true), results);
        assertTrue(activity.isFinishing());
        // An empty ad_code makes the default reward type unusable.
        settings("reward").getAsJsonObject(AdSourceConfig.DEFAULT_AD_TYPE).addProperty("ad_code", "");
        loader.loadReward("s", results::add).subscribe(config -> results.add(config));
        Robolectric.buildActivity(RewardActivity.class, next()).setup();
        ShadowLooper.idleMainLooper();
        // Only false is added: the callback fires and nothing is emitted.
        assertEquals(List.of("2", true, false), results);
    }

    @Test
    public void restrictionStopsRewardUnlessUnrestrictedOrNoDelay() {
        restrict();
        loader.loadReward("s", null).subscribe();
        assertNull(next());
        // With ads restricted, nothing starts and this toast appears instead.
        assertEquals("Ads are not available for now", ShadowToast.getTextOfLatestToast());
        // This scene gets past the restriction.
        loader.loadReward(AdSourceConfig.SCENE_UNRESTRICTED, null).subscribe();
        assertNotNull(next());
        // So does this typed overload when called with zero numeric arguments and false.
        loader.loadReward(AdSourceConfig.TYPE_REWARD, "s", 0, false, 0, null).subscribe();
        assertNotNull(next());
        // An empty type, with ads restricted, starts nothing.
        loader.loadReward("", "s", null).subscribe();
        assertNull(next());
    }

    @Test
    public void preloadShowsNothingThenShowAndCloseLoadsTheNext() {
        manager.preload();
        ShadowLooper.idleMainLooper();
        // Preloading makes the GDT source ready without showing any dialog.
        assertTrue(PrimaryInterstitialSource.getInstance().isReady());
        assertNull(ShadowDialog.getLatestDialog());
        Object shown = PrimaryInterstitialSource.getInstance().ad;
        manager.loadAndShow();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        ShadowLooper.idleMainLooper();
        // Closing the shown ad loads a new one, a different object from the one that was shown.
        assertTrue(PrimaryInterstitialSource.getInstance().isReady() && PrimaryInterstitialSource.getInstance().ad != shown);
        restrict();
        manager.loadAndShow();
        // Once ads are restricted, loadAndShow shows no new dialog.
        assertEquals(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loadAndShowTakesReadySourcesInOrderElseTheConfiguredOne() {
        SecondaryInterstitialSource.getInstance().load("k", null);
        TertiaryInterstitialSource.getInstance().preload(null, "t", null);
        ShadowLooper.idleMainLooper();
        manager.loadAndShow();
        // The ready Kuaishou source is taken ahead of the ready TopOn one, and the TopOn source
        // gets no listener.
        assertEquals(manager.adListener, SecondaryInterstitialSource.getInstance().listener);
        assertNull(TertiaryInterstitialSource.getInstance().listener);
        SecondaryInterstitialSource.instance = null;
        TertiaryInterstitialSource.instance = null;
        // With no source ready, the interstitial section names source "3", the tertiary one; with
        // an empty code, nothing loads.
        settings("interstitial").addProperty("ad_source", "3");
        settings("interstitial").addProperty("ad_code", "");
        manager.loadAndShow();
        ShadowLooper.idleMainLooper();
        assertFalse(TertiaryInterstitialSource.getInstance().isReady());
        settings("interstitial").addProperty("ad_code", "t");
        Dialog before = ShadowDialog.getLatestDialog();
        manager.loadAndShow();
        ShadowLooper.idleMainLooper();
        // With code "t", the configured source loads and shows a new dialog.
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showDelayedRunsOnlyTheLastRequestAfterItsDelay() {
        // The second request replaces the first instead of adding to it.
        manager.showDelayed(1000);
        manager.showDelayed(3000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        // The dialog appears three seconds after the last request.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
