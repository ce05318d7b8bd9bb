/* Stand-in for Google Mobile Ads' NativeContentAd: a blank native ad plus its load listener. */
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
