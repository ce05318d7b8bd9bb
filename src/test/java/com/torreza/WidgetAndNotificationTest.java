/*
 * Tests the two toggles outside the main screen: the notification's controls and the home-screen
 * widget. Each checks the torch through Host.torchOn() and the saved widget state through
 * PreferenceManager. addWidget sends provider-wide widget updates on to each placed widget so the
 * widget's view shows the same changes it would on a device.
 */
package com.torreza;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.torreza.utils.FlashLightManager;
import com.torreza.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetAndNotificationTest {

    private Application app;

    @Before
    public void setUp() {
        app = Host.device();
    }

    private View notificationView() {
        // Notification 1000 is rebuilt into a new view on every call, so text changed by a click
        // is seen only through a fresh call.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1000);
        return notification.contentView.apply(app, null);
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted.
        ShadowLooper.idleMainLooper();
    }

    /** Android's widget service hands a provider-wide update to each of its widgets; Robolectric's drops it. */
    private View addWidget() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // A proxy replaces the manager's service: every call returns null, except
        // updateAppWidgetProvider, which is sent on as updateAppWidget to each widget id of that
        // provider.
        Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, (proxy, method, args) -> {
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
                    }
                    return null;
                }));
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // Places a WidgetProvider widget with the appwidget layout and returns the view that
        // updates are applied to.
        return widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.appwidget));
    }

    private static int icon(View widget) {
        // Reads which drawable resource the widget icon was created from.
        return shadowOf(((ImageView) widget.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    /** The notification shows OFF/ON; tapping it toggles the torch and the main screen's switch. */
    @Test
    public void notificationToggles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View lightSwitch = main.findViewById(R.id.iv_light_switch);
        View notification = notificationView();
        assertEquals("OFF", ((TextView) notification.findViewById(R.id.tv_light)).getText().toString());

        // Both the label and the icon in the notification toggle the torch and the main screen's
        // switch.
        click(notification.findViewById(R.id.tv_light));
        assertTrue(Host.torchOn());
        assertTrue(lightSwitch.isSelected());
        // The earlier view is stale, so the notification is read again.
        notification = notificationView();
        assertEquals("ON", ((TextView) notification.findViewById(R.id.tv_light)).getText().toString());

        click(notification.findViewById(R.id.iv_light));
        assertFalse(Host.torchOn());
        assertFalse(lightSwitch.isSelected());
        assertEquals("OFF", ((TextView) notificationView().findViewById(R.id.tv_light)).getText().toString());
    }

    /** A widget click toggles the torch and its icon and saves the widget state, also after a GC with no screen open. */
    @Test
    public void widgetToggles() throws Exception {
        View widget = addWidget();

        click(widget.findViewById(R.id.imageView));
        assertTrue(Host.torchOn());
        assertEquals(R.drawable.widget_pre, icon(widget));
        assertTrue(PreferenceManager.isOpenWidget());

        // The garbage collector runs between clicks while no activity exists in this test; the
        // second click must still turn the torch off.
        System.gc();
        click(widget.findViewById(R.id.imageView));
        assertFalse(Host.torchOn());
        assertEquals(R.drawable.widget_nor, icon(widget));
        assertFalse(PreferenceManager.isOpenWidget());
    }

    /** "com.torreza.click.widget" only refreshes the widget from the torch, which stays on. */
    @Test
    public void widgetBroadcastOnlyRefreshes() throws Exception {
        View widget = addWidget();
        FlashLightManager torch = FlashLightManager.getInstance();
        // init runs before turnOn; the torch is lit directly, with no widget click.
        torch.init();
        torch.turnOn();

        // The refresh broadcast makes the icon and saved state match the torch without toggling
        // it.
        app.sendBroadcast(new Intent("com.torreza.click.widget"));
        ShadowLooper.idleMainLooper();
        // Both Host and the manager must still report the torch on.
        assertTrue(Host.torchOn() && torch.isTurnOnFlash());
        assertEquals(R.drawable.widget_pre, icon(widget));
        assertTrue(PreferenceManager.isOpenWidget());
    }
}
