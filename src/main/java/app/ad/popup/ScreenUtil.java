/*
 * Converts between dp and pixels and reads screen size from the application's display metrics,
 * finds the status bar height, and detaches views from their parents. The singleton holds no
 * state.
 */
package app.ad.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.pottery.App;

public class ScreenUtil {

    public volatile static ScreenUtil instance;

    public static ScreenUtil getInstance() {
        if (instance == null) {
            synchronized (ScreenUtil.class) {
                if (instance == null) {
                    instance = new ScreenUtil();
                }
            }
        }
        return instance;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.75 gives 27.5, plus
        // 0.5, which becomes 28px.
        return (int) (dp * App.getInstance().getContext().getResources().getDisplayMetrics().density + 0.5f);
    }


    public int getScreenHeight() {//屏幕高度（px）
        return App.getInstance().getResources().getDisplayMetrics().heightPixels;
    }


    public int getScreenWidth() {//屏幕宽度（px）
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }


    public float getScreenWidthDp() {
        return pxToDp(getScreenWidth());
    }


    public int getStatusBarHeight(Context context) {//状态栏高度
        int result = 0;
        try {
            // The system dimension is looked up by name; an id of 0 leaves the result 0, and the
            // 25dp fallback is used only when the lookup throws.
            int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = dpToPx(25);
        }
        return result;
    }

    public int pxToDp(float pxValue) {
        float density = App.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Guards the division below against a zero or negative density.
        if (density <= 0) {
            density = 1;
        }
        // For example, 1080px at density 2.75 gives 392.7, plus 0.5, which becomes 393dp.
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Does nothing for a null view, a detached view or a parent that is not a ViewGroup; a failed
     * removal is only logged.
     */
    public void removeFromParent(View view) {
        if (view == null) {
            return;
        }

        ViewParent parent = view.getParent();
        if (parent == null) {
            return;
        }

        try {
            if (parent instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) parent;
                p.removeView(view);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
