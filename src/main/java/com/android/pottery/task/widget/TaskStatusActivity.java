/*
 * Shows a three-step reward task screen and moves the user through it: each refresh computes a
 * status from 0 to 3, repaints the three step buttons, and moves a hand GIF onto the next step.
 * getTaskStatus derives that status from AdCacheManager's cache, state and pending package, the ad
 * source from the Intent, the flags isInstalled and isOpenApp, and the App back-time value.
 * updateStatus(false) only repaints. updateStatus(true), wired to every step button, also installs
 * the downloaded APK, launches the pending app or requests a reward, depending on the status.
 * Finishing sets result 101 with status "1".
 */
package com.android.pottery.task.widget;

import lib.main.common.event.AnalyticsEvents;
import app.core.module.ad.config.AdSourceConfig;
import app.ad.popup.RewardLoader;
import app.ad.popup.ScreenUtil;
import app.ad.popup.StatisticsManager;
import app.ad.popup.TaskConfigManager;
import core.app.common.task.download.AdCacheManager;
import core.app.common.task.download.AppLauncher;
import core.app.common.util.NumberUtils;
import lib.third.sdk.log.Logger;
import rx.functions.Action1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.pottery.App;
import com.android.pottery.base.BaseActivity;
import com.android.pottery.platform.data.PostConfig;
import com.pottery.straighten.berate.R;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;
import rx.Subscription;

/**
 * Fields are shared between the click handlers, onResume and the reward callback; parseIntent
 * resets the four flags for each new task.
 */
public class TaskStatusActivity extends BaseActivity {
    public String pendingPackage;
    public String adSource;
    public boolean isOpenApp;
    public boolean isInstalled;
    /**
     * Set only by status 3 in updateStatus and cleared only by parseIntent. While true, any step
     * click ends the screen instead of performing a step.
     */
    public boolean isTaskFinished;
    /**
     * Guards the completion report in updateStatus so it is sent at most once per task, however
     * many refreshes reach status 3.
     */
    public boolean isFinishReported;
    public int sceneModel;
    /**
     * Static, so the text is read from TaskConfigManager once, when the class is initialised, and
     * later config changes do not reach it.
     */
    public static final String FINISH = TaskConfigManager.getInstance().getConfig().getTask_finish2();
    /**
     * Whole seconds that the back-time value must reach before a status of 2 is promoted to 3 in
     * getTaskStatus.
     */
    public int backTimeLimit = 15;
    public Subscription rewardSubscription;

