/*
 * Runs a home-screen widget that toggles the flashlight. onUpdate gives every widget instance a
 * click broadcast with the action com.torreza.click. onReceive handles that action by toggling the
 * flashlight through the FlashLightManager singleton and redrawing all instances, while
 * com.torreza.click.widget only redraws them. After any broadcast it may show the notification
 * again, and it stores the current flash state through PreferenceManager.
 */
package com.torreza;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.torreza.utils.FlashLightManager;
import com.torreza.utils.NotificationUtils;
import com.torreza.utils.PreferenceManager;

public class WidgetProvider extends AppWidgetProvider {


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            Intent intentClick = new Intent("com.torreza.click");
            // Request code and flags are both 0, so every instance shares the same pending
            // broadcast.
            PendingIntent pending = PendingIntent.getBroadcast(context, 0, intentClick, 0);

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.appwidget);
            rv.setOnClickPendingIntent(R.id.imageView, pending);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass passes the standard widget broadcasts, such as updates, on to onUpdate
        // and its sibling callbacks before the custom actions are checked.
        super.onReceive(context, intent);
        FlashLightManager mFlashLightManager = FlashLightManager.getInstance();

        if("com.torreza.click".equals(intent.getAction())) {
            mFlashLightManager.init();
            if (mFlashLightManager.isTurnOnFlash()) {
                mFlashLightManager.turnOff();
            } else {
                mFlashLightManager.turnOn();
            }
            updateWidget(context, mFlashLightManager);
        } else if("com.torreza.click.widget".equals(intent.getAction())) {
            updateWidget(context, mFlashLightManager);
        }

        // This step and the next one run for every broadcast, including the standard widget
        // broadcasts that the superclass handled.
        if(PreferenceManager.isNotificationOpen()) {
            NotificationUtils.getInstance().showNotification();
        }
        PreferenceManager.openWidget(mFlashLightManager.isTurnOnFlash());
    }

    private void updateWidget(Context context, FlashLightManager mFlashLightManager) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.appwidget);
        rv.setImageViewResource(R.id.imageView, mFlashLightManager.isTurnOnFlash() ? R.drawable.widget_pre : R.drawable.widget_nor);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Updating by component rather than by id redraws every instance of this widget at once.
        ComponentName cn = new ComponentName(context, WidgetProvider.class);
        appWidgetManager.updateAppWidget(cn, rv);
    }

}
