// Stand-in for the old Google Mobile Ads SDK class com.google.android.gms.ads.InterstitialAd (SDK
// 19 and older; not to be had here). Loading reports "no fill", so it is never loaded and show()
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(NoFill.error());
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