    /**
     * The body is empty, so the system back key does nothing here; the screen closes only through
     * btn_back or a click once the task is complete.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initViews() {
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.status_bar).getLayoutParams();
        applyStatusBar();
        layoutParams.height = ScreenUtil.getInstance().getStatusBarHeight(this);

        /** 关闭按钮点击事件，finish()关闭当前界面 */
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            // The completion result is attached only once status 3 has been reached; otherwise the
            // screen closes with no result set.
            if (isTaskFinished) {
                Intent intent = new Intent();
                intent.putExtra("status", "1");
                setResult(101, intent);
                Toast.makeText(getApplicationContext(), String.format(FINISH), Toast.LENGTH_SHORT).show();
            }
            finish();
        });

        /** 状态按钮点击事件,调用updateStatus(true) 刷新当前界面并执行对应操作  */
        View.OnClickListener statusClickListener = v -> updateStatus(true);
        View s1V = findViewById(R.id.status_1);
        s1V.setOnClickListener(statusClickListener);
        findViewById(R.id.status_2).setOnClickListener(statusClickListener);
        findViewById(R.id.status_3).setOnClickListener(statusClickListener);
        findViewById(R.id.btn_permission).setOnClickListener(statusClickListener);

        /** status_1布局完成后刷新状态 */
        s1V.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes the listener first so the initial repaint runs once; left attached, it
                // would call updateStatus again on every later layout pass.
                findViewById(R.id.status_1).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Waits for layout because showRewardGif reads the step views' window position and
                // measured height, which are zero before layout.
                updateStatus(false);
            }
        });

        //设置文字
        ((TextView) findViewById(R.id.tv_title)).setText(TaskConfigManager.getInstance().getConfig().getTask_title2());
        ((TextView) findViewById(R.id.tv_tips)).setText(TaskConfigManager.getInstance().getConfig().getTask_tips());
        TextView s1 = findViewById(R.id.tv_step1);
        TextView s2 = findViewById(R.id.tv_step2);
        TextView s3 = findViewById(R.id.tv_step3);
        s1.setText(TaskConfigManager.getInstance().getConfig().getTask_step1());
        s2.setText(TaskConfigManager.getInstance().getConfig().getTask_step2());
        s3.setText(TaskConfigManager.getInstance().getConfig().getTask_step3());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucentStatus(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_task_status);
        // Must run after setContentView, because parseIntent calls findViewById on tv_ttile.
        parseIntent(getIntent());

    }

    @Override
    public void initData() {

    }

    /**
     * 读取 Intent 传递的值
     *
     * @param intent adSource:广告来源，sceneModel：广告场景
     */
    public final void parseIntent(Intent intent) {
        adSource = intent.getStringExtra("adSource");
        sceneModel = intent.getIntExtra("sceneModel", 0);

        ((TextView) findViewById(R.id.tv_ttile)).setText(TaskConfigManager.getInstance().getConfig().getTask_title());
        /** 初始化对应的参数 */
        isFinishReported = false;
        // Clears progress from any earlier task, so a task delivered through onNewIntent starts
        // from step one.
        isTaskFinished = false;
        isOpenApp = false;
        isInstalled = false;
        //统计
        StatisticsManager.getInstance().report("8", sceneModel);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /**
     * 计算任务状态
     *
     * @return 0：没有广告来源 1：完成第一步 2：完成第二步 3：任务完成
     */
    public final int getTaskStatus() {
        // Precedence: no ad source gives 0; cache present with no pending package gives 3;
        // otherwise the source-specific rules below apply. Example: a primary source with state 3,
        // a pending package and 20 back seconds gives 3, but 10 seconds gives 2.
        int status = 0;
        boolean hasCache = AdCacheManager.getInstance().hasCache(); //是否有缓存
        // Refreshed on every call, even when the method returns early; updateStatus then reads
        // this field to launch the app.
        pendingPackage = AdCacheManager.getInstance().getPendingPackage();
        if (TextUtils.isEmpty(adSource)){
            return status;
        }
        File cache5 = AdCacheManager.getInstance().getCacheFile("5");
        File cache3 = AdCacheManager.getInstance().getCacheFile("3");

        // A cache with no pending package counts as done. This holds for the primary source, or
        // for any source when neither cache file "5" nor "3" exists.
        if ((AdSourceConfig.SOURCE_PRIMARY.equals(adSource) && hasCache && TextUtils.isEmpty(pendingPackage)) ||
                (hasCache && cache5 == null && cache3 == null && TextUtils.isEmpty(pendingPackage))) {
            status = 3;
            return status;
        }

        // Integer division truncates, so 14999 ms gives 14 seconds and still falls short of the
        // 15-second limit.
        int backSeconds = (int) (App.getInstance().getBackTimeMillis() / 1000);
        if (AdSourceConfig.SOURCE_PRIMARY.equals(adSource)) {
            if (3 == AdCacheManager.getInstance().getState() && !TextUtils.isEmpty(pendingPackage)) {
                status = backSeconds >= backTimeLimit ? 3 : 2;
            } else if (!TextUtils.isEmpty(pendingPackage) && isInstalled) {
                status = backSeconds >= backTimeLimit ? 3 : 2;
                // Records state 3 so later calls take the first branch, even after parseIntent
                // clears isInstalled.
                AdCacheManager.getInstance().setState(3);
            } else if (isOpenApp) {
                status = backSeconds >= backTimeLimit ? 3 : 2;
            } else {
                status = 1;
            }
        } else {
            // Other sources skip the install and open flags: a pending package alone gives 2, or 3
            // once the time limit is met, and no package gives 1.
            status = !TextUtils.isEmpty(pendingPackage) ? backSeconds >= backTimeLimit ? 3 : 2 : 1;
        }

        return status;
    }

    /**
     * 显示广场掌心icon图标
     */
    public final void showRewardGif(View view) {
        // The GIF is added to the decor view, above the whole layout, so it can sit over any step
        // button.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        // Removes the previous GIF by id, so at most one hand GIF is attached at a time.
        if (root.findViewById(R.id.reward_task_status) != null) {
            root.removeView(root.findViewById(R.id.reward_task_status));
        }
        GifImageView rewardGif = new GifImageView(this);
        rewardGif.setAdjustViewBounds(true);
        rewardGif.setScaleType(ImageView.ScaleType.FIT_XY);
        rewardGif.setImageResource(R.mipmap.ic_hand);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(76.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardGif.setId(R.id.reward_task_status);
        rewardGif.setLayoutParams(params);
        root.addView(rewardGif);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Places the GIF 27dp right of the view's left edge and halfway down it. Example: a view
        // at window (40, 600) with height 100 puts the GIF's top at y 650.
        rewardGif.setX(location[0] + ScreenUtil.getInstance().dpToPx(27.0F));
        rewardGif.setY(location[1] + view.getMeasuredHeight() / 2);
    }

    /**
     * 移除广场掌心icon图标
     */
    public final void removeRewardGif() {
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        if (root.findViewById(R.id.reward_task_status) != null) {
            root.removeView(root.findViewById(R.id.reward_task_status));
        }
    }

    /**
     * 刷新状态
     *
     * @param isForceDown 为 true 时执行当前状态对应的操作
     */
    public final void updateStatus(boolean isForceDown) {
        TextView s1 = findViewById(R.id.status_1);
        TextView s2 = findViewById(R.id.status_2);
        TextView s3 = findViewById(R.id.status_3);
        TextView permission = findViewById(R.id.btn_permission);

        // Computes the status once, up front. The repaint, the completion report and the click
        // action below all use this value, even if the flags change during the action.
        int status = getTaskStatus();

        // Inserts the number of steps left into the configured template, such as 2 at status 1.
        // Case 3 replaces this text with FINISH.
        permission.setText(NumberUtils.toStyledText(String.format(TaskConfigManager.getInstance().getConfig().getTask_permission(), 3 - status)));
        permission.setBackgroundResource(R.drawable.bg_reward_task_status);
        // Clears the old GIF before the switch, because status 3 shows the ic_handel icon instead
        // of a GIF.
        removeRewardGif();
        switch (status) {
            case 1:
                s1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                s2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                s3.setBackgroundResource(R.drawable.bg_reward_task_status_in);

                s1.setText(TaskConfigManager.getInstance().getConfig().getTask_success());
                s2.setText(TaskConfigManager.getInstance().getConfig().getTask_goto());
                s3.setText(TaskConfigManager.getInstance().getConfig().getTask_goto());

                showRewardGif(s2);
                break;
            case 2:
                s1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                s2.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                s3.setBackgroundResource(R.drawable.bg_reward_task_status_in);

                s1.setText(TaskConfigManager.getInstance().getConfig().getTask_success());
                s2.setText(TaskConfigManager.getInstance().getConfig().getTask_success());
                s3.setText(TaskConfigManager.getInstance().getConfig().getTask_goto());

                showRewardGif(s3);
                break;
            case 3:
                isTaskFinished = true;
                s1.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                s2.setBackgroundResource(R.drawable.bg_reward_task_status_un);
                s3.setBackgroundResource(R.drawable.bg_reward_task_status_un);

                s1.setText(TaskConfigManager.getInstance().getConfig().getTask_success());
                s2.setText(TaskConfigManager.getInstance().getConfig().getTask_success());
                s3.setText(TaskConfigManager.getInstance().getConfig().getTask_success());

                permission.setText(FINISH);
                permission.setBackgroundResource(R.drawable.bg_reward_task_status_true);
                showHandleIcon();
                break;
            default:
                s1.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                s2.setBackgroundResource(R.drawable.bg_reward_task_status_in);
                s3.setBackgroundResource(R.drawable.bg_reward_task_status_in);

                s1.setText(TaskConfigManager.getInstance().getConfig().getTask_goto());
                s2.setText(TaskConfigManager.getInstance().getConfig().getTask_goto());
                s3.setText(TaskConfigManager.getInstance().getConfig().getTask_goto());
                showRewardGif(s1);
                break;
        }

        /**
         * 任务完成
         */
        if (3 == status && !isFinishReported) {
            // Clears the ad cache before reporting. A later getTaskStatus call therefore works
            // from an empty cache, while isTaskFinished keeps the screen in its finished state.
            AdCacheManager.getInstance().clear();
            /**上报任务完成**/
            StatisticsManager.getInstance().report("13", sceneModel);
            isFinishReported = true;
            Logger.log("BaseActivity", "上报任务完成：sceneModel:" + sceneModel);
            AnalyticsEvents.track("", sceneModel, null);
        }

        // Refreshes from layout, onResume and the reward callback stop here; only step clicks go
        // on to perform an action.
        if (!isForceDown) {
            return;
        }

        /**
         * 相关点击事件
         */
        if (!isTaskFinished && 3 != status) {
            // The launch happens only at status 2 with the package actually installed; otherwise
            // the code falls through to install or a reward request.
            if (2 == status && AppLauncher.getInstance().isAppInstalled(getApplicationContext(), pendingPackage)) {
                /**开启应用**/
                isOpenApp = true;
                StatisticsManager.getInstance().report("12", sceneModel);
                AppLauncher.getInstance().launchApp(getApplicationContext(), pendingPackage);
            } else {
                /**安装已下载的应用**/
                File cacheFilepath = AdCacheManager.getInstance().getDownloadFile(adSource);
                // Installs only at status 1 with a downloaded file for this source. The flag set
                // here makes onResume refresh when the user returns.
                if (1 == status && cacheFilepath != null) {
                    isInstalled = true;
                    StatisticsManager.getInstance().report("10", sceneModel);
                    AppLauncher.getInstance().installApk(getApplicationContext(), cacheFilepath);
                } else {
                    /**请求奖励接口**/
                    AdCacheManager.getInstance().setRequesting(false);
                    AdCacheManager.getInstance().setCompleted(false);
                    rewardSubscription = RewardLoader.getInstance().loadReward(AdSourceConfig.TYPE_REWARD, AdSourceConfig.POSITION_TASK, 2, false, sceneModel, null).subscribe(new Action1<PostConfig>() {
                        @Override
                        public void call(PostConfig postConfig) {
                            if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_code())) return;
                            adSource = postConfig.getAd_source();
                            updateStatus(false);
                        }
                    });
                }
            }
        } else {
            /**任务完成**/
            Toast.makeText(getApplicationContext(), FINISH, Toast.LENGTH_SHORT).show();
            // Returns the same result as btn_back does after completion: code 101 with status "1".
            Intent intent = new Intent();
            intent.putExtra("status", "1");
            setResult(101, intent);
            finish();
        }
    }

    public final void showHandleIcon() {
        findViewById(R.id.ic_handel).setVisibility(View.VISIBLE);
    }

    /**
     * 销毁广场掌心gif图
     */
    @Override
    public void finish() {
        super.finish();
        // The GIF lives on the decor view, so it is removed on finish as well as in onDestroy.
        removeRewardGif();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("BaseActivity", "onResume-->backTimeMillis:" + App.getInstance().getBackTimeMillis() +
                ",isOpenApp:" + isOpenApp + ",isInstall:" + isInstalled + ",adSource:" + adSource);
        /**已开启或安装过应用时,返回界面后更新任务**/
        if (!TextUtils.isEmpty(adSource) && (isOpenApp || isInstalled)) {
            updateStatus(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeRewardGif();
        // Unsubscribes so a late reward result cannot call updateStatus on a destroyed activity.
        if (rewardSubscription != null) rewardSubscription.unsubscribe();
    }
}
