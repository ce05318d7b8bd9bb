/*
 * Tests the screens reached from the main screen: the white-light screen's brightness and exit,
 * and SettingActivity's switches and electricity dialog. Each check goes through the views and
 * then reads the result back through PreferenceManager or the notification shadow. click runs
 * posted main-looper work after each click so results are checked only once that work is done.
 */
package com.torreza;

import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.torreza.utils.PreferenceManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shadow of the notification manager of the device from Host, used to find or miss
     * notification 1000.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        notifications = shadowOf(Host.device().getSystemService(NotificationManager.class));
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted, such as starting screens or committing dialog changes.
        ShadowLooper.idleMainLooper();
    }

    /** iv_phone opens WhiteLightActivity, whose seek bar sets the brightness and whose exit closes it. */
    @Test
    public void whiteLight() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_phone));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WhiteLightActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent main started, so it gets the same extras as a real launch.
        WhiteLightActivity white = Robolectric.buildActivity(WhiteLightActivity.class, next).setup().get();
        // Brightness starts at full, 1.0, checked exactly.
        assertEquals(1f, white.getWindow().getAttributes().screenBrightness, 0f);
        ((SeekBar) white.findViewById(R.id.seekBar)).setProgress(60);
        // Progress maps to progress / 255, so 60 gives about 0.235.
        assertEquals(60 / 255f, white.getWindow().getAttributes().screenBrightness, 1e-6f);
        click(white.findViewById(R.id.iv_exit));
        assertTrue(white.isFinishing());
    }

    /** The switches open on the saved values and save changes; the notification switch shows or cancels it. */
    @Test
    public void switchesAreSaved() {
        // Set before the activity is built because the switches read the saved values when
        // created.
        PreferenceManager.setShakeState(true);
        PreferenceManager.setNotification(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat autoOpen = settings.findViewById(R.id.switch_auto_open);
        SwitchCompat shake = settings.findViewById(R.id.switch_shake);
        SwitchCompat notification = settings.findViewById(R.id.switch_notification);
        // Auto-open is not set in this test and starts unchecked.
        assertFalse(autoOpen.isChecked());
        assertTrue(shake.isChecked());
        assertFalse(notification.isChecked());

        click(autoOpen);
        assertTrue(PreferenceManager.isAutoOpen());
        // setChecked with no click also saves, so saving follows the checked change, not the
        // click.
        shake.setChecked(false);
        assertFalse(PreferenceManager.isShakeState());

        click(notification);
        assertTrue(PreferenceManager.isNotificationOpen());
        // Turning the switch on posts notification 1000; turning it off cancels it.
        assertNotNull(notifications.getNotification(1000));
        click(notification);
        assertFalse(PreferenceManager.isNotificationOpen());
        assertNull(notifications.getNotification(1000));
    }

    /** The electricity dialog shows the saved level; OK saves the choice, cancel leaves it. */
    @Test
    public void electricityDialog() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View dialog = openElectricity(settings);
        // With no level saved, the "close" option is checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_close)).isChecked());
        click(dialog.findViewById(R.id.rb_15));
        click(dialog.findViewById(R.id.tv_ok));
        assertEquals(15, PreferenceManager.getElectricity());
        // OK removes the dialog fragment as well as saving.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("electricityDialog"));

        dialog = openElectricity(settings);
        // Reopening shows the saved 15, proving the dialog reads the saved level each time.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_15)).isChecked());
        click(dialog.findViewById(R.id.rb_20));
        click(dialog.findViewById(R.id.tv_cancel));
        // Cancel keeps 15 though 20 was selected.
        assertEquals(15, PreferenceManager.getElectricity());
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("electricityDialog"));
    }

    private static View openElectricity(SettingActivity settings) {
        click(settings.findViewById(R.id.tv_electricity));
        // Found by its "electricityDialog" tag; its view holds the radio buttons and buttons.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("electricityDialog");
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getView();
    }
}
