/*
 * Opens an overlay through OverlayOpener when launch is called. It reads the result held by
 * eventSink, marks the host's overlay active, builds playback options, tells the callback the
 * overlay opened, and packs the ad response, host, frame settings and request id into an
 * AdOverlayInfoParcel.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.internal.ads.zzcei;

public final class OverlayLauncher implements AdOverlayHandler {
    public final Context context;
    public final zzcei adResponse;

    public final PendingValue eventSink;
    public final FrameConfig frameConfig;
    public final OverlayHost overlayHost;
    public final AdStore adStore;
    public final AudioConfig config;
    public final boolean boosted;
    public final OverlayRequest overlayRequest;

    public OverlayLauncher(Context context, zzcei adResponse, PendingValue eventSink, FrameConfig frameConfig, OverlayHost overlayHost, AdStore adStore, boolean boosted, AudioConfig config, OverlayRequest overlayRequest) {
        this.context = context;
        this.adResponse = adResponse;
        this.eventSink = eventSink;
        this.frameConfig = frameConfig;
        this.overlayHost = overlayHost;
        this.adStore = adStore;
        this.config = config;
        this.boosted = boosted;
        this.overlayRequest = overlayRequest;
    }

    @Override
    public final void launch(boolean notify, Context activityContext, OverlayCallback callback) {
        // The component read here supplies the overlay listener that is placed in the parcel
        // below.
        OverlayComponent eventProvider = (OverlayComponent) FutureUtils.getDone(eventSink);

        overlayHost.setOverlayActive(true);

        // Enhanced playback, the active flag and the level stay false, false and 0 unless boosted
        // is set, so config is only read for boosted launches.
        boolean enhancedPlaybackAvailable = false;
        if (boosted) {
            AudioConfig audioConfig = config;

            enhancedPlaybackAvailable = audioConfig.isEnabled(false);
        }

        ServiceLocator.getNetworkClient();

        Context context = this.context;
        zzj it = new zzj(enhancedPlaybackAvailable, DeviceState.isInteractive(context),
                boosted ? config.isActive() : false,
                boosted ? config.getLevel() : 0F, -1, notify,
                frameConfig.immersive, false);

        // The callback is notified before the parcel is built, and the same callback is also
        // passed inside the parcel.
        if (callback != null) {
            callback.onOverlayOpened();
        }

        ServiceLocator.getEventBus();

        // The overlay request is included only when frameConfig.usesOverlayRequest is set;
        // otherwise null is passed in its place.
        AdOverlayInfoParcel adOverlayInfoParcel =
                new AdOverlayInfoParcel(null, eventProvider.getOverlayListener(), null, overlayHost, frameConfig.orientation, adResponse,
                        frameConfig.adSource, it, frameConfig.content.secondaryText, frameConfig.content.primaryText, adStore.requestId, callback,
                        frameConfig.usesOverlayRequest ? overlayRequest : null);

        OverlayOpener.open(activityContext, adOverlayInfoParcel, true);
    }
}
