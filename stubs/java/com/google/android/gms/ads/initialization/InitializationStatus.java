// Stand-in for the Google Mobile Ads SDK interface
// com.google.android.gms.ads.initialization.InitializationStatus (not to be had here). With no ad
// networks there is nothing to report.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
