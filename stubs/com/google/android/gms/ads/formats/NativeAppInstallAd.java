/* Stand-in for Google Mobile Ads' NativeAppInstallAd: a blank native ad plus its load listener. */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
