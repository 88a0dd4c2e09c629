// Stand-in for the Google Mobile Ads SDK class
// com.google.android.gms.ads.FullScreenContentCallback (not to be had here): callbacks of a shown
// full-screen ad. No full-screen ad is ever loaded here, so none is called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}

    public void onAdShowedFullScreenContent() {}
}
