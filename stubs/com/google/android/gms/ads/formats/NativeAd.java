/* Stand-in for Google Mobile Ads' NativeAd: the common base of the native ad formats; it carries no content. */
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
