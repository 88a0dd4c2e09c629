/*
 * Builds ad signal bundles by passing the stored context and this object to SignalGenerator, so
 * the generator can report errors back through onAdError. An error whose code is anything other
 * than 3 passes the current test device IDs to onSignalsFailed. Both that callback and
 * updateTestDeviceIds lock the instance, so a failure never sees a half-replaced set.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zze;

import java.util.HashSet;

public final class AdSignalProvider implements AdErrorListener {

    public final HashSet testDeviceIds = new HashSet<>();

    public final Context context;

    public final SignalGenerator signalGenerator;

    public AdSignalProvider(Context context, SignalGenerator signalGenerator) {
        this.context = context;
        this.signalGenerator = signalGenerator;
    }

    public final Bundle createSignals() {
        return this.signalGenerator.generateSignals(this.context, this);
    }

    public final synchronized void updateTestDeviceIds(HashSet ids) {
        this.testDeviceIds.clear();
        this.testDeviceIds.addAll(ids);
    }

    @Override
    public final synchronized void onAdError(zze error) {
        if (error.s != 3) {
            this.signalGenerator.onSignalsFailed(this.testDeviceIds);
        }

    }
}
