/*
 * Robolectric tests of TaskStatusActivity's three-step task row. getTaskStatus works from
 * adSource, the APK files under AdCacheManager's cache directory, the pending package and state,
 * and App's backTimeMillis. Each step shows "Done" or "Go" on its own background, and clicks
 * install an APK, open the pending app or start RewardActivity. reset() drops the shared manager
 * before each test.
 */
package com.android.pottery.task.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.android.pottery.App;
import com.android.pottery.platform.view.RewardActivity;
import com.pottery.straighten.berate.R;

import core.app.common.task.download.AdCacheManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TaskStatusActivityTest {
    Application app;
    ActivityController<TaskStatusActivity> ctl;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        AdCacheManager.getInstance().clear();
        AdCacheManager.instance = null;
    }

    /**
     * Passes adSource and sceneModel as extras, runs create, start and resume, then idles so
     * posted work ends before views are read.
     */
    TaskStatusActivity start(String source, int scene) {
        Intent i = new Intent(app, TaskStatusActivity.class).putExtra("adSource", source).putExtra("sceneModel", scene);
        ctl = Robolectric.buildActivity(TaskStatusActivity.class, i).setup();
        idle();
        return ctl.get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates an empty x.apk in a subdirectory named key; tests use the ad source as the key.
     */
    void apk(String key) throws Exception {
        File d = new File(AdCacheManager.getInstance().getCacheDir(), key);
        d.mkdirs();
        new File(d, "x.apk").createNewFile();
    }

    /**
     * Joins each step's text with its background, naming the two known backgrounds, as in "Done:un
     * Go:in Go:in".
     */
    String steps(TaskStatusActivity a) {
        String s = "";
        for (int id : new int[]{R.id.status_1, R.id.status_2, R.id.status_3}) {
            TextView v = a.findViewById(id);
            s += v.getText() + ":" + shadowOf(v.getBackground()).getCreatedFromResId() + " ";
        }
        return s.replace("" + R.drawable.bg_reward_task_status_un, "un").replace("" + R.drawable.bg_reward_task_status_in, "in").trim();
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installThenFinishReturns101() throws Exception {
        // With an APK cached for source "3", only step one is done, and clicking step two asks the
        // system to install the APK.
        apk("3");
        TaskStatusActivity a = start("3", 8);
        assertEquals("Done:un Go:in Go:in", steps(a));
        a.findViewById(R.id.status_2).performClick();
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        AdCacheManager.getInstance().setPendingPackage("com.x");
        // A pending package plus 20 000 ms away, which reaches the 15 000 ms threshold, counts as
        // finished on resume: all steps are done, the finish is reported, and the cache and
        // pending package are cleared.
        App.getInstance().backTimeMillis = 20000;
        ctl.pause().resume();
        assertEquals("Done:un Done:un Done:un", steps(a));
        assertTrue(a.isFinishReported);
        assertFalse(AdCacheManager.getInstance().hasCache());
        assertNull(AdCacheManager.getInstance().getPendingPackage());
        a.findViewById(R.id.btn_permission).performClick();
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("status"));
        assertTrue(a.isFinishing());
        // A new intent re-reads adSource, and source "1" with a pending package gives 1.
        AdCacheManager.getInstance().setPendingPackage("com.x");
        ctl.newIntent(new Intent(app, TaskStatusActivity.class).putExtra("adSource", "1"));
        assertEquals(1, a.getTaskStatus());
    }

    @Test
    public void stepRules() throws Exception {
        // An empty source gives 0 even with an APK under "1", and source "1" then gives 3. A
        // pending package gives 1. With state 3 the result is 2 below 15 000 ms away and 3 from 15
        // 000 on, for source "2" too. With no pending package and an APK under "3", source "2"
        // gives 1.
        TaskStatusActivity a = start("", 0);
        assertEquals("Go:in Go:in Go:in", steps(a));
        apk("1");
        assertEquals(0, a.getTaskStatus());
        a.adSource = "1";
        assertEquals(3, a.getTaskStatus());
        AdCacheManager m = AdCacheManager.getInstance();
        m.setPendingPackage("com.x");
        assertEquals(1, a.getTaskStatus());
        m.setState(3);
        App.getInstance().backTimeMillis = 14999;
        assertEquals(2, a.getTaskStatus());
        App.getInstance().backTimeMillis = 15000;
        assertEquals(3, a.getTaskStatus());
        a.adSource = "2";
        assertEquals(3, a.getTaskStatus());
        App.getInstance().backTimeMillis = 14999;
        assertEquals(2, a.getTaskStatus());
        m.setPendingPackage(null);
        apk("3");
        assertEquals(1, a.getTaskStatus());
    }

    @Test
    public void tapOpensAppOrAsksReward() {
        ComponentName c = new ComponentName("com.x", "com.x.Main");
        // A launcher activity for com.x lets the third step resolve an app to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
        AdCacheManager.getInstance().setPendingPackage("com.x");
        TaskStatusActivity a = start("2", 5);
        assertEquals("Done:un Done:un Go:in", steps(a));
        a.findViewById(R.id.status_3).performClick();
        assertEquals(c, next().getComponent());
        assertTrue(a.isOpenApp);
        AdCacheManager.getInstance().setPendingPackage(null);
        a.adSource = "";
        // With no pending package or source, step one starts RewardActivity with type "task" and
        // the starting intent's sceneModel.
        a.findViewById(R.id.status_1).performClick();
        Intent i = next();
        assertEquals(RewardActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("task", i.getStringExtra("type"));
        assertEquals(5, i.getIntExtra("sceneModel", 0));
        Robolectric.buildActivity(RewardActivity.class, i).setup();
        idle();
        // Dismissing the reward dialog must set adSource to "1" while the row stays the same.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals("1", a.adSource);
        assertEquals("Done:un Done:un Go:in", steps(a));
    }
}
