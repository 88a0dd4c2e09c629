/*
 * Handles a tap on a frame in the list by choosing between the ad dialog, selecting the frame at
 * once, unlocking it through the fragment's ad controller, or opening the purchase screen. Every
 * selection goes through FrameFragment.onFrameSelected, which starts loadFrame. The premium flag
 * comes from PhotoSettings for the tapped activity, and the fragment supplies the ad controller.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.dorvetor.photoframe.api.model.frames.Frames;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FrameClickHandler extends Lambda implements Function1 {
    public final FragmentActivity activity;
    public final FrameFragment fragment;

    public FrameClickHandler(FragmentActivity activity, FrameFragment fragment) {
        super(1);
        this.activity = activity;
        this.fragment = fragment;
    }

    public final void invoke(Frames frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        // A frame that requires an ad always goes through the dialog first, whatever its download
        // state. The dialog is told whether the user is premium, and FrameDownloadCallback runs
        // when the ad closes or fails.
        if (frame.requiresAd()) {
            AdDialogHelper dialogHelper = AdDialogHelper.Companion.getInstance();
            FragmentActivity activity = this.activity;
            Intrinsics.checkNotNullExpressionValue(activity, "ct");
            FragmentActivity settingsContext = this.activity;
            Intrinsics.checkNotNullExpressionValue(settingsContext, "ct");
            dialogHelper.show(activity, PhotoSettings.getInstance(settingsContext).isPremium(), new FrameDownloadCallback(frame, this.fragment));
        } else {
            // A frame that is both downloaded and available is selected at once, without checking
            // premium or the unlock type.
            if (frame.isDownloaded()) {
                if (frame.isAvailable()) {
                    FrameFragment.onFrameSelected(this.fragment, frame);
                    return;
                }
            }

            FragmentActivity activity = this.activity;
            Intrinsics.checkNotNullExpressionValue(activity, "ct");
            // Premium users skip the unlock rules below and select any frame directly.
            if (PhotoSettings.getInstance(activity).isPremium()) {
                FrameFragment.onFrameSelected(this.fragment, frame);
            } else {
                AdController adController;
                // Unlock type 1 unlocks through the ad controller, and type 2 opens the purchase
                // screen. Any other value selects the frame. When the fragment has no ad
                // controller, types 1 and 2 fall through the break and nothing happens.
                int unlockType = frame.getUnlockType();
                switch (unlockType) {
                    case 1:
                        adController = this.fragment.getAdController();
                        if (adController != null) {
                            adController.unlockFrame(3, frame);
                            return;
                        }
                        break;
                    case 2:
                        adController = this.fragment.getAdController();
                        if (adController != null) {
                            adController.showPurchase(true);
                            return;
                        }
                        break;
                    default:
                        FrameFragment.onFrameSelected(this.fragment, frame);
                }

            }
        }
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((Frames) p1);
        return Unit.INSTANCE;
    }

}
