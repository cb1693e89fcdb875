/*
 * Base screen that runs initViews and then initData the first time setContentView(int) is called,
 * guarded by the initialized flag. Later calls only swap the layout. It also carries two show
 * flags that default to true, and helpers for a translucent or transparent status bar.
 */
package com.android.pottery.base;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens: initViews and initData run once, right after the screen sets its layout.
 *
 * @param <P> the screen's presenter type
 */
public abstract class BaseActivity<P> extends AppCompatActivity {
    public boolean showAnchor = true;
    public boolean showWindowAd = true;
    public boolean initialized;

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the int overload is overridden, so a screen that sets its content with a View never
        // triggers the two hooks.
        if (!initialized) {
            initialized = true;
            initViews();
            initData();
        }
    }

    public void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Lays the content under a transparent status bar. */
    public void applyStatusBar() {
        // The layout flags let the content draw under the status bar, and the transparent colour
        // makes the bar see-through.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void setShowAnchor(boolean showAnchor) {
        this.showAnchor = showAnchor;
    }

    public void setShowWindowAd(boolean showWindowAd) {
        this.showWindowAd = showWindowAd;
    }
}
