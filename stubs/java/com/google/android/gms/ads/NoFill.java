// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which can't be
// had here. Shared by the stand-ins of this package: every ad load ends in "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {}

    /** The error every load reports: code 3, no ad to show. */
    static LoadAdError error() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", AdError.UNDEFINED_DOMAIN);
    }

    /** Runs the failure report on the main thread after the caller returns, as a real load would. */
    static void post(Runnable report) {
        MAIN.post(report);
    }
}
