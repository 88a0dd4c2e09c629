// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener (not to be
// had here): callbacks of banner, native and old interstitial ads. Here only the failure is ever
// called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdClosed() {}
}
