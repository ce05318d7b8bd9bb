/*
 * Stand-in for MobShift's remote config and gift-app (cross-promotion) service. The server's data
 * is kept on the device in one SharedPreferences file, "mobshift" (MODE_PRIVATE), so a person or a
 * test can set it. Keys:
 *   <config key>           String   a config value under its own key (e.g. "admobid",
 *                                   "inter_flag", "adinterval"); missing means the caller's default
 *   "gift_list"            String   JSON array of gift apps: [{"name": "...", "package": "..."}, ...];
 *                                   missing means no gifts
 *   "gift_title"           String   title of the gift screen, default ""
 *   "gift_tips"            String   tips line of the gift screen, default ""
 *   "gift_clicked_<pkg>"   boolean  set once the gift with package <pkg> was clicked
 *   "rate_clicked"         boolean  set once the rate button was clicked
 */
package com.mobshift.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MobShift {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mobshift", Context.MODE_PRIVATE);
    }

    public static String getConfig(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * Reads the stored gift list and reports it at once on the caller's thread: onListChange with
     * (tips, title, items), then onNewNumChange with the number of gifts not yet clicked, then
     * onAppIconLoaded. A "gift_list" that is not valid JSON throws.
     */
    public static void loadGiftAd(Activity activity, MobShiftListener.GiftAdListener listener) {
        SharedPreferences prefs = prefs(activity);
        List<MobShiftClass.GiftItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("gift_list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject gift = array.getJSONObject(i);
                items.add(new MobShiftClass.GiftItem(prefs, gift.getString("name"), gift.getString("package")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("mobshift prefs: bad gift_list", e);
        }

        int newNum = 0;
        for (MobShiftClass.GiftItem item : items) {
            if (!item.isClick()) {
                newNum++;
            }
        }

        listener.onListChange(prefs.getString("gift_tips", ""), prefs.getString("gift_title", ""), items);
        listener.onNewNumChange(newNum);
        listener.onAppIconLoaded();
    }
}
