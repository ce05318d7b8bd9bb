package com.torreza.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context in a static field so code without a Context can reach it.
 */
public class App extends Application {
public static final String ACTION = "com.torreza.click";
    public static final String ACTION_WIDGET = "com.torreza.click.widget";
    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
