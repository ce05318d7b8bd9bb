/* Stand-in for Google Mobile Ads' NativeAdOptions: empty options, made only through its Builder. */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
