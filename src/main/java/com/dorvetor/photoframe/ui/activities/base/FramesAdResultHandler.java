/*
 * Handles the outcome of a rewarded ad shown to unlock a Frames entry, and is bound to that entry
 * and to the BaseInAppActivity that showed the ad. Errors and cancels are handled as for download
 * items. A success records the unlock with source 1, asks the shared model to unlock the frames,
 * and then dismisses loading.
 */
package com.dorvetor.photoframe.ui.activities.base;

import com.dorvetor.photoframe.api.model.frames.Frames;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.SharedViewModel;
import unnamed.Unit;

public final class FramesAdResultHandler extends Lambda implements Function1 {
    public final BaseInAppActivity activity;
    public final Frames frames;

    public FramesAdResultHandler(BaseInAppActivity activity, Frames frames) {
        super(1);
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public Object invoke(Object value) {
        handleResult((BaseActivity.Result) value);
        return Unit.INSTANCE;
    }

    public final void handleResult(BaseActivity.Result typeShowAds) {
        Intrinsics.g(typeShowAds, "typeShowAds");

        switch(typeShowAds) {
            case TIMEOUT:
                SharedViewModel inappViewModel = activity.getSharedViewModel();

                if (inappViewModel != null)
                    inappViewModel.showAdError(true);
                break;
            case FAILED:
                SharedViewModel inappViewModel2 = activity.getSharedViewModel();
                if (inappViewModel2 != null)
                    inappViewModel2.showAdError(false);

                break;
            case SUCCESS:
                // The unlock is saved through the view model before the shared model is involved,
                // so it is recorded even when getSharedViewModel returns null.
                activity.notifyAdShown(1, frames.getId());
                SharedViewModel inappViewModel3 = activity.getSharedViewModel();
                if (inappViewModel3 != null)
                    inappViewModel3.unlockFrames(frames);

                // The shared model is fetched again rather than reused; a null result here skips
                // only the dismiss.
                inappViewModel3 = activity.getSharedViewModel();
                if (inappViewModel3 != null)
                    inappViewModel3.dismissLoading();
                break;
            case CANCEL:
                inappViewModel2 = activity.getSharedViewModel();

                if (inappViewModel2 != null)
                    inappViewModel2.dismissLoading();

                break;
        }
    }
}
