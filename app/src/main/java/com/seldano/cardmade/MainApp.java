/*
 * Stores itself in a static field and initializes Bmob before any activity starts; getApplication
 * returns null until onCreate runs.
 */
package com.seldano.cardmade;

import android.app.Application;

import cn.bmob.v3.Bmob;

public class MainApp extends Application {

    private static MainApp application;

    public static MainApp getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
    }
}
