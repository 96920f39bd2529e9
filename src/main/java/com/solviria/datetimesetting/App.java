/*
 * Application subclass whose onCreate only defers to the framework default.
 */
package com.solviria.datetimesetting;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
