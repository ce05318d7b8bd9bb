/*
 * Robolectric tests drive MainActivity through its lifecycle, clicks, the back key, touch drags,
 * accelerometer events and broadcasts, then check the torch through Host.torchOn(), the switch
 * view, the notification and the widget broadcasts. Each test gets a fresh Application from
 * Host.device() in setUp. The helpers advance the main looper's clock: scheduled main-thread work
 * runs only as idle moves time on, and the 1999 ms then 1 ms checks depend on that. tap and
 * msToFlip share the mark field, so that calls in a row report one gap after another between torch
 * flips.
 */
package com.torreza;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreza.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Permission names as plain strings; the order here is the order the start-up request is
     * expected to list them in.
     */
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Replaced before every test by setUp, so preferences and sent broadcasts are read from this
     * test's Application only.
     */
    private Application app;
    /**
     * Uptime of the last tap or last detected flip; msToFlip measures from it and then resets it.
     */
    private long mark;

    @Before
    public void setUp() {
        app = Host.device();
    }

    /**
     * Resuming and pausing the main screen reach Umeng, which keeps its state on its own
     * thread; a sandbox of its own gives Umeng this test's Application.
     */
    @Test
    @Config(instrumentedPackages = "com.umeng")
    public void analyticsFollowResumeAndPause() throws InterruptedException {
        // Stops short of resume so the ".um" file can be shown absent before resume creates it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        File umeng = new File(app.getFilesDir(), ".um");
        assertFalse(umeng.exists());
        controller.resume();
        // Umeng writes from its own thread, which idling the looper doesn't drive, so this polls
        // in real time for up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !umeng.exists(); i++) Thread.sleep(50);
        assertTrue(umeng.exists());
        // Mode 0 is MODE_PRIVATE; the file name and key are what Umeng writes, read back here
        // without going through Umeng.
        SharedPreferences session = app.getSharedPreferences("umeng_general_config", 0);
        // Checked before pause so the key's later appearance can only come from pause.
        assertFalse(session.contains("thtstart"));
        controller.pause();
        for (int i = 0; i < 100 && !session.contains("thtstart"); i++) Thread.sleep(50);
        assertTrue(session.contains("thtstart"));
    }

    /** The launcher opens the main screen on "0" with 7 tiles, the gift entry and the lottery button, torch off. */
    @Test
    public void launcherOpensMainScreen() {
        // Resolving the launch intent from the manifest proves MainActivity is the launcher entry,
        // not just that it can be built.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // idle(0) runs work already due, such as posted layout, without moving the clock.
        idle(0);
        assertEquals("0", centred(a));
        assertEquals(7, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertNotNull(a.findViewById(R.id.gift_layout).findViewById(R.id.newnumlayout));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lottery_btn).getVisibility());
        // Null means start asked for no permission and opened no overlay settings screen on this
        // device setup.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertFalse(Host.torchOn());
    }

    /** Missing camera/storage permissions and the overlay permission are asked for at start. */
    @Test
    public void startAsksForMissingPermissions() {
        // Both permissions denied and overlays disallowed, so start must take both request paths.
        shadowOf(app).denyPermissions(CAMERA, STORAGE);
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity a = start();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, STORAGE}, asked.requestedPermissions);
        // The same request code is sent back through onRequestPermissionsResult in the next test.
        assertEquals(123, asked.requestCode);
        ShadowActivity.IntentForResult overlay = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The "package:" URI points the overlay settings screen at this app.
        assertEquals("package:com.torreza", overlay.intent.getDataString());
    }

    /** Only a permanent camera denial opens the settings dialog; its OK opens app details (16061), and coming back asks again. */
    @Test
    public void permanentDenialOpensAppSettings() {
        MainActivity a = start();
        shadowOf(app).denyPermissions(CAMERA);
        // With a rationale still allowed the user can be asked again, so a denial must not open a
        // dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        a.onRequestPermissionsResult(123, new String[]{CAMERA}, new int[]{PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());

        // A denial with no rationale allowed is handled as permanent, which is the case that shows
        // the settings dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        a.onRequestPermissionsResult(123, new String[]{CAMERA}, new int[]{PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's start of the settings screen may be posted, so due work is run before it is
        // read.
        idle(0);
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(16061, settings.requestCode);

        // No new request happens while the user is away in app settings.
        assertNull(shadowOf(a).getLastRequestedPermission());
        // Even with result code 0 (cancelled), returning from settings triggers the permission
        // request again.
        shadowOf(a).receiveResult(settings.intent, 0, null);
        assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);
    }

    /** The switch turns the steady torch on and off, tells the widget and refreshes the notification. */
    @Test
    public void switchTogglesSteadyTorch() {
        MainActivity a = start();
        View sw = a.findViewById(R.id.iv_light_switch);
        sw.performClick();
        assertTrue(Host.torchOn());
        assertTrue(sw.isSelected());
        // Reads the resource id the ImageView's drawable was created from, so icons are compared
        // by id.
        assertEquals(R.drawable.light_on, lightDrawable(a));
        assertEquals("ON", notificationText());
        // widgetBroadcasts counts every matching broadcast sent in this test, so the count rises 1
        // then 2.
        assertEquals(1, widgetBroadcasts());
        // Two seconds with nothing turning the light off shows steady mode schedules no flips.
        idle(2000);
        assertTrue(Host.torchOn());

        sw.performClick();
        assertFalse(Host.torchOn());
        assertFalse(sw.isSelected());
        assertEquals(R.drawable.light_off, lightDrawable(a));
        assertEquals("OFF", notificationText());
        assertEquals(2, widgetBroadcasts());
    }

    /** "3" blinks every 500/3 = 166 ms; "sos" goes on 500, off 500, on 150, off 150; the notification's toggle, or leaving the screen, stops it. */
    @Test
    public void wheelModesBlinkAndSos() {
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = screen.get();
        a.wheelView.setCurrentItem(4403);
        tap(a);
        // Blinking starts with the light off; msToFlip then times each change from the tap.
        assertFalse(Host.torchOn());
        assertEquals(166L, msToFlip());
        assertTrue(Host.torchOn());
        assertEquals(166L, msToFlip());
        // A second tap stops the blinking before another wheel position is chosen.
        tap(a);

        a.wheelView.setCurrentItem(4410);
        tap(a);
        // The first change comes 150 ms after the tap; the gaps after it repeat with period four:
        // 500, 500, 150, 150.
        assertEquals(150L, msToFlip());
        assertTrue(Host.torchOn());
        for (int gap : new int[]{500, 500, 150, 150, 500, 500}) {
            assertEquals((long) gap, msToFlip());
        }

        // The notification's toggle action as a broadcast; it must stop blinking and clear the
        // switch.
        app.sendBroadcast(new Intent("com.torreza.click"));
        idle(0);
        assertFalse(Host.torchOn());
        assertFalse(a.findViewById(R.id.iv_light_switch).isSelected());
        // -1 means no flip happened within msToFlip's 1000 ms limit.
        assertEquals(-1L, msToFlip());

        tap(a);
        // Blinking is restarted so destroy has scheduled flips to cancel.
        assertTrue(msToFlip() > 0);
        screen.pause().stop().destroy();
        assertEquals(-1L, msToFlip());
    }

    /** Dragging the wheel cancels the pending step; where it lands ("6") sets the new rate (83 ms). */
    @Test
    public void dragHoldsBlinkThenLandsOnNewRate() {
        MainActivity a = start();
        a.wheelView.setCurrentItem(4403);
        tap(a);
        // Waits for the first flip so the light is on before the drag starts.
        msToFlip();
        assertTrue(Host.torchOn());

        RecyclerView rv = a.wheelView.getWheelRecyclerView();
        // Item width w; the drag covers 3 w + w/3, e.g. w = 90 gives 300 px in 20 steps of -15 px,
        // moving the wheel three items on with a leftover third that is under half an item.
        int w = rv.getChildAt(0).getWidth();
        float x = rv.getWidth() * 0.8f;
        float y = rv.getHeight() / 2f;
        float step = -(3 * w + w / 3f) / 20;
        // Every event shares this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        touch(rv, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 20; i++) {
            // 20 × 50 ms = 1 s of dragging, longer than the 166 ms step, so the light staying on
            // proves the pending flip was cancelled.
            idle(50);
            touch(rv, down, MotionEvent.ACTION_MOVE, x + i * step, y);
            assertTrue(Host.torchOn());
        }
        touch(rv, down, MotionEvent.ACTION_UP, x + 20 * step, y);
        // Gives the fling and snap time to settle on an item.
        idle(2000);
        assertEquals("6", centred(a));
        // The first gap is thrown away because mark still dates from before the drag; the next two
        // give the new rate, 500/6 = 83 ms.
        msToFlip();
        assertEquals(83L, msToFlip());
        assertEquals(83L, msToFlip());
    }

    /** With shake on, a reading above 17 on any axis toggles the torch, once within 1 s; 17, or shake off, does nothing. */
    @Test
    public void shakeTogglesTorch() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The accelerometer is added before start so the activity finds one to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity a = start();
        View sw = a.findViewById(R.id.iv_light_switch);

        // Shake is off by default, so even 30 does nothing.
        shake(sensors, 0, 30, 0);
        assertFalse(Host.torchOn());
        PreferenceManager.setShakeState(true);
        // Exactly 17 does nothing, negative or positive; the test's -18 later toggles, so axis
        // size is compared, not sign.
        shake(sensors, 17, -17, 17);
        assertFalse(Host.torchOn());
        shake(sensors, 17.5f, 0, 9.8f);
        assertTrue(Host.torchOn());
        assertTrue(sw.isSelected());
        // A second shake within 1 s of the first is ignored.
        shake(sensors, 0, 25, 9.8f);
        assertTrue(Host.torchOn());
        // After a full 1000 ms a shake toggles again.
        idle(1000);
        shake(sensors, 0, -18, 9.8f);
        assertFalse(Host.torchOn());
        assertFalse(sw.isSelected());
    }

    /** Auto-open, or the widget left on, starts the main screen with the torch on. */
    @Test
    public void autoOpenOrWidgetStartsTorchOn() {
        // Set before start because the preference is read while the screen is created.
        PreferenceManager.setAutoOpen(true);
        MainActivity a = start();
        assertTrue(Host.torchOn());
        assertTrue(a.findViewById(R.id.iv_light_switch).isSelected());
        // A tap turns it off, so the switch's state matches the torch's state.
        tap(a);
        assertFalse(Host.torchOn());

        PreferenceManager.setAutoOpen(false);
        // Auto-open is cleared so only the widget flag can turn the light on for this second
        // screen.
        PreferenceManager.openWidget(true);
        MainActivity b = start();
        assertTrue(Host.torchOn());
        assertTrue(b.findViewById(R.id.iv_light_switch).isSelected());
        assertEquals(R.drawable.light_on, lightDrawable(b));
    }

    /** Back shows the rate dialog; closing it shows an interstitial, "Leaving app..." for 2 s, then finishes, or with the light on moves the task back. */
    @Test
    public void backLeavesThroughRateDialogAndAd() {
        MainActivity a = start();
        // back() checks the rate dialog appeared and closes it, which starts the leaving sequence.
        Dialog rate = back(a);
        assertFalse(rate.isShowing());
        View overlay = a.findViewById(R.id.lottery_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Leaving app...", ((TextView) a.findViewById(R.id.loading_text)).getText().toString());
        // Not finishing at 1999 ms but finishing at 2000 ms pins the delay to 2 s.
        idle(1999);
        assertFalse(a.isFinishing());
        idle(1);
        assertTrue(a.isFinishing());
        assertEquals(View.GONE, overlay.getVisibility());

        // A second screen whose light is on; back must move the task back instead of finishing,
        // leaving the torch on.
        MainActivity lit = start();
        tap(lit);
        back(lit);
        idle(2000);
        assertFalse(lit.isFinishing());
        assertTrue(shadowOf(lit).isTaskMovedToBack());
        assertTrue(Host.torchOn());
    }

    /** The lottery shows "Loading..." for 3 s, then an interstitial; a second tap finds none left and toasts. */
    @Test
    public void lotteryShowsAdOrToasts() {
        MainActivity a = start();
        View button = a.findViewById(R.id.lottery_btn);
        View overlay = a.findViewById(R.id.lottery_layout);
        // Both taps land before any idling; the checks below see one overlay and one toast, not
        // two.
        button.performClick();
        button.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Loading...", ((TextView) a.findViewById(R.id.loading_text)).getText().toString());
        // The overlay stays up and no toast shows until the full 3000 ms has passed.
        idle(2999);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        idle(1);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("No Resource, try later.", ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(int ms) {
        // Advances the main looper's clock by ms, running each task due on the way; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(MainActivity a) {
        // mark is set before the click so the first measured gap starts at the tap.
        mark = SystemClock.uptimeMillis();
        a.findViewById(R.id.iv_light_switch).performClick();
        idle(0);
    }

    /** Idles 1 ms at a time until the torch flips; returns the ms since the last flip or tap. */
    private long msToFlip() {
        // Compared on every 1 ms tick; the gap runs from mark, not from when this call began.
        boolean was = Host.torchOn();
        for (int ms = 1; ms <= 1000; ms++) {
            idle(1);
            if (Host.torchOn() != was) {
                long gap = SystemClock.uptimeMillis() - mark;
                mark = SystemClock.uptimeMillis();
                return gap;
            }
        }
        // No flip within 1000 ms.
        return -1;
    }

    private static String centred(MainActivity a) {
        // Returns the text of the child that straddles the horizontal middle, or null if no child
        // spans it; each child is cast to TextView.
        ViewGroup rv = a.wheelView.getWheelRecyclerView();
        int mid = rv.getWidth() / 2;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            if (item.getLeft() < mid && item.getRight() > mid) {
                return ((TextView) item).getText().toString();
            }
        }
        return null;
    }

    private static void touch(View v, long down, int action, float x, float y) {
        // Uses the event's down time and the current uptime, with meta state 0.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void shake(SensorManager sensors, float x, float y, float z) {
        // Sends the event straight to the registered listeners, with the default accelerometer as
        // its sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).build());
        // Runs any work the listener posted.
        idle(0);
    }

    private static Dialog back(MainActivity a) {
        // onKeyDown must return true, so back is consumed instead of closing the screen at once.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.ratedialog_btn_close).performClick();
        return rate;
    }

    private int lightDrawable(MainActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_light)).getDrawable()).getCreatedFromResId();
    }

    private String notificationText() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Notification id 1000; applying the RemoteViews builds a real view so its text can be
        // read.
        View view = shadowOf(nm).getNotification(1000).contentView.apply(app, null);
        return ((TextView) view.findViewById(R.id.tv_light)).getText().toString();
    }

    private long widgetBroadcasts() {
        // Counts only the widget refresh action among all broadcasts this Application has sent.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.torreza.click.widget".equals(i.getAction())).count();
    }
}
