// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest (not to be had
// here). It only carries the options the app sets; no request ever leaves the device.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int httpTimeoutMillis;
    private final List<String> testDevices;

    AdRequest(Builder builder) {
        this.httpTimeoutMillis = builder.httpTimeoutMillis;
        this.testDevices = Collections.unmodifiableList(new ArrayList<>(builder.testDevices));
    }

    public static class Builder {
        private int httpTimeoutMillis = 60000;
        private final List<String> testDevices = new ArrayList<>();

        public Builder setHttpTimeoutMillis(int millis) {
            this.httpTimeoutMillis = millis;
            return this;
        }

        /** Older SDK form of marking a test device; kept for the screens that still call it. */
        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
