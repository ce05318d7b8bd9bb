/*
 * Tests CountDown on a TextView with 3 seconds. Starting shows "3", each simulated second shows
 * the next lower number, and the time-up listener runs exactly once after the last second.
 */
package com.torreza.utils;

import android.os.Looper;
import android.widget.TextView;

import com.torreza.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

    /** The seconds count down into the TextView and time-up is called once at the end. */
    @Test
    public void countsDownThenCallsBack() {
        TextView text = new TextView(Host.device());
        AtomicInteger timeUps = new AtomicInteger();
        CountDown countDown = new CountDown(text, 3);
        countDown.setTimeUpListener(timeUps::incrementAndGet);
        countDown.start();
        // Runs what start() posted without moving the clock, so the first number is already shown.
        ShadowLooper.idleMainLooper();
        assertEquals("3", text.getText().toString());
        for (String second : new String[]{"2", "1"}) {
            // Advances the main looper's clock by one second and runs every task that falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(second, text.getText().toString());
            assertEquals(0, timeUps.get());
        }
        // Runs five more seconds, well past the end, to show the listener fires once and not
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, timeUps.get());
    }
}
