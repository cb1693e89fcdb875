/*
 * Centred text view that never adds itself anywhere. show schedules its own removal through
 * ScreenUtil on the view's handler.
 */
package com.android.pottery.platform.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.ad.popup.ScreenUtil;

/** A tip laid over the screen that removes itself after a few seconds. */
public class ToastAppView extends TextView {

    public ToastAppView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void show(int seconds) {
        // For example, 3 seconds become 3000 ms; the long multiply keeps large values from
        // overflowing an int.
        postDelayed(() -> ScreenUtil.getInstance().removeFromParent(this), seconds * 1000L);
    }
}
