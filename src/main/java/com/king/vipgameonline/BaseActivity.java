/*
 * Application subclass whose onCreate adds nothing beyond the framework's default.
 */
package com.king.vipgameonline;

import android.app.Application;

public class BaseActivity extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
