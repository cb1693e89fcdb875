/*
 * Shared part of the ad network stand-ins in stubs/ (no ad network is reached): loads answer on
 * the main looper, a non-empty code succeeds and an empty one fails; a shown ad is a plain solid
 * view marked "AD".
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdStandIn {
    public static final int NO_AD = 4001;
    public static final String NO_AD_MSG = "empty ad code";
    public static final long SPLASH_MILLIS = 3000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(String code, Runnable loaded, Runnable failed) {
        MAIN.post(TextUtils.isEmpty(code) ? failed : loaded);
    }

    public static TextView view(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    /** A splash view: a tap reports a click, and it ends by itself after a short countdown. */
    public static View splash(Context context, int color, Runnable onClick, Runnable onEnd) {
        View view = view(context, color);
        view.setOnClickListener(v -> onClick.run());
        MAIN.postDelayed(onEnd, SPLASH_MILLIS);
        return view;
    }

    /** An interstitial: a dialog that a tap closes; the close is reported. */
    public static void interstitial(Activity activity, int color, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        View view = view(activity, color);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
