/*
 * Opens each light mode from MainActivity's tile list and checks what LightModeActivity then does:
 * the fragment shown, the torch, the music Player, the window brightness and the animations. setUp
 * pauses Choreographer frames with a 5 ms frame delay, and idle advances the main looper in 5 ms
 * steps. This way the shows' endless animations and timed ticks move only with simulated time.
 * openTile builds each show from the exact intent the tile click started, which carries the tile
 * position as fragment_type.
 */
package com.torreza;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.torreza.fragment.BirthdayFragment;
import com.torreza.fragment.ColorFragment;
import com.torreza.fragment.DanceFragment;
import com.torreza.fragment.DiscoFragment;
import com.torreza.fragment.FlashFragment;
import com.torreza.fragment.PartyFragment;
import com.torreza.fragment.WarningFragment;
import com.torreza.utils.Player;
import com.torreza.utils.PreferenceManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LightModeActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Host.device();
        // With frames paused, frame callbacks run only as the looper clock passes each 5 ms delay,
        // which matches idle's step.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(5));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ActivityController<LightModeActivity> openTile(int position) {
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns a holder only for a laid-out item, so the tile
        // is scrolled to and given 20 ms to lay out.
        tiles.scrollToPosition(position);
        idle(20);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LightModeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(position, next.getIntExtra("fragment_type", -1));
        return Robolectric.buildActivity(LightModeActivity.class, next).setup();
    }

    /** Frames are paused (the shows animate forever), so time moves in frame-sized steps. */
    private static void idle(long ms) {
        // ms is rounded up to whole 5 ms steps: idle(20) runs 4 steps and idle(650) runs 130.
        for (long t = 0; t < ms; t += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    private static float brightness(LightModeActivity show) {
        return show.getWindow().getAttributes().screenBrightness;
    }

    /** Each of the seven tiles opens LightModeActivity showing its mode. */
    @Test
    public void tilesOpenTheirModes() {
        Class<?>[] modes = {BirthdayFragment.class, FlashFragment.class, PartyFragment.class,
                DiscoFragment.class, WarningFragment.class, DanceFragment.class, ColorFragment.class};
        // Tile i must open modes[i]; the same MainActivity starts all seven.
        for (int i = 0; i < modes.length; i++) {
            LightModeActivity show = openTile(i).get();
            assertEquals(modes[i], show.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
    }

    /** The warning mode flashes the real torch on its 500 ms tick, and off when closed. */
    @Test
    public void warningFlashesTheTorch() {
        ActivityController<LightModeActivity> show = openTile(4);
        // The torch is on by 650 ms and then alternates on each 500 ms tick.
        idle(650);
        assertTrue(Host.torchOn());
        idle(500);
        assertFalse(Host.torchOn());
        idle(500);
        assertTrue(Host.torchOn());
        // Exit followed by destroy must leave the torch off.
        show.get().findViewById(R.id.iv_exit).performClick();
        idle(20);
        show.pause().stop().destroy();
        assertFalse(Host.torchOn());
    }

    /** The mode's music plays, the music button pauses/plays and saves; exit restores brightness and stops it. */
    @Test
    public void musicButtonAndExit() {
        LightModeActivity show = openTile(1).get();
        idle(20);
        assertTrue(Player.getInstance().isPlaying());
        // Brightness is at full, 1.0, while the show runs.
        assertEquals(1f, brightness(show), 0f);
        View music = show.findViewById(R.id.iv_music);

        // Pausing marks the button selected and turns auto-music off; the second click plays again
        // and turns it back on.
        music.performClick();
        assertFalse(Player.getInstance().isPlaying());
        assertTrue(music.isSelected());
        assertFalse(PreferenceManager.isAutoMusic());

        idle(20);
        music.performClick();
        idle(20);
        assertTrue(Player.getInstance().isPlaying());
        assertFalse(music.isSelected());
        assertTrue(PreferenceManager.isAutoMusic());

        show.findViewById(R.id.iv_exit).performClick();
        idle(20);
        assertTrue(show.isFinishing());
        // After exit the window brightness is 100 / 255, about 0.392.
        assertEquals(100 / 255f, brightness(show), 1e-6f);
        assertFalse(Player.getInstance().isPlaying());
    }

    /** The colour mode hides the music button and plays nothing; with auto-music off nothing plays on open. */
    @Test
    public void musicStaysSilent() {
        LightModeActivity color = openTile(6).get();
        idle(20);
        assertEquals(View.GONE, color.findViewById(R.id.iv_music).getVisibility());
        assertFalse(Player.getInstance().isPlaying());

        // With auto-music off, party mode opens silent and its music button starts selected.
        PreferenceManager.setAutoMusic(false);
        LightModeActivity party = openTile(2).get();
        idle(20);
        assertFalse(Player.getInstance().isPlaying());
        assertTrue(party.findViewById(R.id.iv_music).isSelected());
    }

    /** A show closed within 100 ms never ticks; the party spin and the disco pulse stop with their view, and the pulse also when another disco mode is picked. */
    @Test
    public void showsStopWithTheirViews() {
        // The birthday show is destroyed right after setup, before any tick; the following 300 ms
        // must then pass without failing.
        openTile(0).pause().stop().destroy();
        idle(300);

        ActivityController<LightModeActivity> party = openTile(2);
        View star = party.get().findViewById(R.id.ripple_star);
        idle(100);
        party.pause().stop().destroy();
        // The rotation is read after destroy and must not change over 300 ms, so the spin ended
        // with its view.
        float angle = star.getRotation();
        idle(300);
        assertEquals(angle, star.getRotation(), 0f);

        ActivityController<LightModeActivity> disco = openTile(3);
        View pulse = disco.get().findViewById(R.id.iv_rb_bg_01);
        idle(300);
        // Picking rb_02 freezes the rb_01 pulse; picking rb_01 again restarts it, and destroying
        // the show freezes it again.
        disco.get().findViewById(R.id.rb_02).performClick();
        float scale = pulse.getScaleX();
        idle(300);
        assertEquals(scale, pulse.getScaleX(), 0f);
        disco.get().findViewById(R.id.rb_01).performClick();
        idle(300);
        disco.pause().stop().destroy();
        scale = pulse.getScaleX();
        idle(300);
        assertEquals(scale, pulse.getScaleX(), 0f);
    }

    /** Colour mode opens at brightness 127; light slider sets it, speed slider sets the tick to 1050 - progress. */
    @Test
    public void colorSliders() {
        LightModeActivity show = openTile(6).get();
        // 127 / 255 is about 0.498; the light slider's progress maps straight to brightness, so
        // 200 gives 200 / 255.
        assertEquals(127 / 255f, brightness(show), 1e-6f);
        ((SeekBar) show.findViewById(R.id.lightSlider)).setProgress(200);
        assertEquals(200 / 255f, brightness(show), 1e-6f);

        ((SeekBar) show.findViewById(R.id.speedSlider)).setProgress(850);
        View layout = show.findViewById(R.id.parentLayout);
        idle(350);
        layout.setBackground(null);
        idle(100);
        assertNull(layout.getBackground());
        idle(100);
        assertNotNull(layout.getBackground());
    }
}
