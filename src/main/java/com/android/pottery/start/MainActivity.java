/*
 * Screen with empty setup hooks, so BaseActivity's first setContentView adds no work.
 */
package com.android.pottery.start;

import com.android.pottery.base.BaseActivity;

/** A destination of the splash screen. */
public class MainActivity extends BaseActivity<Object> {

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
}
