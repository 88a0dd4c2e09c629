package unnamed;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Starts the analytics SDK for the app, with collection on or off as the config says. */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize(Application application, SdkConfig config) {
        FirebaseAnalytics.getInstance(application).setAnalyticsCollectionEnabled(config.isEnabled());
    }
}
