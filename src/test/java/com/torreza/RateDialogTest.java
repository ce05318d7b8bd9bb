/*
 * Tests RateDialog's static show methods over a live MainActivity, recording listener callbacks in
 * order in calls and reading the newest dialog from ShadowDialog. They cover OK opening the store
 * page and blocking later quit prompts while click prompts still show, close leaving the quit
 * prompt active, and the title text chosen by locale.
 */
package com.torreza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * Each test runs on a new instance, so each starts with an empty call list.
     */
    private final List<String> calls = new ArrayList<>();
    private final RateDialog.RateDialogListener listener = new RateDialog.RateDialogListener() {
        @Override public void onDialogHide() { calls.add("hide"); }
        @Override public void onDialogClose() { calls.add("close"); }
        @Override public void onDialogClick() { calls.add("click"); }
    };

    @Before
    public void setUp() {
        // Called for the device setup it performs; the Application it returns is not used here.
        Host.device();
    }

    private static Activity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Dialog shown() {
        // The newest dialog must be showing, which each caller relies on before using it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** OK records the click, opens the store page; the quit prompt then hides, the click prompt still shows. */
    @Test
    public void okOpensStoreAndStopsQuitPrompt() {
        Activity activity = main();
        RateDialog.showQuitRate(activity, listener);
        Dialog dialog = shown();
        dialog.findViewById(R.id.ratedialog_btn_ok).performClick();

        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI carries this app's package id.
        assertEquals("market://details?id=com.torreza", store.getDataString());

        RateDialog.showQuitRate(activity, listener);
        // The count stays at 1, so the second quit prompt was never shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // OK reports the click before the hide.
        assertEquals(Arrays.asList("click", "hide"), calls);

        RateDialog.showClickRate(activity, listener);
        // The click prompt is shown even after OK, raising the count to 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        shown();
    }

    /** Close dismisses with onDialogClose, records no rating, so the quit prompt shows again. */
    @Test
    public void closeLeavesQuitPromptOn() {
        Activity activity = main();
        RateDialog.showQuitRate(activity, listener);
        Dialog dialog = shown();
        // Close dismisses without opening any screen.
        dialog.findViewById(R.id.ratedialog_btn_close).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("close"), calls);
        assertNull(shadowOf(activity).getNextStartedActivity());

        RateDialog.showQuitRate(activity, listener);
        // A new dialog instance is showing, not the one just closed.
        assertTrue(shown() != dialog);
    }

    /** Text by language plus country, then language alone, then English. */
    @Test
    public void titleFollowsLocale() {
        // Qualifier and expected title pairs; it-rIT expects the English text, the last fallback.
        String[][] cases = {{"zh-rCN", "给我们评分"}, {"zh-rTW", "給我們評分"}, {"fr-rFR", "Évaluer cette application"},
                {"it-rIT", "Rate Us"}};
        for (String[] c : cases) {
            // Qualifiers are set before main() builds the activity, so its resources use that
            // locale.
            RuntimeEnvironment.setQualifiers(c[0]);
            RateDialog.showQuitRate(main(), listener);
            // The qualifier is the failure message, naming the locale that gave the wrong title.
            assertEquals(c[0], c[1], ((TextView) shown().findViewById(R.id.ratedialog_title)).getText().toString());
        }
    }
}
