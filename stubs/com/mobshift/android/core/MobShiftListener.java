/* Stand-in for MobShift's listener types: GiftAdListener receives the gift list from MobShift.loadGiftAd. */
package com.mobshift.android.core;

import java.util.List;

public interface MobShiftListener {

    interface GiftAdListener {
        /** The values are, in order, the tips line, the title and the gift items. */
        void onListChange(String tips, String title, List<MobShiftClass.GiftItem> items);

        void onNewNumChange(int newNum);

        void onAppIconLoaded();
    }
}
