package unnamed;

import android.content.Context;

/** What AppTracker reports with each event: the app's package name. */
public final class AppTrackerConfig {
    private final String appId;

    public AppTrackerConfig(Context context) {
        this.appId = context.getPackageName();
    }

    public String getAppId() {
        return appId;
    }
}
