/*
 * Handles an ad outcome the same way as the download case, but for a frame. Success unlocks the
 * frame by its id with kind 1, selects it in the AdController and closes the ad dialog. A timeout
 * or failure reports the failure, and a cancel closes the dialog. BaseInAppActivity's frames
 * observer creates one when a pair's type is ADS.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import com.dorvetor.photoframe.api.model.frames.Frames;

import unnamed.AdController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FramesResultHandler extends Lambda implements Function1 {
    public final Frames frames;
    public final BaseInAppActivity activity;

    public FramesResultHandler(BaseInAppActivity activity, Frames frames) {
        super(1);
        this.activity = activity;
        this.frames = frames;
    }

    /**
     * A null result is rejected. Each branch looks up the AdController again and skips its call
     * when the controller is null. The unlock goes through the activity and does not depend on the
     * controller.
     */
    public final void handleShowAdsResult(BaseActivity.AdResult typeShowAds) {
        Intrinsics.checkNotNullParameter(typeShowAds, "typeShowAds");
        switch (typeShowAds) {
            case SUCCESS:
                // The unlock request is sent to the view model before selectFrame runs, so the
                // frame's unlock is already requested when it is selected.
                this.activity.unlockItem(1, this.frames.getId());
                AdController adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.selectFrame(this.frames);
                }

                adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.dismissAdDialog();
                }
                break;
            case TIMEOUT:
                adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.showAdFailure(true);
                }
                break;
            case FAILED:
                adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.showAdFailure(false);
                }
                break;
            case CANCEL:
                adController = this.activity.getPurchaseViewModel();
                if (adController != null) {
                    adController.dismissAdDialog();
                }
        }

    }

    @Override
    public Object invoke(Object value) {
        this.handleShowAdsResult((BaseActivity.AdResult) value);
        return Unit.INSTANCE;
    }
}
