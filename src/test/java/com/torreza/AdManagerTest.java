/*
 * Drives AdManager under Robolectric. Interstitial requests go through showAd and are judged by
 * the single result code it reports, while native ads are prepared per tag and fetched by tag.
 * Settings are written into the "mobshift" preferences before the manager is used, and the main
 * looper is idled to let queued loads and callbacks finish. Host.device() in setUp clears
 * AdManager's singleton, so each test starts with a new manager.
 */
package com.torreza;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Context app;
    private Activity activity;
    /**
     * Result codes from the latest show call; the list is cleared first so that show can demand
     * exactly one code.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Content ads passed to collect, in delivery order, so tests can compare them by identity.
     */
    private final List<NativeContentAd> ads = new ArrayList<>();

    @Before
    public void setUp() {
        app = Host.device();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void config(String key, String value) {
        // Stores a setting as a string in the "mobshift" preferences; tests use it for inter_flag
        // and adinterval.
        app.getSharedPreferences("mobshift", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private int show(boolean fromDir) {
        codes.clear();
        // The callback has to fire exactly once before showAd returns, because nothing idles the
        // looper before the size check.
        AdManager.showAd(activity, false, fromDir, codes::add);
        assertEquals(1, codes.size());
        return codes.get(0);
    }

    private void initLoaded(int interval) {
        AdManager.init(activity, "id", interval);
        // Idling lets the first interstitial load finish, so the next request has an ad ready.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails the test on an app-install ad or a load failure; only content ads are expected, and
     * they are collected.
     */
    private final AdManager.AdmobNativeAdLoaderListener collect = new AdManager.AdmobNativeAdLoaderListener() {
        @Override public void onAppInstallAdLoad(NativeAppInstallAd ad) { throw new AssertionError("install ad"); }
        @Override public void onContentAdLoad(NativeContentAd ad) { ads.add(ad); }
        @Override public void onAdFailedToLoad(int code) { throw new AssertionError("failed " + code); }
        @Override public void onAdOpened() { }
    };

    /** With inter_flag on, a loaded ad shows; inside the interval requests 1-9 are not shown, the 10th is. */
    @Test
    public void tenthRequestInsideIntervalShows() {
        config("inter_flag", "on");
        initLoaded(60);
        // The first request shows its ad and reports it closed; idling then lets the next ad load.
        assertEquals(AdManager.CODE_AD_CLOSED, show(false));
        ShadowLooper.idleMainLooper();
        // Inside the 60 s interval, requests 1 to 9 after a show are refused and request 10 shows
        // anyway. The request right after that, with no idle in between, is refused again.
        for (int i = 1; i <= 9; i++) {
            assertEquals("request " + i, AdManager.CODE_AD_NOT_SHOWED, show(false));
        }
        assertEquals(AdManager.CODE_AD_CLOSED, show(false));
        assertEquals(AdManager.CODE_AD_NOT_SHOWED, show(false));
    }

    /** inter_flag off blocks the ad unless isFromDir; nothing shows until the next ad has loaded. */
    @Test
    public void interFlagOffShowsOnlyFromDir() {
        // With no inter_flag stored, a normal request is refused while an isFromDir request shows.
        // Straight after that show no new ad has loaded, so even isFromDir gets NOT_SHOWED.
        initLoaded(0);
        assertEquals(AdManager.CODE_AD_NOT_SHOWED, show(false));
        assertEquals(AdManager.CODE_AD_CLOSED, show(true));
        assertEquals(AdManager.CODE_AD_NOT_SHOWED, show(true));
    }

    /** The "adinterval" config overrides the interval given to init. */
    @Test
    public void adintervalConfigOverridesInterval() {
        config("inter_flag", "on");
        // An adinterval of 0 lets back-to-back shows through despite the 3600 given to init.
        // Storing 3600 later refuses the next request, so the stored value is read at show time.
        config("adinterval", "0");
        initLoaded(3600);
        assertEquals(AdManager.CODE_AD_CLOSED, show(false));
        ShadowLooper.idleMainLooper();
        assertEquals(AdManager.CODE_AD_CLOSED, show(false));
        ShadowLooper.idleMainLooper();
        config("adinterval", "3600");
        assertEquals(AdManager.CODE_AD_NOT_SHOWED, show(false));
    }

    /** A prepared native ad is delivered by tag at once; a listener registered before the load gets it on load, and so does a later one. */
    @Test
    public void nativeAdDeliveredByTag() {
        // Tag "main" has loaded before anyone asks, so getAdmobNativeAdByTag delivers before it
        // returns.
        AdManager.prepareAdmobNativeAd(app, "main", "unit-1");
        ShadowLooper.idleMainLooper();
        AdManager.getAdmobNativeAdByTag("main", collect);
        assertEquals(1, ads.size());

        AdManager.prepareAdmobNativeAd(app, "exit", "unit-2");
        // Asking for "exit" before its load completes delivers nothing yet; the ad arrives on idle
        // as a new object, and a later request gets that same object.
        AdManager.getAdmobNativeAdByTag("exit", collect);
        assertEquals(1, ads.size());
        ShadowLooper.idleMainLooper();
        assertEquals(2, ads.size());
        assertNotSame(ads.get(0), ads.get(1));
        AdManager.getAdmobNativeAdByTag("exit", collect);
        assertEquals(3, ads.size());
        assertSame(ads.get(1), ads.get(2));
    }

    /** An empty unitId reloads with the tag's remembered id, and does nothing for a tag without one. */
    @Test
    public void emptyUnitIdReusesRememberedId() {
        AdManager.prepareAdmobNativeAd(app, "list", "unit-1");
        ShadowLooper.idleMainLooper();
        Object first = AdManager.getAdmobNativeAdWithTag("list");
        assertNotNull(first);
        // An empty unitId clears the tag's ad at once and reloads with the id remembered from
        // "unit-1"; after idle a different ad is stored.
        AdManager.prepareAdmobNativeAd(app, "list", "");
        assertNull(AdManager.getAdmobNativeAdWithTag("list"));
        ShadowLooper.idleMainLooper();
        assertNotSame(first, AdManager.getAdmobNativeAdWithTag("list"));
        assertNotNull(AdManager.getAdmobNativeAdWithTag("list"));

        AdManager.prepareAdmobNativeAd(app, "unknown", "");
        ShadowLooper.idleMainLooper();
        assertFalse(AdManager.hasAdmobNativeAdWithTag("unknown"));
    }

    /** canShowNative needs an ad and no show of the tag in the last 40 s. */
    @Test
    public void canShowNativeNeedsAdAndNoRecentShow() {
        assertFalse(AdManager.canShowNative("banner"));
        AdManager.prepareAdmobNativeAd(app, "banner", "unit-1");
        ShadowLooper.idleMainLooper();
        assertTrue(AdManager.canShowNative("banner"));
        // Recording a show makes the tag refused right away, since the 40 s window has just begun.
        AdManager.updateNativeShowTime("banner");
        assertFalse(AdManager.canShowNative("banner"));
    }
}
