/*
 * Keeps one lazily created AdManager that loads an AdMob interstitial and decides when it may
 * show, plus a static tag-keyed cache of AdMob native ads. init stores the activity and default
 * unit id, resets counters and caches, then starts the interstitial load. Each showAd call
 * attaches the current activity and listener and runs showInterstitial, which either shows the ad
 * or reports CODE_AD_NOT_SHOWED. Closing a shown ad starts the next load and a new interval.
 * Native ads flow through prepareAdmobNativeAd, which loads per tag, and the getters, which hand
 * over a stored ad or park a listener until the load arrives.
 */
package com.torreza;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mobshift.android.core.MobShift;

import java.util.HashMap;

public class AdManager {

    /**
     * Passed to AdShowListener.showFinish when a shown interstitial is dismissed.
     */
    public final static int CODE_AD_CLOSED = 10000;

    /**
     * Passed to showFinish whenever showInterstitial declines, whether because of the interval
     * check or because no ad is ready.
     */
    public final static int CODE_AD_NOT_SHOWED = 10001;

    /**
     * Gets CODE_AD_NOT_SHOWED right away when a show is declined, or CODE_AD_CLOSED later when a
     * shown ad is dismissed.
     */
    public interface AdShowListener {
        void showFinish(int code);
    }

    /**
     * Callbacks for one native ad load; on success, the load method matching the returned format
     * is called.
     */
    public interface AdmobNativeAdLoaderListener {
        void onAppInstallAdLoad(NativeAppInstallAd ad);

        void onContentAdLoad(NativeContentAd ad);

        void onAdFailedToLoad(int code);

        void onAdOpened();
    }

    /**
     * getAlternateNativeAdType only ever returns NATIVE_AD_NONE or NATIVE_AD_ADMOB.
     */
    public final static int NATIVE_AD_NONE = 0;
    public final static int NATIVE_AD_APPINSTALL = 1;
    public final static int NATIVE_AD_CONTENT = 2;
    public final static int NATIVE_AD_ADMOB = 3;
    public final static int NATIVE_AD_FACEBOOK = 4;

