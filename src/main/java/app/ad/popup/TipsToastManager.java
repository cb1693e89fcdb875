/*
 * Shows configured tip messages as long toasts and repeats them, and manages a ToastAppView
 * overlay with the reward_tips id in an activity's decor view. showTips reads the video_ad_popup
 * tips, picks the message for the given type, shows it and posts repeatTask on the main-thread
 * handler. repeatTask calls showTips again with currentType, so the cycle runs until cancelRepeat
 * removes it or the config stops yielding a message. showTipsView removes any existing overlay
 * before adding a new one, and removeTipsView takes it away.
 */
package app.ad.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.pottery.App;
import com.android.pottery.platform.data.Tips;
import com.android.pottery.platform.view.ToastAppView;
import com.pottery.straighten.berate.R;

import app.core.module.ad.config.AdSourceConfig;
import lib.main.common.session.store.AdTipsHolder;
import core.app.common.util.NumberUtils;

public final class TipsToastManager {

    public volatile static TipsToastManager instance;

    /**
     * The last type that passed the on switch; a newer showTips call changes what the pending
     * repeat will show.
     */
    public String currentType;

    /**
     * Reruns showTips with the last type, so the tip repeats.
     */
    public Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            showTips(currentType);
        }
    };

    /**
     * Main looper, so repeats and toasts run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static TipsToastManager getInstance() {
        if (instance == null) {
            synchronized (TipsToastManager.class) {
                if (instance == null) {
                    instance = new TipsToastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes only pending repeats; a toast already on screen stays until it times out.
     */
    public void cancelRepeat() {
        if (handler != null && repeatTask != null) {
            handler.removeCallbacks(repeatTask);
        }
    }

    public void hideTips(String type) {
    }

    /**
     * Skips null or finishing activities; removes the overlay only when it is a direct child of
     * the decor view.
     */
    public void removeTipsView(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        View view = rootView.findViewById(R.id.reward_tips);
        if (view != null) {
            rootView.removeView(view);
        }
    }

    public final void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    public void showMessage(String msg) {
        // The application context lets tips show without an activity at hand.
        Context context = App.getInstance().getApplicationContext();
        showToast(context, msg);
    }

    public void showTips(String type) {
        boolean shouldShow = false;
        String showMsg = null;
        // A null tips config ends the call below before currentType is touched.
        Tips tips = AdTipsHolder.getInstance().getConfig().getVideo_ad_popup();
        // An empty type falls back to "0".
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }

        if (tips == null) {
            return;
        }
        // The tip switch must be exactly "1"; any other value, including null, disables tips.
        if (!"1".equals(tips.getOffon())) {//是否开启提示
            return;
        }
        // Stored only after the switch check passes, so repeatTask replays a type that was allowed.
        currentType = type;
        // Each type constant maps to one tips field; an unknown type or an empty message leaves
        // shouldShow false, so nothing is shown and no repeat is posted, which ends the cycle.
        if (AdSourceConfig.TIPS_VIP.equals(type)) {
            if (!TextUtils.isEmpty(tips.getVip())) {
                shouldShow = true;
                showMsg = tips.getVip();
            }
        } else if (AdSourceConfig.TIPS_VIDEO.equals(type)) {
            if (!TextUtils.isEmpty(tips.getVideo())) {
                shouldShow = true;
                showMsg = tips.getVideo();
            }
        } else if (AdSourceConfig.TIPS_VIDEO_BACK.equals(type)) {
            if (!TextUtils.isEmpty(tips.getVideo_back())) {
                shouldShow = true;
                showMsg = tips.getVideo_back();
            }
        } else if (AdSourceConfig.TIPS_VIDEO_WECHAT.equals(type)) {
            if (!TextUtils.isEmpty(tips.getVideo_wechat())) {
                shouldShow = true;
                showMsg = tips.getVideo_wechat();
            }
        } else if (AdSourceConfig.TIPS_VIDEO_COMMENT.equals(type)) {
            if (!TextUtils.isEmpty(tips.getVideo_comment())) {
                shouldShow = true;
                showMsg = tips.getVideo_comment();
            }
        } else if (AdSourceConfig.TIPS_MOVIE.equals(type)) {
            if (!TextUtils.isEmpty(tips.getMovie())) {
                shouldShow = true;
                showMsg = tips.getMovie();
            }
        } else if (AdSourceConfig.TIPS_MOVIE_CONTINUE.equals(type)) {
            if (!TextUtils.isEmpty(tips.getMovie_continue())) {
                shouldShow = true;
                showMsg = tips.getMovie_continue();
            }
        } else if (AdSourceConfig.TIPS_MOVIE_COMMENT.equals(type)) {
            if (!TextUtils.isEmpty(tips.getMovie_comment())) {
                shouldShow = true;
                showMsg = tips.getMovie_comment();
            }
        } else if (AdSourceConfig.TIPS_PHOTO_DOWN.equals(type)) {
            if (!TextUtils.isEmpty(tips.getPhoto_down())) {
                shouldShow = true;
                showMsg = tips.getPhoto_down();
            }
        } else if (AdSourceConfig.TIPS_PHOTO_SAVE.equals(type)) {
            if (!TextUtils.isEmpty(tips.getPhoto_save())) {
                shouldShow = true;
                showMsg = tips.getPhoto_save();
            }
        } else if (AdSourceConfig.TIPS_FRIEND_OPEN.equals(type)) {
            if (!TextUtils.isEmpty(tips.getFriend_open())) {
                shouldShow = true;
                showMsg = tips.getFriend_open();
            }
        } else if (AdSourceConfig.TIPS_FRIEND_RECEIVE.equals(type)) {
            if (!TextUtils.isEmpty(tips.getFriend_receive())) {
                shouldShow = true;
                showMsg = tips.getFriend_receive();
            }
        } else if (AdSourceConfig.TIPS_ANCHOR.equals(type)) {
            if (!TextUtils.isEmpty(tips.getAnchor())) {
                shouldShow = true;
                showMsg = tips.getAnchor();
            }
        }
        if (shouldShow) {
            showMessage(showMsg);
            // 间隔后再次提示
            if (handler != null) {
                // show_second defaults to 0 when it does not parse; "5" gives (5 + 3) * 1000 =
                // 8000 ms, and an unparsable value gives 3000 ms.
                int showSecond = NumberUtils.parseInt(tips.getShow_second(), 0);
                long delayed = (showSecond + 3) * 1000;
                // Each displayed tip posts repeatTask, which calls showTips again and posts once
                // more. The loop continues until cancelRepeat runs, the switch is off, or the
                // message for the type is empty.
                handler.postDelayed(repeatTask, delayed);
            }
        }

    }

    /**
     * findViewById searches all descendants while removeTipsView detaches only direct children, so
     * a nested reward_tips survives and the second lookup stops a duplicate from being added.
     */
    public void showTipsView(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }

        removeTipsView(activity);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        View view = rootView.findViewById(R.id.reward_tips);
        if (view != null) {
            return;
        }
        // A null tips config throws inside the try below and is only logged, so no overlay
        // appears.
        Tips tips = AdTipsHolder.getInstance().getConfig().getVideo_ad_popup();
        try {
            // The overlay fills the whole decor view.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (!TextUtils.isEmpty(tips.getToast_window_task())) {
                ToastAppView appView = new ToastAppView(activity);
                appView.setText(tips.getToast_window_task());
                int duration = NumberUtils.parseInt(tips.getToast_window_task_delayed());
                // The id lets removeTipsView and the duplicate check find this overlay.
                appView.setId(R.id.reward_tips);
                rootView.addView(appView, lp);
                appView.show(duration);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
