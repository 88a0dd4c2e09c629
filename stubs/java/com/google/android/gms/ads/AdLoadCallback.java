// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdLoadCallback (not to
// be had here): result of loading a full-screen ad. Here only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