    private static AdManager instance = null;
    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    private static synchronized AdManager getInstance() {
        if(instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private InterstitialAd interstitialAd = null;
    private Activity activity = null;
    private AdShowListener showListener = null;
    /**
     * Epoch seconds of the last close. 0 makes delta equal the current time and passes any
     * interval, and -1 (from isFromDir) also skips the inter_flag check.
     */
    private long lastShowTime = 0;
    /**
     * Kept as a string because it is the default passed to MobShift.getConfig for "adinterval";
     * setup does not reset it.
     */
    private String intervalSeconds = "60";
    private boolean interstitialReady = false;
    private String initKey = null;
    private boolean pendingShow = false;
    private static int shownCount = 0;
    /**
     * Counts showInterstitial calls since the last real show; once it reaches 10, the interval
     * check no longer blocks.
     */
    private static int requestCount = 0;
    private String defaultAdId = null;
    private static HashMap<String, Object> adObjects = new HashMap<>();
    private HashMap<String, String> tagUnitIds = new HashMap<>();

    /**
     * Per-tag slot holding null while a load is pending, a parked AdmobNativeAdLoaderListener, or
     * a loaded NativeAppInstallAd or NativeContentAd; setup replaces the whole map.
     */
    private static HashMap<String, Object> nativeAds = new HashMap<>();

    private HashMap<String, Boolean> tagFlags = new HashMap<>();

    /**
     * Millisecond times written by updateNativeShowTime and read by canShowNative.
     */
    private HashMap<String, Long> nativeShowTimes = new HashMap<>();


    /**********************************************************************************************/
    /**********************************************************************************************/
    /*               public static methods.
    /**********************************************************************************************/
    /**********************************************************************************************/

    public static void showAd(Activity activity, boolean printLog) {
        // Attaches a null listener, so a listener from an earlier call is no longer notified.
        showAd(activity, printLog, null);
    }

    public static void showAd(Activity activity, boolean printLog, boolean ignoreShowTime) {
        if(ignoreShowTime) {
            // Zeroing the close time makes delta equal the current epoch seconds, which passes any
            // configured interval.
            getInstance().lastShowTime = 0;
        }
        showAd(activity, printLog, null);
    }

    public static void showAd(Activity activity, boolean printLog, AdShowListener listener) {
        getInstance().attach(activity, listener);
        getInstance().showInterstitial(printLog);
    }

    public static void showAd(Activity activity, boolean printLog, boolean isFromDir, AdShowListener listener) {
        getInstance().attach(activity, listener);

        if(isFromDir) {
            // -1 lets a loaded ad show even when inter_flag is not "on", and it passes the
            // interval check just like 0.
            getInstance().lastShowTime = -1;
        }

        getInstance().showInterstitial(printLog);
    }

    public static void init(Activity activity, String defaultAdId, String initKey, int interval) {
        // The interval is stored before setup, which leaves intervalSeconds untouched.
        getInstance().setInterval(interval);
        init(activity, defaultAdId, initKey);
    }

    public static void init(Activity activity, String defaultAdId, int interval) {
        getInstance().setInterval(interval);
        init(activity, defaultAdId, null);
    }

    public static void init(Activity activity, String defaultAdId, String initKey) {
        // setup must come first, because loadInterstitial builds the ad from the stored activity
        // and unit id.
        getInstance().setup(activity, defaultAdId, initKey);
        getInstance().loadAllAds();
    }

    public static boolean hasAdmobNativeAdWithTag(String tag) {
        // True for any non-null entry, so a parked listener counts as well as a loaded ad; a
        // pending (null) slot does not.
        return nativeAds.get(tag) != null;
    }

    public static void prepareAdmobNativeAd(Context context, final String tag, String unitId) {
        String realUnitId = unitId;
        // An empty unitId reuses the id remembered for the tag; a non-empty one is remembered for
        // later calls.
        if(TextUtils.isEmpty(unitId)) {
            realUnitId = getInstance().tagUnitIds.get(tag);
        } else {
            getInstance().tagUnitIds.put(tag, unitId);
        }

        // With neither a given nor a remembered id, nothing loads and the slot is left as it was.
        if(TextUtils.isEmpty(realUnitId)) {
            return;
        }

        // This marks the tag as pending and overwrites any earlier ad for it; a waiting listener
        // stays to receive this load.
        if(!(nativeAds.get(tag) instanceof AdmobNativeAdLoaderListener)) {
            nativeAds.put(tag, null);
        }

        // The inner listener re-reads the slot when the load finishes, because a consumer may have
        // parked itself there after this call.
        getAdmobNativeAd(context, tag, realUnitId, new AdmobNativeAdLoaderListener() {
            @Override
            public void onAppInstallAdLoad(NativeAppInstallAd ad) {
                // If a consumer registered before the load finished, the ad goes straight to it;
                // either way it is stored for later requests.
                Object obj = nativeAds.get(tag);
                if(obj instanceof AdmobNativeAdLoaderListener) {
                    ((AdmobNativeAdLoaderListener)obj).onAppInstallAdLoad(ad);
                }
                // Replacing the parked listener means it is served only once.
                nativeAds.put(tag, ad);
            }

            @Override
            public void onContentAdLoad(NativeContentAd ad) {
                Object obj = nativeAds.get(tag);
                if(obj instanceof AdmobNativeAdLoaderListener) {
                    ((AdmobNativeAdLoaderListener)obj).onContentAdLoad(ad);
                }
                nativeAds.put(tag, ad);
            }

            // A failure goes to a waiting consumer; the tag has no ad.
            @Override
            public void onAdFailedToLoad(int code) {
                // The slot keeps whatever it held, so a parked listener waits on for the next
                // prepare call.
                Object obj = nativeAds.get(tag);
                if(obj instanceof AdmobNativeAdLoaderListener) {
                    ((AdmobNativeAdLoaderListener)obj).onAdFailedToLoad(code);
                }
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Serves a stored ad synchronously, or parks the listener when the slot is empty or pending.
     * If another listener is already parked, neither branch runs and this listener is never
     * called.
     */
    public static void getAdmobNativeAdByTag(String tag, AdmobNativeAdLoaderListener listener) {
        Object obj = nativeAds.get(tag);
        if(obj != null) {
            if (obj instanceof NativeAppInstallAd) {
                listener.onAppInstallAdLoad((NativeAppInstallAd) obj);
            } else if (obj instanceof NativeContentAd) {
                listener.onContentAdLoad((NativeContentAd) obj);
            }
        } else {
            nativeAds.put(tag, listener);
        }
    }

    /**
     * Returns null for a pending, empty or listener-held slot, without waiting.
     */
    public static NativeAd getAdmobNativeAdWithTag(String tag) {
        Object obj = nativeAds.get(tag);
        if(obj instanceof NativeAd) {
            return (NativeAd) obj;
        }
        return null;
    }

    /**
     * Requests one native ad of either the app-install or the content format, with default
     * options. Whichever format arrives goes to the matching listener method, and failures and
     * opens are forwarded too; the tag only labels log lines here.
     */
    public static void getAdmobNativeAd(Context context, final String tag, String unitId, final AdmobNativeAdLoaderListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                Log.e("wxm", tag + " : Admob AppInstall Native AD Loaded!");
                listener.onAppInstallAdLoad(nativeAppInstallAd);
            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                Log.e("wxm", tag + " : Admob Content Native AD Loaded!");
                listener.onContentAdLoad(nativeContentAd);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int code) {
                Log.e("wxm", tag + " : Load Admob Native AD Failed!" + code);
                listener.onAdFailedToLoad(code);
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }
        })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public static int getAlternateNativeAdType(String tag) {
        int adType = NATIVE_AD_NONE;

        // Because a parked listener counts as an entry, this can report NATIVE_AD_ADMOB before any
        // ad has loaded.
        if(AdManager.hasAdmobNativeAdWithTag(tag)) {
            adType = NATIVE_AD_ADMOB;
        }

        return adType;
    }

    /**
     * A tag is blocked for 40000 ms after updateNativeShowTime, inclusive. For example, shown at
     * 100000 ms, a check at 140000 gives 40000 <= 40000 and returns false, while 140001 passes if
     * the tag has an entry.
     */
    public static boolean canShowNative(String tag) {

        boolean tagValid = true;

        if(getInstance().nativeShowTimes.get(tag) != null) {
            long current = System.currentTimeMillis();
            long last = getInstance().nativeShowTimes.get(tag);

            if((current - last) <= 40000) {
                tagValid = false;
            }
        }

        if(tagValid && hasAdmobNativeAdWithTag(tag)) {
            return true;
        }

        return false;
    }

    /**
     * Callers must call this when they actually display the ad; otherwise canShowNative never
     * throttles the tag.
     */
    public static void updateNativeShowTime(String tag) {
        getInstance().nativeShowTimes.put(tag, System.currentTimeMillis());
    }

    /**********************************************************************************************/
    /**********************************************************************************************/
    /*               private methods to be called.
    /**********************************************************************************************/
    /**********************************************************************************************/

    private void setup(Activity activity, String defaultAdId, String initKey) {
        this.activity = activity;
        this.defaultAdId = defaultAdId;
        this.initKey = initKey;

        lastShowTime = 0;
        shownCount = 0;
        requestCount = 0;
        // Replacing the maps drops every cached native ad and parked listener, while tagUnitIds
        // survives, so a later prepare with an empty id still finds its unit.
        adObjects = new HashMap<>();

        nativeAds = new HashMap<>();
    }

    private void attach(Activity activity, AdShowListener listener) {
        this.activity = activity;
        this.showListener = listener;
    }

    private void setInterval(int interval) {
        this.intervalSeconds = interval + "";
    }

    private void onInterstitialClosed() {
        // Stored in seconds to match the delta computed in showInterstitial.
        lastShowTime = System.currentTimeMillis() / 1000;
        if(showListener != null) {
            showListener.showFinish(CODE_AD_CLOSED);
        }
    }

    private void notifyNotShowed() {
        if(showListener != null) {
            showListener.showFinish(CODE_AD_NOT_SHOWED);
        }
    }

    private void loadAllAds() {
        if(initKey != null) {
            validateKey();
        }
        // Without a default unit id no interstitial ever loads, and every show request is
        // declined.
        if(defaultAdId != null) {
            loadInterstitial();
        }
    }

    private void validateKey() {
        if(initKey == null) {
            return;
        }
    }


    private void loadInterstitial() {
        interstitialAd = null;

        // A new InterstitialAd is built per load, since one instance serves a single show.
        interstitialAd = new InterstitialAd(activity);
        // A configured "admobid" value takes precedence over defaultAdId.
        interstitialAd.setAdUnitId(MobShift.getConfig(activity, "admobid", defaultAdId));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("wxm", "admob interstitial loaded!");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("wxm", "admob failed to load: " + i);
                // Nulling the ad makes the next showInterstitial start a fresh load.
                interstitialAd = null;
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // The replacement load starts before the listener hears CODE_AD_CLOSED, so a show
                // requested from showFinish finds a load already under way.
                loadInterstitial();
                onInterstitialClosed();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }

    private void showInterstitial(boolean printLog) {

        pendingShow = false;

        requestCount += 1;

        interstitialReady = false;

        if(defaultAdId != null) {
            // A missing ad triggers a load but leaves interstitialReady false, so this request is
            // still declined.
            if(interstitialAd != null) {
                if(interstitialAd.isLoaded()) {

                    String currentInterFlag = MobShift.getConfig(activity, "inter_flag", "off");

                    // inter_flag defaults to "off", so only the config value or a -1 close time
                    // allows showing.
                    if (currentInterFlag.equals("on") || lastShowTime == -1) {
                        interstitialReady = true;
                    }
                }
            } else {
                loadInterstitial();
            }
        }

        // Example: closed at 1000 s, now 1030 s, interval 60, so delta 30 < 60 and the request is
        // declined unless it is the tenth since the last show. A non-numeric "adinterval" makes
        // parseInt throw NumberFormatException.
        long delta = (System.currentTimeMillis() / 1000) - lastShowTime;
        int adInterval = Integer.parseInt(MobShift.getConfig(activity, "adinterval", intervalSeconds));
        if(delta < adInterval && requestCount < 10) {
            notifyNotShowed();
            return;
        }
        if(interstitialReady) {
            shownCount = 0;
            // showFinish is not called on success here; the listener hears CODE_AD_CLOSED from
            // onAdClosed.
            interstitialAd.show();

            // Resetting the count restarts the ten-request bypass.
            requestCount = 0;
        } else {
            notifyNotShowed();
        }
    }


}
