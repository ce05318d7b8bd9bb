/*
 * Posts and removes an ongoing notification, id 1000, whose custom view shows the flashlight state
 * as an on/off icon and the text "ON" or "OFF". showNotification first checks the notification
 * setting, then builds a notification that opens MainActivity when tapped and gets its view from
 * createRemoteViews. createRemoteViews builds the layout and its click broadcasts once per
 * instance, and on every call refreshes the icon and text from FlashLightManager. The instance is
 * held only weakly, so after it is collected getInstance builds a new one with fresh views.
 */
package com.torreza.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.torreza.MainActivity;
import com.torreza.R;
import com.torreza.app.App;

import java.lang.ref.WeakReference;

/**
 * 消息 工具类
 */

public class NotificationUtils {
    private Context context;
    private RemoteViews remoteViews;
    private FlashLightManager flashLightManager;
    /**
     * A weak reference lets the instance and its cached RemoteViews be collected when no caller
     * holds it.
     */
    private static volatile WeakReference<NotificationUtils> instanceRef;

    private NotificationUtils() {
        // The application context is used, so the instance never keeps an activity alive.
        this.context = App.getContext();
        this.flashLightManager = FlashLightManager.getInstance();
    }

    public static NotificationUtils getInstance() {
        // Held in a local while it is returned, so a collection in between cannot make it null.
        NotificationUtils instance = instanceRef == null ? null : instanceRef.get();
        if (instance == null) {
            instance = new NotificationUtils();
            instanceRef = new WeakReference<>(instance);
        }
        return instance;
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // Uses the same id 1000 as showNotification, so it removes the notification that
            // method posted.
            notificationManager.cancel(1000);
        }
    }

    /**
     * 显示通知
     */
    public void showNotification() {
        // When the setting is off (it defaults to on), nothing is posted and a notification
        // already shown stays as it is.
        if (PreferenceManager.isNotificationOpen()) {
            Intent resultIntent = MainActivity.newIntent(context);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
            Notification notification = new NotificationCompat.Builder(context, "lightFlash")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setCustomContentView(createRemoteViews())
                    .setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(true)
                    .build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                // Posting again with id 1000 replaces the earlier notification, so calling
                // showNotification after the flashlight changes updates it in place.
                notificationManager.notify(1000, notification);
            }
        }
    }

    /**
     * 构建remoteViews视图
     */
    private RemoteViews createRemoteViews() {
        // The layout and click intents are set up only on the first call for this instance; later
        // calls only refresh the state.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
            // Icon and text send the same "com.torreza.click" broadcast.
            remoteViews.setOnClickPendingIntent(R.id.iv_light,
                    createBroadcastIntent("com.torreza.click"));
            remoteViews.setOnClickPendingIntent(R.id.tv_light,
                    createBroadcastIntent("com.torreza.click"));
        }
        // Runs on every call, so the view shows the flashlight state at the moment the
        // notification is built.
        updateRemoteViews();
        return remoteViews;
    }

    /**
     * 更新状态
     */
    private void updateRemoteViews() {
        remoteViews.setImageViewResource(R.id.iv_light,
                flashLightManager.isTurnOnFlash() ? R.drawable.notification_light_on : R.drawable.notification_light_off);
        remoteViews.setTextViewText(R.id.tv_light, flashLightManager.isTurnOnFlash() ? "ON" : "OFF");
    }

    private PendingIntent createBroadcastIntent(String action) {
        // The intent carries only the action, so any receiver registered for that action gets the
        // click.
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
