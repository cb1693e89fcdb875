/*
 * Robolectric tests of StartActivity's splash flow, steered through the "splash" and "app_config"
 * objects in AppInitializer's shared settings and the "config" preferences. Each test builds the
 * activity and advances the main looper's clock by set amounts. It then uses next() to check the
 * ad view, which screen opens and the sign-in retry dialog.
 */
package com.android.pottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.pottery.start.MainActivity;
import com.android.pottery.web.GameActivity;
import com.google.gson.JsonObject;
import com.pottery.straighten.berate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import lib.main.core.init.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    static String next() {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Gson returns the settings' own "splash" object, so addProperty on it changes what the next
     * StartActivity reads.
     */
    static JsonObject splash() {
        return AppInitializer.getInstance().settings.getAsJsonObject("splash");
    }

    @Test
    public void eachSplashSourceShowsItsAdThenMainOpens() {
        // Sources "1" to "3" must show an ad, and "9" and "" must open MainActivity at once. The
        // ad flag is true only for one character other than "9": "2" gives true, "" false.
        for (String source : new String[]{"1", "2", "3", "9", ""}) {
            splash().addProperty("ad_source", source);
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // After one second an ad must fill the container as a TextView reading "AD".
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ViewGroup container = activity.findViewById(R.id.splash_container);
            boolean ad = source.length() == 1 && !"9".equals(source);
            // The source is the assertion message, so a failure names the failing source.
            assertEquals(source, ad ? "AD" : null, container.getChildCount() == 0 ? null : ((TextView) container.getChildAt(0)).getText().toString());
            assertEquals(ad ? null : MainActivity.class.getName(), next());
            // Three more seconds let the ad end before MainActivity opens; StartActivity finishes
            // in every case.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            if (ad) assertEquals(MainActivity.class.getName(), next());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void failedAdAndTipsShownOrMajiaLeadToGame() {
        // An empty ad_code makes the ad fail, and with tips_shown set the app goes to
        // GameActivity.
        splash().addProperty("ad_code", "");
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "config", 0)
                .edit().putBoolean("tips_shown", true).commit();
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(GameActivity.class.getName(), next());
        // Clearing the preferences removes tips_shown, so the second GameActivity start comes from
        // is_majia "1" alone.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "config", 0)
                .edit().clear().commit();
        AppInitializer.getInstance().settings.getAsJsonObject("app_config").addProperty("is_majia", "1");
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(GameActivity.class.getName(), next());
    }

    @Test
    public void adClickGoesOnWhenTheUserComesBack() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((ViewGroup) controller.get().findViewById(R.id.splash_container)).getChildAt(0).performClick();
        assertNull(next());
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void offlineInitShowsRetryDialogAndSplashWaitsForLogin() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        // online is saved so it can be restored before the retry; with no network, sign-in fails
        // with code -1.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sign-in failed", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Could not sign in (code -1): Network unavailable", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Back must not close the dialog; only the positive button, after the network returns,
        // closes it and lets MainActivity open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        shadowOf(manager).setActiveNetworkInfo(online);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), next());
    }
}
