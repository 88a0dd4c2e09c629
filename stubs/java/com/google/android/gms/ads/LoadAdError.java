// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.LoadAdError (not to be
// had here): the error a failed ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
