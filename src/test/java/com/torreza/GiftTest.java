/*
 * Checks the gift feature from entry to grid. serve writes the gift list, title, tips and
 * per-package clicked flags into the "mobshift" preferences, MainActivity is built so its gift
 * entry reads them, and GiftActivity is built from the intent the entry starts. The entry's badge
 * counts gifts not yet clicked, and the grid shows a new flag on each unclicked item. Clicking an
 * item records it and opens the store page for its package.
 */
package com.torreza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    private Context app;

    @Before
    public void setUp() {
        app = Host.device();
    }

    private void serve(String list, String title, String tips, String... clicked) {
        // A null list leaves any stored gift_list untouched. Each package in clicked gets
        // gift_clicked_<package> set to true, the same key a grid click is checked to write.
        SharedPreferences.Editor e = app.getSharedPreferences("mobshift", Context.MODE_PRIVATE).edit();
        if (list != null) e.putString("gift_list", list);
        e.putString("gift_title", title).putString("gift_tips", tips);
        for (String pkg : clicked) e.putBoolean("gift_clicked_" + pkg, true);
        e.commit();
    }

    private static View entry(Activity main) {
        View entry = ((ViewGroup) main.findViewById(R.id.gift_layout)).getChildAt(0);
        // The first child of gift_layout must be the very view GiftAd.getGiftView() returns,
        // compared by identity.
        assertTrue(entry == GiftAd.getGiftView());
        return entry;
    }

    private static GiftActivity grid(Intent intent) {
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
        // Idles the main looper so work queued during setup runs before the grid is read.
        ShadowLooper.idleMainLooper();
        return gifts;
    }

    private static int newFlag(GridView grid, int position) {
        // getChildAt counts laid-out children, so this matches the adapter position only while the
        // grid starts at item 0.
        return grid.getChildAt(position).findViewById(R.id.newflag).getVisibility();
    }

    /** The entry shows a badge of unclicked gifts, opens the first gift and the grid; a grid click marks the item. */
    @Test
    public void giftEntryOpensGridAndGridClickMarksItem() {
        // Three gifts with only com.c clicked, so the badge reads 2 and only Gamma's new flag is
        // hidden.
        serve("[{\"name\":\"Alpha\",\"package\":\"com.a\"},{\"name\":\"Beta\",\"package\":\"com.b\"},"
                + "{\"name\":\"Gamma\",\"package\":\"com.c\"}]", "More apps", "Try these", "com.c");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = entry(main);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(View.VISIBLE, entry.findViewById(R.id.newnumlayout).getVisibility());
        assertEquals("2", ((TextView) entry.findViewById(R.id.newnum)).getText().toString());

        ShadowActivity shadow = shadowOf(main);
        // One click starts two activities in order: first the grid, then the store page of the
        // first gift, com.a.
        entry.performClick();
        Intent open = shadow.getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), open.getComponent().getClassName());
        Intent first = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals("market://details?id=com.a", first.getDataString());

        GiftActivity gifts = grid(open);
        assertEquals("More apps", ((TextView) gifts.findViewById(R.id.gridtitle)).getText().toString());
        TextView tips = gifts.findViewById(R.id.gift_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("Try these", tips.getText().toString());
        GridView grid = gifts.findViewById(R.id.gridview);
        // All three items are laid out; Beta is unclicked so its flag is VISIBLE, and Gamma is
        // clicked so its flag is INVISIBLE.
        assertEquals(3, grid.getChildCount());
        assertEquals("Beta", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        assertEquals(View.VISIBLE, newFlag(grid, 1));
        assertEquals(View.INVISIBLE, newFlag(grid, 2));

        // Clicking Beta hides its flag once the looper idles, stores gift_clicked_com.b and opens
        // its store page.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, newFlag(grid, 1));
        assertTrue(app.getSharedPreferences("mobshift", Context.MODE_PRIVATE).getBoolean("gift_clicked_com.b", false));
        assertEquals("market://details?id=com.b", shadowOf(gifts).getNextStartedActivity().getDataString());
    }

    /** All gifts clicked hides the badge, empty tips hide the tips row. */
    @Test
    public void noNewGiftsHideBadgeAndEmptyTipsHideRow() {
        // The only gift is already clicked, so the badge layout is INVISIBLE while the entry stays
        // visible. The empty tips string makes the tips row GONE.
        serve("[{\"name\":\"Alpha\",\"package\":\"com.a\"}]", "Apps", "", "com.a");
        View entry = entry(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(View.INVISIBLE, entry.findViewById(R.id.newnumlayout).getVisibility());

        GiftActivity gifts = grid(new Intent(app, GiftActivity.class));
        assertEquals(View.GONE, gifts.findViewById(R.id.gift_tips).getVisibility());
        assertEquals(View.INVISIBLE, newFlag(gifts.findViewById(R.id.gridview), 0));
    }

    /** An empty gift list hides the entry, and clicking it opens nothing. */
    @Test
    public void emptyListHidesEntry() {
        // An empty list with no clicked packages: the entry is GONE, and clicking it starts no
        // activity.
        serve("[]", "", "");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = entry(main);
        assertEquals(View.GONE, entry.getVisibility());
        entry.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
