// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics, not to be had here).
// Analytics is a reporting service: this tracker keeps the screen name it is given and sends no hit
// anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Hits go nowhere: there is no analytics service behind this tracker. */
    public void send(Map<String, String> params) {
    }
}
