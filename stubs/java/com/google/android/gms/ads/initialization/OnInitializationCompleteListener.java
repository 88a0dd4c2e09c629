// Stand-in for the Google Mobile Ads SDK interface
// com.google.android.gms.ads.initialization.OnInitializationCompleteListener (not to be had here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
