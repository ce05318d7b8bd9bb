/*
 * Tests a receiver of battery-changed broadcasts. It expects a low-battery dialog only when three
 * things hold: the battery percentage equals the level saved through PreferenceManager, the torch
 * is on, and overlays may be drawn. setUp saves 15 and turns the torch on, so each test starts
 * with the warning possible. The battery helper sends a broadcast and drains the main looper, so
 * the receiver's work is done before any assertion.
 */
package com.torreza.receiver;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.torreza.Host;
import com.torreza.R;
import com.torreza.utils.FlashLightManager;
import com.torreza.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BatteryLevelReceiverTest {

    private Application app;
    private FlashLightManager torch;

    @Before
    public void setUp() {
        app = Host.device();
        PreferenceManager.setElectricity(15);
        // init() is called before turnOn(), the same order FlashLightManagerTest's manager() uses.
        torch = FlashLightManager.getInstance();
        torch.init();
        torch.turnOn();
    }

    private void battery(int level) {
        // With a scale of 100 the level is the percentage itself.
        battery(level, 100);
    }

    private void battery(int level, int scale) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
        // Runs the queued broadcast delivery and anything it posts, such as showing the dialog,
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** At the saved level with the torch on, the warning shows and "立即关闭" turns the torch off. */
    @Test
    public void warnsAndTurnsTorchOff() {
        assertTrue(Host.torchOn());
        // 15 of 100 is 15%, exactly the saved level, so the warning is due.
        battery(15);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no warning at 15%", dialog);
        assertTrue(dialog.isShowing());
        // alertTitle is the AlertDialog's own title view, so this checks the title that was set.
        assertEquals("低电量提醒", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Lets the click's work and the dismissal finish before the torch and dialog state are
        // read.
        ShadowLooper.idleMainLooper();
        assertFalse(Host.torchOn());
        assertFalse(dialog.isShowing());
    }

    /** Another level, one that only rounds to the saved level, the torch off, or no overlay permission show nothing. */
    @Test
    public void staysQuiet() {
        // 16% is not the saved 15%.
        battery(16);
        PreferenceManager.setElectricity(20);
        // 81 of 400 is 20.25%, which only rounds to the saved 20, and must still show nothing.
        battery(81, 400);
        PreferenceManager.setElectricity(15);
        // Overlays are blocked while every other condition holds.
        ShadowSettings.setCanDrawOverlays(false);
        battery(15);
        ShadowSettings.setCanDrawOverlays(true);
        // Overlays are allowed again and the level matches, so only the torch being off stops the
        // warning.
        torch.turnOff();
        battery(15);
        // This one check covers all four broadcasts, since any dialog created in this test would
        // be the latest.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
