// Stand-in for the Google User Messaging Platform interface com.google.android.ump.ConsentForm (the
// UMP SDK can't be had here). Consent is never required here, so no form exists; the listener type
// is what the flows call back with.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
