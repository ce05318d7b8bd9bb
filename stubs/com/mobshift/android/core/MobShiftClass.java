/*
 * Stand-in for MobShift's item classes: GiftItem is one promoted app, RateItem the app's own rate
 * prompt. Clicks are remembered in the "mobshift" SharedPreferences (keys listed in MobShift) and
 * open the app's store page.
 */
package com.mobshift.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

public class MobShiftClass {

    static void openStorePage(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class GiftItem {
        private final SharedPreferences prefs;
        private final String name;
        private final String pkg;

        GiftItem(SharedPreferences prefs, String name, String pkg) {
            this.prefs = prefs;
            this.name = name;
            this.pkg = pkg;
        }

        public String getName() {
            return name;
        }

        /** Always null: the stored gift data carries no icon. */
        public Bitmap getIconBitmap() {
            return null;
        }

        public boolean isClick() {
            return prefs.getBoolean("gift_clicked_" + pkg, false);
        }

        public void click(Context context) {
            MobShift.prefs(context).edit().putBoolean("gift_clicked_" + pkg, true).apply();
            openStorePage(context, pkg);
        }

        public void showGift(Context context) {
            openStorePage(context, pkg);
        }
    }

    public class RateItem {

        /** Always true: the app has a store page to rate. */
        public boolean hasRate() {
            return true;
        }

        public boolean hasClickRate(Context context) {
            return MobShift.prefs(context).getBoolean("rate_clicked", false);
        }

        /** The app passes "0" as the second argument; this stand-in does not use it. */
        public void clickRateButton(Context context, String value) {
            MobShift.prefs(context).edit().putBoolean("rate_clicked", true).apply();
            openStorePage(context, context.getPackageName());
        }
    }
}
