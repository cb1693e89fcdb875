/*
 * Runs the reward ad flow by launching RewardActivity with the request as extras and returning an
 * Observable of PostConfig. The many loadReward overloads fill in defaults (DEFAULT_AD_TYPE,
 * window 0, setScene 0, showDelay true, sceneModel 0, application context) and funnel into the
 * full Context version. That version returns an idle subject when the context is null, the type is
 * empty or a restriction applies; otherwise it stores the callback and returns a deferred stream
 * that launches the activity only on subscription. Results travel through the subject field,
 * reachable via getOrCreateSubject, and through notifyCallback.
 */
package app.ad.popup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.pottery.App;
import com.android.pottery.platform.data.PostConfig;
import com.android.pottery.platform.view.RewardActivity;

import app.core.module.ad.config.AdSourceConfig;
import app.core.module.limit.control.AdRestrictionManager;
import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 激励广告加载显示流程
 */
public final class RewardLoader {

    /**
     * Reset to null by each full loadReward call that passes its checks.
     */
    public String scene;

    public interface RewardCallback {
        void onResult(boolean success);
    }

    /**
     * Replaced at the start of every full loadReward and again on each subscription, so a
     * subscriber hears only what is sent to the subject current at that moment.
     */
    public PublishSubject<PostConfig> subject;
    /**
     * The last loadReward that passed its checks sets this, replacing any earlier caller's
     * callback.
     */
    public RewardCallback callback;
    public volatile static RewardLoader instance;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public static RewardLoader getInstance() {
        if (instance == null) {
            synchronized (RewardLoader.class) {
                if (instance == null) {
                    instance = new RewardLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Remaps three scene models and passes the rest through unchanged: 15 becomes 1, 28 becomes 5,
     * 8 becomes 3, and 2 stays 2.
     */
    public int mapRewardType(int sceneModel) {
        int rewardType = sceneModel;
        if (15 == rewardType) {
            rewardType = 1;
        } else if (28 == rewardType) {
            rewardType = 5;
        } else if (8 == rewardType) {
            rewardType = 3;
        }

        return rewardType;
    }

    /**
     * Creates a subject only when none exists; after a subscription it returns the subject that
     * the subscriber is listening to.
     */
    public PublishSubject<PostConfig> getOrCreateSubject() {
        if (subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    /**
     * The scene argument is not used; with no stored callback nothing happens.
     */
    public void notifyCallback(String scene, boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }

    /**
     * 激励广告加载展示
     *
     * @param scene      场景标识
     * @param sceneModel 传给 RewardActivity 的 sceneModel
     * @param callback   结果回调
     * @return rx 信号
     */
    public Observable<PostConfig> loadReward(String scene, int sceneModel, RewardCallback callback) {
        return loadReward(AdSourceConfig.DEFAULT_AD_TYPE, scene, true, sceneModel, callback);
    }


    /**
     * Trace: loadReward("x", cb) becomes (x, 0, cb), then (DEFAULT_AD_TYPE, x, true, 0, cb), then
     * window 0, then setScene 0, and finally the application-context version.
     */
    public Observable<PostConfig> loadReward(String scene, RewardCallback callback) {
        return loadReward(scene, 0, callback);
    }


    public Observable<PostConfig> loadReward(String type, String scene, int window, int setScene, boolean showDelay, int sceneModel, RewardCallback callback) {
        // The application context is supplied here, which is why the launch intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        return loadReward(App.getInstance().getContext(), type, scene, window, setScene, showDelay, sceneModel, callback);
    }


    public Observable<PostConfig> loadReward(String type, String scene, int sceneModel, RewardCallback callback) {
        return loadReward(type, scene, 0, true, sceneModel, callback);
    }


    public Observable<PostConfig> loadReward(String type, String scene, int window, boolean showDelay, int sceneModel, RewardCallback callback) {
        return loadReward(type, scene, window, 0, showDelay, sceneModel, callback);
    }


    public Observable<PostConfig> loadReward(String type, String scene, int window, boolean showDelay, RewardCallback callback) {
        return loadReward(type, scene, window, showDelay, 0, callback);
    }

    public Observable<PostConfig> loadReward(String type, String scene, RewardCallback callback) {
        return loadReward(type, scene, 0, callback);
    }


    public Observable<PostConfig> loadReward(String type, String scene, boolean showDelay, int sceneModel, RewardCallback callback) {
        return loadReward(type, scene, 0, showDelay, sceneModel, callback);
    }


    public Observable<PostConfig> loadReward(String scene, boolean showDelay, int sceneModel, RewardCallback callback) {
        return loadReward(AdSourceConfig.DEFAULT_AD_TYPE, scene, showDelay, sceneModel, callback);
    }


    public Observable<PostConfig> loadReward(String scene, boolean showDelay, RewardCallback callback) {
        return loadReward(scene, showDelay, 0, callback);
    }

    /**
     * 激励广告加载展示，启动 RewardActivity
     *
     * @param context    视图上下文
     * @param type       广告类型
     * @param scene      场景标识
     * @param showDelay  为 true 时先检查广告限制
     * @return rx 信号
     */

    public Observable<PostConfig> loadReward(Context context, String type, String scene, int window, int setScene, boolean showDelay, int sceneModel, RewardCallback callback) {
        // The early returns hand back this fresh subject, which is also stored in the field; it
        // emits only if something later sends to that field.
        Observable<PostConfig> observable = subject = PublishSubject.create();
        if (context == null) {
            return observable;
        }
        if (TextUtils.isEmpty(type)) {
            return observable;
        }
        // Restriction is checked only when showDelay is true, and the SCENE_UNRESTRICTED scene
        // skips it; on this path the callback is not stored, so an earlier caller's callback stays
        // in place.
        if (showDelay && AdRestrictionManager.getInstance().isRestricted() && !AdSourceConfig.SCENE_UNRESTRICTED.equals(scene)) {
            AdRestrictionManager.getInstance().handleRestricted();
            return observable;
        }

        setScene(null);
        this.callback = callback;

        // Wrapping the launch in flatMap over a single item delays it until subscription, and each
        // subscription launches the activity again.
        observable = Observable.just("")
                .flatMap(new Func1<String, Observable<? extends PostConfig>>() {
                    @Override
                    public Observable<? extends PostConfig> call(String ignored) {
                        // A new subject per launch keeps values sent before this launch from
                        // reaching this subscriber.
                        subject = PublishSubject.create();
                        Intent intent = new Intent(context, RewardActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("scene", scene);
                        intent.putExtra("window", window);
                        intent.putExtra("setScene", setScene);
                        intent.putExtra("sceneModel", sceneModel);
                        // Required because the shorter overloads pass the application context, and
                        // starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return subject;
                    }
                });
        return observable;
    }

    public void setPending(boolean pending) {

    }
}
