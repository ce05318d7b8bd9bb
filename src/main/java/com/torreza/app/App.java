package com.torreza.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torreza.R;
import com.torreza.receiver.BatteryLevelReceiver;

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
        // BatteryLevelReceiver builds an AppCompat dialog on this context, which gets no theme
        // from the manifest; ACTION_BATTERY_CHANGED can only be received by a registered receiver.
        setTheme(R.style.AppTheme);
        registerReceiver(new BatteryLevelReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
