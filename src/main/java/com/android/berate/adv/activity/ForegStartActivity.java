/*
 * Exists only to trigger InterstitialManager's loadAndShow and then close itself within the same
 * onCreate.
 */
package com.android.berate.adv.activity;

import android.app.Activity;
import android.os.Bundle;

import app.ad.popup.InterstitialManager;

/** Opened on return to the app: shows the ad preloaded when it left, over the screen below. */
public class ForegStartActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialManager.getInstance().loadAndShow();
        // Finishing at once leaves no screen of its own behind.
        finish();
    }
}
